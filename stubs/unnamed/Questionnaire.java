package unnamed;

import java.util.Timer;
import java.util.TimerTask;

// Stand-in for the questionnaire SDK: what to show, and the timer task that shows it after its delay.
public class Questionnaire {
    public int notificationId;
    public int iconRes;
    public TimeProvider timeProvider;
    public String pid;
    public String campaignName;

    /** The delay before the notification, read through the time provider. */
    public long getDelayMinutes() {
        return timeProvider != null ? timeProvider.getTime("questionnaire.delay.minutes") : 30L;
    }

    public static class Builder {
        public final Questionnaire questionnaire = new Questionnaire();
    }

    public class DelayTask extends TimerTask {
        private final Timer timer;
        private final Runnable action;

        public DelayTask(long delayMinutes, Timer timer, Runnable action, byte flags) {
            this.timer = timer;
            this.action = action;
        }

        @Override
        public void run() {
            try {
                action.run();
            } finally {
                timer.cancel();
            }
        }
    }
}
