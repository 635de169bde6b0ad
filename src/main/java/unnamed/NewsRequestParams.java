/*
 * Plain data holder with public fields and one getter per field. Nothing validates or derives
 * values, so readers see exactly what the caller assigned.
 */
package unnamed;

/**
 * What HomeNewsManager asks NewsLoader for: the server URLs, the device's language and country,
 * an optional fixed news language and country, the page size and the key prefix of the cache
 * files and prefs.
 */
public class NewsRequestParams {
    /**
     * Every string field except the two URLs starts empty, so these getters return "" rather than
     * null unless a caller assigns null.
     */
    public String keyPrefix = "";
    public String language = "";
    public String country = "";
    public String newsLanguage = "";
    public String newsCountry = "";
    public String appId = "";
    public String appKey = "";
    public String channel = "";
    public String version = "";
    public String deviceId = "";
    /**
     * Has no default: newsUrl and langUrl stay null until assigned.
     */
    public String newsUrl;
    public String langUrl;
    /**
     * Both request types start at 0.
     */
    public int requestType;
    public int langRequestType;
    /**
     * Ten items per page unless a caller changes it.
     */
    public int pageSize = 10;

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getNewsLanguage() {
        return newsLanguage;
    }

    public String getNewsCountry() {
        return newsCountry;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getLangUrl() {
        return langUrl;
    }
}
