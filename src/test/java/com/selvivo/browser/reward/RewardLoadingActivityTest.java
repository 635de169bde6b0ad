/*
 * Drives RewardLoadingActivity through Robolectric for task rewards and game rewards. It covers
 * the case with no ad, a fresh or preloaded ad being watched, and game 1's reward being counted.
 * Each test first calls a static start method so the application records a started intent. open()
 * then builds the activity from that intent, and watchAndClose plays the ad's reward and close
 * callbacks. Loader singletons, EventLogger and GameRewardManager.Holder keep their state across
 * tests, so counts are read before each action and checked as deltas.
 */
package com.selvivo.browser.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.EventLogger;
import unnamed.GameCounter;
import unnamed.GameRewardAdLoader;
import unnamed.GameRewardManager;
import unnamed.InviteHelper;
import unnamed.RewardAd;
import unnamed.TaskRewardAdLoader;

@RunWith(RobolectricTestRunner.class)
public class RewardLoadingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen from the intent that startReward/startGameReward sent. */
    private ActivityController<RewardLoadingActivity> open() {
        // Pops the intent queued by startReward or startGameReward, so open() must follow one of
        // those calls.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardLoadingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RewardLoadingActivity> controller = Robolectric.buildActivity(RewardLoadingActivity.class, intent).setup();
        // Idling runs the main-looper work posted during setup, such as showing the ad or toasting
        // and finishing, before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void watchAndClose(RewardAd ad) {
        // displayed must already be true, which shows the activity presented the ad during open().
        // The reward callback is fired before close, matching the order an ad reports them.
        assertTrue(ad.displayed);
        ad.eventListener.onReward();
        ad.eventListener.onClose();
    }

    @Test
    public void withoutAnAdTheScreenSaysSoAndCloses() {
        RewardLoadingActivity.startReward(app, 18);
        ActivityController<RewardLoadingActivity> controller = open();
        // No ad is placed in either loader here, so the screen shows the no-ad toast and finishes
        // on its own.
        assertEquals(app.getString(R.string.toast_no_reward_ad), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void aWatchedAdIsLoggedAndClosesTheScreen() {
        RewardAd ad = new RewardAd();
        TaskRewardAdLoader.getInstance(app).next = ad;
        taskRewardIsLoggedAndCloses(ad);
    }

    @Test
    public void aPreloadedAdIsRewardedToo() {
        RewardAd ad = new RewardAd();
        TaskRewardAdLoader.getInstance(app).preloaded = ad;
        taskRewardIsLoggedAndCloses(ad);
    }

    private void taskRewardIsLoggedAndCloses(RewardAd ad) {
        // Read first because EventLogger keeps entries from other tests; the check below expects
        // exactly one new 333 entry.
        int logged = EventLogger.find(333).size();
        RewardLoadingActivity.startReward(app, 18);
        ActivityController<RewardLoadingActivity> controller = open();
        watchAndClose(ad);
        assertEquals(logged + 1, EventLogger.find(333).size());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void game1RewardIsCountedAndItsInviteStartsOnClose() {
        RewardAd ad = new RewardAd();
        GameRewardAdLoader.getInstance(app, 1).next = ad;
        int rewards = GameRewardManager.Holder.rewards.size();
        RewardLoadingActivity.startGameReward(app, 1, false);
        ActivityController<RewardLoadingActivity> controller = open();
        // Passing false to startGameReward leaves game 1's loader in creditMode 1 once the screen
        // is open.
        assertEquals(1, GameRewardAdLoader.getInstance(app, 1).creditMode);
        int logged = EventLogger.find(333).size();
        watchAndClose(ad);
        assertEquals(rewards + 1, GameRewardManager.Holder.rewards.size());
        // The stored "k_f_c_1" value must equal GameCounter's count for game 1. The default of -1
        // makes a missing key fail.
        assertEquals(GameCounter.getInstance(app).getCount(1),
                PreferenceManager.getDefaultSharedPreferences(app).getInt("k_f_c_1", -1));
        // Without credit the reward is not logged as 333.
        assertEquals(logged, EventLogger.find(333).size());
        assertTrue(controller.get().isFinishing());

        // Clearing the callback means a non-null value after destroy can only come from destroy
        // itself starting the invite.
        InviteHelper.callback = null;
        controller.destroy();
        assertNotNull(InviteHelper.callback);
        // Destroy must unregister the activity's adListener, because the loader singleton outlives
        // the activity.
        assertFalse(GameRewardAdLoader.getInstance(app, 1).listeners.contains(controller.get().adListener));
    }
}
