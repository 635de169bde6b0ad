/*
 * Opens two RewardLoadingActivity screens, closes them two seconds apart and uses ShadowProcess to
 * check when this process is killed. The kill must come only after about ten seconds have passed
 * since the second close, not the first.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.selvivo.browser.reward.RewardLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ProcessKillerTest {
    @Test
    public void idleMainProcessEnds10SecondsAfterItsLastScreenCloses() throws Exception {
        ActivityController<RewardLoadingActivity> first = Robolectric.buildActivity(RewardLoadingActivity.class).setup();
        ActivityController<RewardLoadingActivity> second = Robolectric.buildActivity(RewardLoadingActivity.class).setup();
        first.destroy();
        Thread.sleep(2000);
        second.destroy();
        // Forgets any kill recorded so far, so the checks below see only what happens after the
        // second close.
        ShadowProcess.clearKilledProcesses();
        // The first close left a screen open, so only the last close counts.
        Thread.sleep(9000);
        // By now 11 s have passed since the first close and 9 s since the second, so a timer
        // started by the first close would already have fired.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // 9000 + 1500 ms puts this check 10.5 s after the last close, just past the ten seconds.
        Thread.sleep(1500);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
