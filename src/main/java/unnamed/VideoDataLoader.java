/*
 * Does video and channel loading on one background looper. VideoHandler serves three request
 * kinds. A network news fetch delivers the first page of videos and saves the rest to a per-tab
 * news cache file. A cache load hands out the next page from that file. A channel fetch stores the
 * channel list in a per-tab language cache and asks the RefreshCallback to reload news. The three
 * share the channels list and the state flag; HomeVideoManager reads state to skip duplicate
 * network requests. The static JSON and cache-file helpers serve all three paths.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载video
 */
public final class VideoDataLoader {
    Context context;
    public static final int MSG_TYPE_NEWS = 1;
    public static final int MSG_TYPE_LANG = 2;
    static final int MSG_TYPE_LOAD_CACHE = 3;
    /**
     * HomeVideoManager.loadFromNetwork reads this from other threads. It is set to STATE_WORKING
     * when a request starts and back to STATE_IDLE when it ends, including the early return for a
     * null request.
     */
    public int state = STATE_IDLE;
    public VideoHandler handler;
    /**
     * Channel list used to choose a news language. It is loaded lazily from the language cache on
     * the first news request, and each channel fetch replaces it, even with a null result.
     */
    List<ChannelBean> channels;
    /**
     * Set by HomeVideoManager; called only after a channel fetch has produced and cached a
     * non-empty list.
     */
    RefreshCallback callback;

    public static final int STATE_IDLE = 1;
    static final int STATE_WORKING = 2;

    /**
     * Handles every request on the looper given to the loader, so requests run one at a time in
     * queue order, and the shared fields are written only from that thread.
     */
    public final class VideoHandler extends Handler {

