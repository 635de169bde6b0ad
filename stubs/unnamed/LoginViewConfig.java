// Stand-in for the account SDK's login view config.
package unnamed;

public final class LoginViewConfig {
    public final int cityId;
    public final AccountHelper.ViewCreator viewCreator;

    public LoginViewConfig(int cityId, AccountHelper.ViewCreator viewCreator) {
        this.cityId = cityId;
        this.viewCreator = viewCreator;
    }
}
