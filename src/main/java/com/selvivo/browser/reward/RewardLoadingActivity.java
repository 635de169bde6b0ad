/*
 * Loads a rewarded video ad for the source chosen by the launch intent, shows it once it is ready,
 * and closes after the ad. onCreate picks a loader by type and registers adListener on it. It then
 * either passes an already loaded ad to onLoaded or starts a load. The ad callbacks and the
 * lifecycle methods share three atomic flags: showedFlag marks the ad as shown, watchedFlag marks
 * the reward as earned, and reportedFlag marks completion as logged. finishWithReward is reached
 * from onClose, onResume and onRestart, and it acts once per showing because it clears showedFlag
 * first.
 */
package com.selvivo.browser.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ProcessBaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityLauncher;
import unnamed.AdRewardManager;
import unnamed.EventLogger;
import unnamed.GameCounter;
import unnamed.GameRewardAdLoader;
import unnamed.GameRewardManager;
import unnamed.GoodsRewardAdLoader;
import unnamed.InviteCallback;
import unnamed.InviteHelper;
import unnamed.PrefsHelper;
import unnamed.RewardAd;
import unnamed.RewardAdError;
import unnamed.RewardAdListener;
import unnamed.RewardAdLoader;
import unnamed.StatsEvent;
import unnamed.TaskRewardAdLoader;

/**
 * 广告奖励流程
 */
