/*
 * Formats a timestamp relative to now; because the resolution is a minute, anything closer than a
 * minute reads as zero minutes.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Relative times for the feed ("5 minutes ago").
 */
public final class TimeFormatUtils {

    public static String formatTime(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
