/*
 * Wraps an IBinder so it can travel as a Parcelable. writeToParcel writes it as a strong binder,
 * and CREATOR reads it back from the same position, so the receiver gets a new wrapper around the
 * binder or its proxy.
 */
package com.selvivo.browser.statistic.sp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder in a Bundle on SDKs without Bundle.putBinder.
 */
public final class BinderParcel implements Parcelable {
    public final IBinder binder;

    public BinderParcel(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<BinderParcel> CREATOR = new Creator<BinderParcel>() {
        @Override
        public BinderParcel createFromParcel(Parcel source) {
            return new BinderParcel(source.readStrongBinder());
        }

        @Override
        public BinderParcel[] newArray(int size) {
            return new BinderParcel[size];
        }
    };
}
