// Stand-in for the unlock-scene SDK's scene entry, registered under "unlock_scene": on while the remote switch is on and the user has agreed.
package unnamed;

import org.trade.popupad.module.scene.lokcer.SceneUnlock;

public class UnlockScene$1 {
    public boolean isEnabled() {
        return SceneUnlock.isUnlockSceneEnable(UnlockScene.context) && UnlockScene.checker.isAgreed();
    }
}
