// Stand-in for the GCM-based keep-alive daemon module: its daemon entry is only handed to DaemonConfig.
package com.lachesis.gcm.daemon;

public class GcmDaemon {
    public static class a {
    }
}
