package org.neptune.bean;

// Stand-in for the Neptune SDK's activation bean: why the app was activated ("referrer" for an install).
public class ActivationBean {
    public String reason;

    public ActivationBean(String reason) {
        this.reason = reason;
    }
}
