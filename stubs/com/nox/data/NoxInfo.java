// Stand-in for the nox SDK's info on one app to download.
package com.nox.data;

public class NoxInfo {
}
