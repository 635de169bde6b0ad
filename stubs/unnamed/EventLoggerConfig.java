package unnamed;

import java.util.List;

// Stand-in for the statistics SDK's identity config that an app subclasses.
public abstract class EventLoggerConfig {
    public abstract String getChannelName();

    public abstract String getUserId();

    public abstract String getUserTag();

    public abstract String getSerialId();

    public abstract boolean isTestMode();

    public abstract List<String> getExtraList();
}
