// Stand-in for the unlock-scene SDK's scene entry, registered under "unlock_scene".
package unnamed;

public class UnlockScene$1 {
}
