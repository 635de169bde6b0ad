// Stand-in for the upgrade SDK's options and builder.
package unnamed;

public final class UpgradeOptions {
    public final boolean sameVersion;

    UpgradeOptions(boolean sameVersion) {
        this.sameVersion = sameVersion;
    }

    public static final class Builder {
        public boolean sameVersion;

        public UpgradeOptions build() {
            return new UpgradeOptions(sameVersion);
        }
    }
}