public class RewardLoadingActivity extends ProcessBaseActivity {
    /**
     * Event code logged through EventLogger when a watched ad is closed.
     */
    private static final int FINISH_CODE = 333;
    /**
     * Defaults to 18 when no intent is present. In onCreate, 19 selects the goods loader and 20
     * selects the game loader.
     */
    private int rewardType = 18;
    private int gameId;
    /**
     * Read from the intent, defaulting to true. For type 20 it sets the loader's creditMode and
     * decides whether finishWithReward logs.
     */
    private boolean addCredit;
    private RewardAdLoader adLoader;
    private AtomicBoolean watchedFlag;
    private AtomicBoolean reportedFlag;
    private AtomicBoolean showedFlag;
    /**
     * One event built in onCreate that already carries the name and source, then reused for every
     * load, show, click and watch report.
     */
    StatsEvent statsTracker;
    /**
     * Receives load results from adLoader. onCreate checks for this same instance before adding
     * it, so it is registered at most once.
     */
    RewardAdListener adListener = new RewardAdListener() {
        @Override
        public final void onLoadFailed(RewardAdError error) {
            statsTracker.put("type_s", "load").put("result_code_s", "0").send();
            // A failed load is reported with result 0, a toast says no ad is available, and the
            // activity closes.
            Toast.makeText(RewardLoadingActivity.this.getApplicationContext(), R.string.toast_no_reward_ad, Toast.LENGTH_SHORT).show();
            RewardLoadingActivity.this.finish();
        }

        @Override
        public final void onLoaded(RewardAd rewardAd) {
            statsTracker.put("type_s", "load").put("result_code_s", "1").send();
            // Returns without showing anything if the activity is closing or the ad is null, not
            // ready, expired or already displayed.
            if (isFinishing() || rewardAd == null || !rewardAd.isReady() || rewardAd.isExpired() || rewardAd.displayed) {
                return;
            }
            // The flags are cleared before the event listener is attached, so state left from an
            // earlier ad cannot cause a log for this one.
            reportedFlag.set(false);
            watchedFlag.set(false);
            showedFlag.set(false);
            rewardAd.eventListener = new RewardAd.EventListener() {
                @Override
                public final void onClick() {
                    statsTracker.put("type_s", "click").send();
                }

                @Override
                public final void onShow() {
                    // Marks the ad as shown so that the next close, resume or restart runs
                    // finishWithReward. Watch and report state are reset for this showing.
                    showedFlag.set(true);
                    statsTracker.put("type_s", "show").send();
                    watchedFlag.set(false);
                    reportedFlag.set(false);
                }

                @Override
                public final void onClose() {
                    finishWithReward();
                }

                @Override
                public final void onReward() {
                    // Records the earned reward so that finishWithReward, and onDestroy for game
                    // rewards, can act on it.
                    watchedFlag.set(true);
                    statsTracker.put("type_s", "watch").put("result_code_s", "1").send();
                    // For game 1 the game callback is told at once, and the current count for game
                    // 1 is saved under the key "k_f_c_1".
                    if (rewardType == 20 && gameId == 1) {
                        GameRewardManager.Holder.callback.onRewarded("");
                        PrefsHelper.put(RewardLoadingActivity.this, "k_f_c_" + 1, Integer.valueOf(GameCounter.getInstance(RewardLoadingActivity.this).getCount(1)));
                    }
                }
            };
            rewardAd.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_reward_loading);
        this.watchedFlag = new AtomicBoolean(false);
        this.reportedFlag = new AtomicBoolean(false);
        this.showedFlag = new AtomicBoolean(false);
        if (getIntent() != null) {
            // With an intent, missing extras give type 18, game 1 and addCredit true. Without an
            // intent the field initialisers stay in effect: type 18, gameId 0 and addCredit false.
            this.rewardType = getIntent().getIntExtra("type", 18);
            this.gameId = getIntent().getIntExtra("gameId", 1);
            this.addCredit = getIntent().getBooleanExtra("addCredit", true);
        }
        StatsEvent event = StatsEvent.newEvent();
        event.eventId = 67244405;
        this.statsTracker = event.put("name_s", "reward_video_ad");
        // The type picks both the loader and the source tag. Any unknown type falls back to the
        // task loader, the same as 18.
        switch (this.rewardType) {
            case 18:
                this.adLoader = TaskRewardAdLoader.getInstance(this);
                this.statsTracker.put("from_source_s", "task_list");
                break;
            case 19:
                this.adLoader = GoodsRewardAdLoader.getInstance(this);
                this.statsTracker.put("from_source_s", "goods_detail");
                break;
            case 20:
                this.adLoader = GameRewardAdLoader.getInstance(this, this.gameId);
                ((GameRewardAdLoader) this.adLoader).creditMode = this.addCredit ? -1 : 1;
                this.statsTracker.put("from_source_s", "h5_game").put("category_s", String.valueOf(this.gameId));
                break;
            default:
                this.adLoader = TaskRewardAdLoader.getInstance(this);
                this.statsTracker.put("from_source_s", "task_list");
                break;
        }
        // Without a loader there is nothing to show, so the activity closes straight away.
        if (this.adLoader == null) {
            finish();
            return;
        }
        if (!this.adLoader.listeners.contains(this.adListener)) {
            this.adLoader.listeners.add(this.adListener);
        }
        // A preloaded ad goes through onLoaded too, so it gets the flag reset and event listener.
        if (this.adLoader.getLoadedAd() != null) {
            this.adListener.onLoaded(this.adLoader.getLoadedAd());
        } else {
            // A preload event is sent before the load starts. The result arrives later through
            // onLoaded or onLoadFailed.
            this.statsTracker.put("type_s", "preload");
            this.statsTracker.send();
            this.adLoader.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only game rewards (type 20) do extra work when the activity is destroyed.
        if (this.rewardType == 20) {
            switch (this.gameId) {
                case 1:
                    // For game 1 an invite flow starts. When it reports a result, a new activity
                    // opens through startReward with type 20. Because no extras beyond the type
                    // are passed, that new activity gets gameId 1 and addCredit true.
                    InviteHelper.start(this, new InviteCallback() {
                        @Override
                        public final void onStarted() {
                        }

                        @Override
                        public final void onResult(int result) {
                            RewardLoadingActivity.startReward(RewardLoadingActivity.this, 20);
                        }

                        @Override
                        public final void onProgress(int current, int total) {
                        }

                        @Override
                        public final void onMessage(String message) {
                        }

                        @Override
                        public final void onPercent(float percent) {
                        }
                    });
                    break;
                default:
                    // Every other game gets its reward callback here. getAndSet(false) limits it
                    // to one call per earned reward.
                    if (watchedFlag.getAndSet(false)) {
                        AdRewardManager.Holder.callback.onRewarded();
                    }
                    break;
            }
        }
        // The loader is destroyed and the reference cleared when the activity ends.
        if (this.adLoader != null) {
            this.adLoader.destroy();
            this.adLoader = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume showedFlag is still false, so nothing happens. Once the ad has been
        // shown, returning here closes the activity.
        finishWithReward();
    }

    /**
     * Sends only the type, so the started activity reads gameId as 1 and addCredit as true.
     */
    public static void startReward(Context context, int type) {
        Intent intent = new Intent(context, RewardLoadingActivity.class);
        intent.putExtra("type", type);
        ActivityLauncher.start(context, intent, false);
    }

    /**
     * Opens the flow as a game reward (type 20) for the given game, with addCredit choosing the
     * loader's credit mode and whether completion is logged.
     */
    public static void startGameReward(Context context, int gameId, boolean addCredit) {
        Intent intent = new Intent(context, RewardLoadingActivity.class);
        intent.putExtra("type", 20);
        intent.putExtra("gameId", gameId);
        intent.putExtra("addCredit", addCredit);
        ActivityLauncher.start(context, intent, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart after the ad has been shown closes the activity, the same as onResume.
        finishWithReward();
    }

    private void finishWithReward() {
        // Only the first caller after a showing gets true. For example, if onClose runs first it
        // logs and finishes, and the following onResume sees false and does nothing.
        if (this.showedFlag.getAndSet(false)) {
            // Logs only if the reward was earned and not yet reported. For type 20 it logs only
            // when addCredit is true.
            if (this.watchedFlag.get() && !this.reportedFlag.getAndSet(true)) {
                switch (this.rewardType) {
                    case 20:
                        if (this.addCredit) {
                            EventLogger.log(FINISH_CODE);
                            break;
                        }
                        break;
                    default:
                        EventLogger.log(FINISH_CODE);
                        break;
                }
            }
            finish();
        }
    }
}
