// Stand-in for the JobScheduler keep-alive daemon module: its daemon entry is only handed to DaemonConfig.
package com.lachesis.module.jobscheduler.daemon;

public class JobSchedulerDaemon {
    public static class a {
    }
}