        public VideoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_NEWS:
                    state = STATE_WORKING;
                    LoadRequest newsRequest = (LoadRequest) msg.obj;
                    if (newsRequest == null) {
                        state = STATE_IDLE;
                        return;
                    }
                    // parseChannels returns null for a missing, empty or malformed language cache,
                    // so this read is retried on the next news request.
                    if (channels == null) {
                        String langCache = VideoDataLoader.readCache(context, newsRequest.params.getTab(), VideoDataLoader.READ_LANG_CACHE);
                        channels = VideoDataLoader.parseChannels(langCache);
                    }
                    // The language prefix is the request's language, as in NewsLoader.
                    String langPrefix = newsRequest.params.getLang();
                    RequestParams newsParams = newsRequest.params;
                    String defaultLang = newsParams.getLang();
                    String newsLang = newsParams.getNewsLang();
                    // An explicit news language wins; otherwise searchChannelLang picks one from
                    // channels, getting the same string as exact language and as prefix.
                    if (TextUtils.isEmpty(newsLang)) {
                        newsLang = searchChannelLang(channels, defaultLang, langPrefix);
                    }
                    String newsCountry = newsParams.getNewsCountry();
                    // Falls back to the country that parseChannelsResponse stored under tab +
                    // "newscountry" at the last successful channel fetch.
                    if (TextUtils.isEmpty(newsCountry)) {
                        newsCountry = PrefsStore.getInstance(context).getString(newsParams.getTab() + "newscountry");
                    }
                    String newsActionUrl = RequestUrlBuilder.getInstance().buildUrl(context,
                            newsParams.getProductId(), newsParams.getVersion(), newsParams.getChannel(), newsParams.getDeviceId(),
                            newsParams.getTab(), newsCountry, newsLang, newsParams.getNewsType(), newsParams.getNewsCategory());
                    try {
                        if (newsParams != null) {
                            // The URL passes through StringCodec.encode, URL encoding,
                            // UrlParamUtils.addParam against the news URL, URL decoding and
                            // StringCodec.decode. The final string is treated as the JSON
                            // response, and an empty one ends the request with nothing delivered.
                            String payload = StringCodec.encode(newsActionUrl);
                            payload = URLEncoder.encode(payload, "UTF-8");
                            payload = UrlParamUtils.addParam(newsParams.getNewsUrl(), payload);
                            payload = URLDecoder.decode(payload, "UTF-8");
                            String response = StringCodec.decode(payload);
                            if (!TextUtils.isEmpty(response)) {
                                // parseBreakNews returns null on an error or a non-zero code. It
                                // returns an empty list when every item lacked a title or a source
                                // URL. In both cases nothing is delivered and the cache is left
                                // untouched.
                                List<VideoBean> videos = parseBreakNews(response, newsRequest.listener);
                                if (videos != null && videos.size() > 0) {
                                    // The fetch time is stored under tab + "news" whenever at
                                    // least one video was parsed, even when no listener is set.
                                    PrefsStore.getInstance(context).put(newsParams.getTab() + "news", System.currentTimeMillis());
                                    if (newsRequest.listener != null) {
                                        final int amount = newsParams.getPageSize();
                                        int size = videos.size();
                                        // The whole list is delivered when it fits in one page;
                                        // the news cache file is not touched then, so leftovers
                                        // from an earlier fetch stay in it.
                                        if (amount >= size) {
                                            newsRequest.listener.onVideosLoaded(videos, 0, 0);
                                        } else {
                                            // Example: 25 videos with page size 10 deliver items 0
                                            // to 9 and cache the other 15 for later cache loads. A
                                            // page size of zero or below delivers an empty list
                                            // and caches every item.
                                            List<VideoBean> page = new ArrayList<VideoBean>();
                                            for (int i = 0; i < amount; i++) {
                                                page.add(videos.get(i));
                                            }
                                            // VideoBean does not override equals, so removeAll
                                            // compares by identity and takes out exactly the items
                                            // copied into page.
                                            videos.removeAll(page);
                                            newsRequest.listener.onVideosLoaded(page, 0, 0);
                                            // writeCache replaces this tab's previous news cache
                                            // file with the remaining items.
                                            String content = toCacheContent(videos);
                                            writeCache(context, content, newsParams.getTab(), READ_NEWS_CACHE);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including encoding or parsing, is only printed; state is
                        // still reset below.
                        e.printStackTrace();
                    }
                    state = STATE_IDLE;
                    break;

                case MSG_TYPE_LANG:
                    state = STATE_WORKING;
                    LoadRequest langRequest = (LoadRequest) msg.obj;
                    if (langRequest == null) {
                        state = STATE_IDLE;
                        return;
                    }
                    RequestParams langParams = langRequest.params;
                    try {
                        // Builds the channel request URL from GET_BREAK_NEWS and the request's
                        // identity fields; the response then goes through the same codec and URL
                        // steps as a news fetch.
                        String breakNewsChannelUrl = RequestUrlBuilder.getInstance().buildUrl(context,
                                0, "", GET_BREAK_NEWS, 1, langParams.getProductId(), langParams.getVersion(),
                                langParams.getChannel(), langParams.getDeviceId(), langParams.getTab());
                        String payload = StringCodec.encode(breakNewsChannelUrl);
                        payload = URLEncoder.encode(payload, "UTF-8");
                        payload = UrlParamUtils.addParam(langParams.getLangUrl(), payload);
                        payload = URLDecoder.decode(payload, "UTF-8");
                        String breakNewsChannel = StringCodec.decode(payload);
                        if (!TextUtils.isEmpty(breakNewsChannel)) {
                            // Channels is replaced even when parsing fails. A bad response then
                            // clears the list held in memory until the next news request reloads
                            // it from the language cache.
                            List<ChannelBean> channelList = parseChannelsResponse(langRequest, breakNewsChannel);
                            channels = channelList;
                            if (channelList != null && channelList.size() > 0) {
                                // The timestamp under tab + "lang" is saved for any non-empty
                                // list, before the JSON and callback checks.
                                PrefsStore.getInstance(context).put(langRequest.params.getTab() + "lang", System.currentTimeMillis());
                                String json = channelsToJson(channelList);
                                if (!TextUtils.isEmpty(json)) {
                                    // channelsToJson returns null on a JSON error, so the language
                                    // cache is written only when conversion succeeded.
                                    writeCache(context, json, langRequest.params.getTab(), READ_LANG_CACHE);
                                    if (callback != null) {
                                        PrefsStore.getInstance(context).setFlag(langParams.getTab() + "lang_success");
                                        // State is reset before the callback because
                                        // HomeVideoManager.onRefreshNeeded calls loadFromNetwork,
                                        // which queues nothing while state is STATE_WORKING;
                                        // without this, the news reload after a channel fetch
                                        // would not be queued.
                                        state = STATE_IDLE;
                                        callback.onRefreshNeeded();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    state = STATE_IDLE;
                    break;

                // Serves the next page from the news cache left by a network fetch or by an
                // earlier cache load.
                case MSG_TYPE_LOAD_CACHE:
                    state = STATE_WORKING;
                    LoadRequest request = (LoadRequest) msg.obj;
                    if (request == null) {
                        state = STATE_IDLE;
                        return;
                    }
                    RequestParams params = request.params;
                    String cache = VideoDataLoader.readCache(context, params.getTab(), READ_NEWS_CACHE);
                    // A missing, empty or unparsable cache gives null, and nothing is delivered.
                    List<VideoBean> videos = parseVideoList(cache);
                    if (request.listener != null && videos != null && videos.size() > 0) {
                        final int amount = params.getPageSize();
                        int size = videos.size();
                        // On the last page every cached item is delivered and the file is deleted,
                        // so the next cache load finds nothing. Otherwise the first page goes out
                        // and the rest is written back: 15 cached items with page size 10 leave 5.
                        if (amount >= size) {
                            request.listener.onVideosLoaded(videos, 2, 1);
                            File file = getNewsCacheFile(context, params.getTab());
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                        } else {
                            List<VideoBean> page = new ArrayList<VideoBean>();
                            for (int i = 0; i < amount; i++) {
                                page.add(videos.get(i));
                            }
                            videos.removeAll(page);
                            request.listener.onVideosLoaded(page, 2, 1);
                            String content = toCacheContent(videos);
                            writeCache(context, content, params.getTab(), READ_NEWS_CACHE);
                        }
                    }
                    state = STATE_IDLE;
                    break;
                default:
                    break;
            }
        }

    }

    public VideoDataLoader(Context context, Looper looper) {
        this.context = context;
        this.handler = new VideoHandler(looper);
    }

    /**
     * Pairs a result listener with one request's parameters. The params reference is stored as
     * given, so changes made to it before the loader thread reads it are seen by the request.
     */
    public static final class LoadRequest {
        public LoadRequest(ResultListener listener, RequestParams params) {
            this.listener = listener;
            this.params = params;
        }

        public ResultListener listener;
        public RequestParams params;
    }

    /**
     * Parses the news cache format written by toCacheContent. It returns null for empty input, an
     * empty array or any parse error, so callers need only a null-or-empty check. Missing strings
     * become empty through optString and missing numbers become 0. A missing categories array
     * leaves categories null, and a missing or empty photos array leaves photos null.
     */
    static List<VideoBean> parseVideoList(String cache) {
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(cache);
            int length = array.length();
            if (length > 0) {
                List<VideoBean> videos = new ArrayList<VideoBean>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    VideoBean videoItem = new VideoBean();
                    videoItem.id = object.optString("id");
                    videoItem.type = object.optInt("type");
                    videoItem.country = object.optString("country");
                    videoItem.lang = object.optString("lang");
                    JSONArray categoriesArray = object.optJSONArray("categories");
                    int[] categories = null;
                    if (categoriesArray != null) {
                        categories = new int[categoriesArray.length()];
                    }
                    if (categories != null) {
                        for (int k = 0; k < categoriesArray.length(); k++) {
                            categories[k] = categoriesArray.getInt(k);
                        }
                    }
                    videoItem.categories = categories;
                    videoItem.keywords = object.optString("keywords");
                    videoItem.ptime = object.optString("ptime");
                    videoItem.source = object.optString("source");
                    videoItem.sourceUrl = object.optString("source_url");
                    videoItem.originSourceUrl = object.optString("origin_source_url");
                    videoItem.deeplink = object.optString("deeplink");
                    videoItem.text = object.optString("text");
                    videoItem.articleTitle = object.optString("article_title");
                    videoItem.show = object.optString("show");
                    videoItem.duration = object.optInt("duration");
                    videoItem.viewCount = object.optInt("viewCount");
                    videoItem.shareUrl = object.optString("share_url");
                    videoItem.ctime = object.optString("ctime");
                    JSONArray photosArray = object.optJSONArray("photos");

                    VideoPhoto[] photos = null;
                    if (photosArray != null && photosArray.length() > 0) {
                        int num = photosArray.length();
                        photos = new VideoPhoto[num];
                        for (int j = 0; j < num; j++) {
                            VideoPhoto photo = new VideoPhoto();
                            photo.originUrl = photosArray.getJSONObject(j).optString("origin_url");
                            photo.width = photosArray.getJSONObject(j).optInt("origin_width");
                            photo.height = photosArray.getJSONObject(j).optInt("origin_height");
                            photos[j] = photo;
                        }
                    }
                    if (photos != null) {
                        videoItem.photos = photos;
                    }
                    videos.add(videoItem);
                }
                return videos;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes each field under the key parseVideoList reads, so a cached list can be read back.
     * Null categories or photos are written as empty arrays, which read back as an empty int array
     * and as null photos. Returns null if any put fails.
     */
    private static JSONArray toJsonArray(List<VideoBean> videos) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (int i = 0, amount = videos.size(); i < amount; i++) {
                VideoBean video = videos.get(i);

                JSONObject object = new JSONObject();
                object.put("id", video.id);
                object.put("type", video.type);
                object.put("country", video.country);
                object.put("lang", video.lang);
                JSONArray categories = new JSONArray();
                if (video.categories != null && video.categories.length > 0) {
                    for (int j = 0, length = video.categories.length; j < length; j++) {
                        categories.put(j, video.categories[j]);
                    }
                }
                object.put("categories", categories);
                object.put("keywords", video.keywords);
                object.put("ptime", video.ptime);
                object.put("source", video.source);
                object.put("source_url", video.sourceUrl);
                object.put("origin_source_url", video.originSourceUrl);
                object.put("deeplink", video.deeplink);
                object.put("text", video.text);
                object.put("article_title", video.articleTitle);
                object.put("show", video.show);
                object.put("duration", video.duration);
                object.put("viewCount", video.viewCount);
                object.put("share_url", video.shareUrl);
                object.put("ctime", video.ctime);
                VideoPhoto[] photos = video.photos;
                JSONArray photoArray = new JSONArray();
                if (photos != null && photos.length > 0) {
                    for (int j = 0, length = photos.length; j < length; j++) {
                        VideoPhoto photo = photos[j];
                        JSONObject photoObject = new JSONObject();
                        photoObject.put("origin_url", photo.originUrl);
                        photoObject.put("origin_width", photo.width);
                        photoObject.put("origin_height", photo.height);
                        photoArray.put(j, photoObject);
                    }
                }
                object.put("photos", photoArray);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * 视频列表转为缓存内容，空列表返回空串
     */
    static String toCacheContent(List<VideoBean> videos) {
        String content = "";
        if (videos != null && videos.size() != 0) {
            JSONArray array = toJsonArray(videos);
            // A JSON error in toJsonArray also yields an empty string.
            content = array == null ? "" : array.toString();
        }
        return content;
    }

    /**
     * ChannelBean列表生成json
     *
     * @param channelList
     * @return json
     */
    static String channelsToJson(List<ChannelBean> channelList) {
        // Keeps only lang and text, the two keys parseChannels reads back; returns null on a JSON
        // error.
        String result = null;
        try {
            JSONArray array = new JSONArray();
            for (ChannelBean channel : channelList) {
                JSONObject object = new JSONObject();
                object.put("lang", channel.lang);
                object.put("text", channel.text);
                array.put(object);
            }
            result = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * json生成ChannelBean返回
     *
     * @param response
     * @return List
     */
    static List<ChannelBean> parseChannels(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            JSONArray channelArr = new JSONArray(response);
            if (channelArr.length() > 0) {
                List<ChannelBean> ret = new ArrayList<ChannelBean>();
                for (int i = 0; i < channelArr.length(); i++) {
                    ChannelBean channel = new ChannelBean();
                    JSONObject obj = (JSONObject) channelArr.get(i);
                    // getString throws for a missing key, which the catch below turns into a null
                    // result for the whole list rather than a partial one.
                    channel.lang = obj.getString("lang");
                    channel.text = obj.getString("text");
                    ret.add(channel);
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Type codes for readCache and writeCache; any other value selects no file.
     */
    public static final byte READ_LANG_CACHE = 1;
    public static final byte READ_NEWS_CACHE = 2;

    /**
     * Cache files live in the app's files directory, one pair per tab: tab + "l_c.db" holds
     * channels and tab + "n_c.db" holds leftover videos.
     */
    private static File getLangCacheFile(Context context, String tab) {
        return new File(context.getFilesDir().getAbsolutePath(), tab + "l_c.db");
    }

    static File getNewsCacheFile(Context context, String tab) {
        return new File(context.getFilesDir().getAbsolutePath(), tab + "n_c.db");
    }

    /**
     * Returns null for an unknown type or a file that does not exist; otherwise it returns
     * whatever FileUtils.readText gives.
     */
    public static String readCache(Context context, String tab, int type) {
        String cache = null;
        File file = null;
        switch (type) {
            case READ_LANG_CACHE:
                file = getLangCacheFile(context, tab);
                break;
            case READ_NEWS_CACHE:
                file = getNewsCacheFile(context, tab);
                break;
            default:
                break;
        }
        if (file != null && file.exists()) {
            cache = FileUtils.readText(file);
        }
        return cache;
    }

    /**
     * 写cache，先删除旧文件
     */
    static void writeCache(Context context, String content, String tab, int type) {
        BufferedWriter bw = null;
        FileWriter fw = null;
        File file = null;
        try {
            switch (type) {
                case READ_LANG_CACHE:
                    file = getLangCacheFile(context, tab);
                    break;
                case READ_NEWS_CACHE:
                    file = getNewsCacheFile(context, tab);
                    break;
                default:
                    break;
            }
            // An unknown type writes nothing.
            if (file == null) {
                return;
            }
            // The old file is removed and a fresh one created before writing. Any exception,
            // including a failed write, is swallowed, so callers cannot tell whether the cache was
            // saved.
            if (file.exists()) {
                FileUtils.delete(file);
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
        } catch (Exception e) {
        } finally {
            // Closing happens in finally, so the file handle is released even after an exception.
            CursorUtils.closeQuietly(bw);
            CursorUtils.closeQuietly(fw);
        }
    }

    /**
     * Reads a response with code and data.list; only code 0 yields a list, and any exception gives
     * null. The listener only decides whether the message text is built.
     */
    static List<VideoBean> parseBreakNews(String json, ResultListener listener) {
        List<VideoBean> videos = null;
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if (code == 0) {
                JSONObject data = object.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    List<VideoBean> list = new ArrayList<VideoBean>();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        VideoBean videoItem = new VideoBean();

                        //参与判断是否需要新增的字段
                        String articleTitle = item.optString("article_title");
                        String sourceUrl = item.optString("source_url");
                        // Items need both a title and a source URL: a list of 3 where one item
                        // lacks source_url yields 2 videos.
                        if(!TextUtils.isEmpty(articleTitle) && !TextUtils.isEmpty(sourceUrl)){
                            videoItem.articleTitle = articleTitle;
                            videoItem.sourceUrl = sourceUrl;
                            videoItem.id = item.optString("id");
                            videoItem.type = item.optInt("type");
                            videoItem.country = item.optString("country");
                            videoItem.lang = item.optString("lang");
                            JSONArray categoriesArray = item.optJSONArray("categories");
                            int[] categories = null;
                            if (categoriesArray != null) {
                                categories = new int[categoriesArray.length()];
                            }
                            if (categories != null) {
                                for (int k = 0; k < categoriesArray.length(); k++) {
                                    categories[k] = categoriesArray.getInt(k);
                                }
                            }
                            videoItem.categories = categories;
                            videoItem.keywords = item.optString("keywords");
                            videoItem.ptime = item.optString("ptime");
                            videoItem.source = item.optString("source");
                            videoItem.originSourceUrl = item.optString("origin_source_url");
                            videoItem.deeplink = item.optString("deeplink");
                            videoItem.text = item.optString("text");
                            videoItem.show = item.optString("show");
                            videoItem.duration = item.optInt("duration");
                            videoItem.viewCount = item.optInt("viewCount");
                            videoItem.shareUrl = item.optString("share_url");
                            videoItem.ctime = item.optString("ctime");
                            JSONArray photosArray = item.optJSONArray("photos");

                            VideoPhoto[] photos = null;
                            if (photosArray != null && photosArray.length() > 0) {
                                int num = photosArray.length();
                                photos = new VideoPhoto[num];
                                for (int j = 0; j < num; j++) {
                                    VideoPhoto photo = new VideoPhoto();
                                    photo.originUrl = photosArray.getJSONObject(j).optString("origin_url");
                                    photo.width = photosArray.getJSONObject(j).optInt("origin_width");
                                    photo.height = photosArray.getJSONObject(j).optInt("origin_height");
                                    photos[j] = photo;
                                }
                            }
                            if (photos != null) {
                                videoItem.photos = photos;
                            }
                            list.add(videoItem);
                        }
                    }
                    videos = list;
                }
            } else {
                if (object.has("message") && listener != null) {
                    // 只拼接消息，不输出
                    new StringBuilder("parseBreakNewsFromServer  message = ").append(object.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videos;
    }

    private static final int GET_BREAK_NEWS = 110;

    /**
     * On code 0 it stores data.newsCountry under tab + "newscountry" for later news requests and
     * returns the channels. A missing newsCountry or channels key throws and gives null, as do an
     * empty channels array and a non-zero code. The country is saved before the channels are read,
     * so it is kept even when channel parsing then fails.
     */
    final List<ChannelBean> parseChannelsResponse(LoadRequest request, String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            int code = jobj.getInt("code");
            if (code == 0) {
                JSONObject data = jobj.getJSONObject("data");
                String country = data.getString("newsCountry");
                if (!TextUtils.isEmpty(country)) {
                    PrefsStore.getInstance(context).put(request.params.getTab() + "newscountry", country);
                }
                JSONArray channelArray = data.getJSONArray("channels");
                List<ChannelBean> channelList = null;
                int length = channelArray.length();
                if (length > 0) {
                    channelList = new ArrayList<ChannelBean>();
                    for (int i = 0; i < length; i++) {
                        JSONObject channelObject = channelArray.getJSONObject(i);
                        ChannelBean channel = new ChannelBean();
                        channel.lang = channelObject.getString("lang");
                        channel.text = channelObject.getString("text");
                        channelList.add(channel);
                    }
                    return channelList;
                }
            } else {
                if (jobj.has("message") && request.listener != null) {
                    // 只拼接消息，不输出
                    new StringBuilder("parseBreakNewsChannel  message = ").append(jobj.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (request.listener != null) {
                new StringBuilder("parseBreakNewsChannel  Exception = ").append(e);
            }
        }
        return null;
    }

    /**
     * 按语言匹配频道，先精确匹配，再按前缀匹配，都没有时取第一个频道
     */
    static String searchChannelLang(List<ChannelBean> channels, String lang, String langPrefix) {
        // An exact match on lang comes first. The last channel whose lang starts with langPrefix
        // then overrides it, and the first channel is the fallback when neither matched. Example:
        // en, en-IN, hi with lang and prefix en gives en-IN; hi, en-GB gives en-GB; hi, ta gives
        // hi. An empty prefix matches every channel and gives the last one; with no channels the
        // result is an empty string.
        String ret = "";
        if (TextUtils.isEmpty(lang) || TextUtils.isEmpty(langPrefix)) {
            ret = "";
        }
        if (channels != null && channels.size() > 0) {
            for (ChannelBean channel : channels) {
                ret = TextUtils.equals(channel.lang, lang) ? channel.lang : ret;
            }
            for (ChannelBean channel : channels) {
                if (channel.lang.startsWith(langPrefix)) {
                    ret = channel.lang;
                }
            }
        }
        return TextUtils.isEmpty(ret) && channels != null && channels.size() > 0 ? channels.get(0).lang : ret;
    }

    /**
     * Called on the loader thread after a successful channel fetch; HomeVideoManager answers by
     * starting a network load.
     */
    public interface RefreshCallback {
        public void onRefreshNeeded();
    }

    /**
     * Called on the loader thread; network results pass time 0 and hasmore 0, cache results pass 2
     * and 1.
     */
    public interface ResultListener {
        void onVideosLoaded(List<VideoBean> videos, int time, int hasmore);
    }
}
