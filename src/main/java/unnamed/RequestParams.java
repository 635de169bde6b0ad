/*
 * Mutable bag of request values with public fields and matching getters. Callers set the fields
 * and the loader reads them back unchanged.
 */
package unnamed;

/**
 * What HomeVideoManager asks VideoDataLoader for. tab is the key prefix of the cache files and
 * prefs, and must differ from the news key prefix.
 */
public class RequestParams {
    /**
     * The string fields default to "" rather than null, so callers can append them without a null
     * check.
     */
    public String tab = "video";
    public String lang = "";
    public String newsLang = "";
    public String newsCountry = "";
    public String productId = "";
    public String version = "";
    public String channel = "";
    public String deviceId = "";
    /**
     * newsUrl and langUrl start as null, unlike the empty-string defaults above.
     */
    public String newsUrl;
    public String langUrl;
    /**
     * newsType and newsCategory start at 0 until a caller sets them.
     */
    public int newsType;
    public int newsCategory;
    /**
     * Items per page when the caller leaves it unset.
     */
    public int pageSize = 10;

    public String getTab() {
        return tab;
    }

    public String getLang() {
        return lang;
    }

    public String getNewsLang() {
        return newsLang;
    }

    public String getNewsCountry() {
        return newsCountry;
    }

    public String getProductId() {
        return productId;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getNewsCategory() {
        return newsCategory;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getLangUrl() {
        return langUrl;
    }

    public int getPageSize() {
        return pageSize;
    }
}
