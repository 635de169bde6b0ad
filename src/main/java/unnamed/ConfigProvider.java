/*
 * Supplies the identity values and tags that ConfigRequest sends.
 */
package unnamed;

import java.util.List;

public interface ConfigProvider {

    String getAppId();

    String getChannel();

    String getVersion();

    byte[] getSignature();

    List<String> getTags();
}
