/*
 * Subclasses supply the least time, in milliseconds, between two download dialogs.
 */
package unnamed;

/**
 * How often the download dialog may pop up.
 */
public abstract class DownloadDialogPolicy {
    public abstract long getMinIntervalMillis();
}
