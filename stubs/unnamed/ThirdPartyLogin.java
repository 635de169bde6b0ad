// Stand-in for the account SDK's third-party login config.
package unnamed;

public final class ThirdPartyLogin {
    public static final class Config {
        private static final Config INSTANCE = new Config();
        public int[] platformIds;

        public static Config getInstance() {
            return INSTANCE;
        }

        public void setPlatformIds(int[] ids) {
            platformIds = ids;
        }
    }
}
