// Stand-in for the SDKs' shared product id.
package unnamed;

public final class ProductConfig {
    public static String productId;

    public static void setProductId(String id) {
        productId = id;
    }
}
