// Stand-in for the credit SDK's hooks: holds its handler.
package unnamed;

public final class CreditHooks {
    public static CreditHandler handler;
}
