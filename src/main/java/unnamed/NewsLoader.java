/*
 * Fetches, parses and caches home news and the list of news language channels, doing all its work
 * on the Looper passed to the constructor. Callers post LoadRequest messages to RequestHandler.
 * What 1 builds a URL from the request and the known channels, fetches a page and caches the items
 * beyond the page size to a file. What 2 fetches the channels, keeps them in memory, a file and
 * preferences, then asks the refresher for a page. What 3 serves the next page from the news cache
 * file. Results and errors go back through the request's LoadListener on the handler thread.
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

public final class NewsLoader {

    /**
     * 1 means idle and 2 busy. Each RequestHandler case sets 2 on entry and 1 as it finishes, and
     * requestData reads it to skip new requests.
     */
    public int state = 1;
    public RequestHandler requestHandler;
    /**
     * Called after a successful channel fetch to start the first page; HomeNewsManager sets itself
     * here.
     */
    NewsRefresher refreshable;
    /**
     * Channel list kept in memory. What 1 loads it from the channel file when it is null, and what
     * 2 replaces it with each fetch result, null included.
     */
    List<ChannelBean> channels;
    Context context;

    public NewsLoader(Context context, Looper looper) {
        this.context = context;

        // The handler shares the given looper, so every message below runs on that thread, one at
        // a time in queue order.
        requestHandler = new RequestHandler(looper);

    }

    /**
     * Queues a page request as what 1 and first removes any what-1 message still waiting, so only
     * the newest pending request runs. The request is dropped while state is 2, that is while the
     * handler thread is inside a message. It is also dropped when the handler or any argument is
     * null.
     */
    public final void requestData(LoadListener loadListener, NewsRequestParams requestData) {
        if (state == 2) {
            return;
        }

        if (requestHandler == null || requestData == null || loadListener == null) {
            return;
        }

        LoadRequest loadRequest = new LoadRequest(loadListener, requestData);
        requestHandler.removeMessages(1);
        requestHandler.sendMessage(requestHandler.obtainMessage(1, loadRequest));

    }

    /** The channel list, then the first page in its language (messages 2 and 1). */
    public final void requestWithChannels(LoadListener loadListener, NewsRequestParams requestData) {
        // Both messages share one LoadRequest and go to the same queue, so the channel fetch runs
        // first. When the refresher is a HomeNewsManager, a successful fetch calls its refresh,
        // which goes through requestData. removeMessages(1) there drops the what-1 message queued
        // here while it still waits.
        LoadRequest loadRequest = new LoadRequest(loadListener, requestData);
        requestHandler.sendMessage(requestHandler.obtainMessage(2, loadRequest));
        requestHandler.sendMessage(requestHandler.obtainMessage(1, loadRequest));
    }

    /**
     * Turns a news response into items, or returns null after reporting through listener. A
     * non-zero code yields null, with onError only when the response has a message. With code 0
     * the data object must hold newsCountry, or getString throws and the catch reports it.
     */
    static List<NewsItem> parseNewsResponse(String response, LoadListener listener) {
        List<NewsItem> newsList = null;

        try {
            JSONObject object = new JSONObject(response);
            if (0 != object.getInt("code")) {
                if (object.has("message") && listener != null) {
                    listener.onError("parseBreakNewsFromServer  message = " + object.getString("message"));
                }
            } else {
                JSONObject obj = object.getJSONObject("data");
                String newsCountry = obj.getString("newsCountry");

                List<NewsItem> list = null;
                if (obj.has("list")) {
                    list = parseNewsArray(obj.getJSONArray("list"), false);
                }

                List<NewsItem> top = null;
                if (obj.has("top")) {
                    top = parseTopNews(obj);
                }

                // With a top of 2 items and a list of 8, the result holds 10, top first; if
                // neither key is present it is null.
                newsList = handleNewsItemList(top, list);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("parseBreakNewsFromServer  Exception = " + e);
            }
        }

        return newsList;
    }

    /**
     * Joins both lists into a new one when both exist. Otherwise it returns whichever one is
     * non-null as it is, or null when both are null.
     */
    private static List<NewsItem> handleNewsItemList(
            List<NewsItem> top,
            List<NewsItem> list) {
        List<NewsItem> newsList = null;

        if (top != null && null != list) {
            newsList = new ArrayList<>();
            newsList.addAll(top);
            newsList.addAll(list);
        } else if (list != null && top == null) {
            newsList = list;
        } else if (list == null && top != null) {
            newsList = top;
        }

        return newsList;
    }

    /**
     * A top value that is not an array makes getJSONArray throw; the catch turns that into null so
     * the regular list can still be returned.
     */
    private static List<NewsItem> parseTopNews(JSONObject obj) {
        List<NewsItem> top = null;

        try {
            JSONArray array = obj.getJSONArray("top");
            if (array != null) {
                top = parseNewsArray(array, true);
            }
        } catch (Exception e) {

        }

        return top;
    }

    /**
     * Builds items from one JSON array and marks them as top when isTopNews is set. Returns null
     * for an empty array or when any read throws, such as a missing source or summary key, so one
     * bad element discards the whole array. Elements that are only filtered out leave the list
     * shorter, possibly empty.
     */
    private static List<NewsItem> parseNewsArray(JSONArray array, boolean isTopNews) {
        List<NewsItem> newsList = null;

        try {
            newsList = new ArrayList<>();

            int len = array.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject json = array.getJSONObject(i);

                    int type = json.getInt("type");
                    // Elements of type 2 or 3, or with mark 4, are skipped. Because ||
                    // short-circuits, mark is read only when type is neither 2 nor 3.
                    if (3 == type || 2 == type || 4 == json.getInt("mark")) {
                        continue;
                    }

                    // Elements without an ourl are skipped; that value becomes jumpUrl below.
                    if (TextUtils.isEmpty(json.optString("ourl"))) {
                        continue;
                    }

                    NewsItem item;

                    // parseNewsItem returns null for a show value it doesn't handle or for missing
                    // images, and such elements are skipped, as are items with an empty title.
                    item = parseNewsItem(json);
                    if (item != null) {
                        item.show = json.getInt("show");
                        item.type = json.getInt("type");
                        item.source = json.getString("source");
                        item.createTime = json.getLong("pubtime");
                        item.showTime = json.getLong("showtime");
                        item.title = json.optString("title");
                        if (!TextUtils.isEmpty(item.title)) {
                            item.origUrl = json.optString("surl");
                            item.dexUrl = json.optString("durl");
                            item.jumpUrl = json.optString("ourl");
                            item.summary = json.getString("summary");
                            item.mark = json.getInt("mark");
                            item.readCount = json.getInt("comments");
                            item.id = json.getLong("id");
                            if (isTopNews) {
                                item.isTop = true;
                            } else {
                                item.isTop = false;
                            }
                        } else {
                            continue;
                        }

                    } else {
                        continue;
                    }

                    // Kept items stay in the order of the JSON array.
                    newsList.add(item);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        return newsList;
    }

    /**
     * Chooses the view type from show: 11 gives 9 with one image, 12 gives 8 with an empty image
     * URL, 13 gives 14 with one image, and 14 gives 13 with three images. Any other show value
     * yields null. So does an images array shorter than needed, since getJSONObject throws and the
     * catch returns null.
     */
    private static NewsItem parseNewsItem(JSONObject jsonObject) {
        NewsItem item = null;

        int show = 0;
        try {
            show = jsonObject.getInt("show");
            switch (show) {
                case 11:
                    item = new NewsItem(9);
                    item.imageUrl = jsonObject.getJSONArray("images").getJSONObject(0).getString("url");
                    break;
                case 12:
                    item = new NewsItem(8);
                    item.imageUrl = "";
                    break;
                case 13:
                    item = new NewsItem(14);
                    item.imageUrl = jsonObject.getJSONArray("images").getJSONObject(0).getString("url");
                    break;
                case 14:
                    item = new NewsItem(13);

                    item.imageUrls = new String[]{
                            jsonObject.getJSONArray("images").getJSONObject(0).getString("url"),
                            jsonObject.getJSONArray("images").getJSONObject(1).getString("url"),
                            jsonObject.getJSONArray("images").getJSONObject(2).getString("url")};
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }


        return item;
    }

    /**
     * With code 0 it stores data.newsCountry in preferences under keyPrefix plus newscountry,
     * which what 1 reads when the request has no news country. It then returns one ChannelBean per
     * channels element. It returns null for an empty channels array, for a non-zero code (reported
     * only when a message is present) and for any exception, which is always reported.
     */
    final List<ChannelBean> parseChannelResponse(LoadRequest requestDataInfo, String response) {
        try {
            JSONObject jobj = new JSONObject(response);

            if (0 == jobj.getInt("code")) {
                JSONObject dataObj = jobj.getJSONObject("data");
                //  新闻国家
                String country = dataObj.getString("newsCountry");
                // An empty newsCountry leaves the saved value as it was.
                if (!TextUtils.isEmpty(country)) {
                    PrefsStore.getInstance(context).putString(requestDataInfo.request.getKeyPrefix() + "newscountry", country);
                }

                //  key为 channels 的JSONArray
                JSONArray array = dataObj.getJSONArray("channels");
                int len = array.length();
                if (len > 0) {
                    List<ChannelBean> channelList = new ArrayList<>();

                    for (int i = 0; i < len; i++) {
                        JSONObject itemObj = array.getJSONObject(i);
                        ChannelBean channel = new ChannelBean();
                        channel.lang = itemObj.getString("lang");
                        channel.text = itemObj.getString("text");
                        channelList.add(channel);
                    }

                    return channelList;
                }
            } else {
                if (jobj.has("message") && requestDataInfo.listener != null) {
                    requestDataInfo.listener.onError("parseBreakNewsChannel  message = " + jobj.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestDataInfo.listener != null) {
                requestDataInfo.listener.onError("parseBreakNewsChannel  Exception = " + e);
            }
        }

        return null;
    }

    /**
     * Writes each channel as an object with lang and text, the shape parseChannelsJson reads back;
     * returns null if a JSONException is thrown.
     */
    static String channelsToJson(List<ChannelBean> channelList) {
        String json = null;

        try {
            final JSONArray array = new JSONArray();
            for (ChannelBean channel : channelList) {
                final JSONObject object = new JSONObject();

                object.put("lang", channel.lang);
                object.put("text", channel.text);

                array.put(object);
            }

            json = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    //  缓存新闻
    static File newsCacheFile(Context c, String keyPrefix) {
        // keyPrefix goes in front of the file name, so each prefix keeps its own news cache in the
        // app's files directory.
        return new File(c.getFilesDir().getAbsolutePath(), keyPrefix + "n_c.db");
    }

    /**
     * Same naming scheme for the channel cache, with a different suffix.
     */
    private static File channelCacheFile(Context c, String keyPrefix) {
        return new File(c.getFilesDir().getAbsolutePath(), keyPrefix + "l_c.db");
    }

    //  读新闻缓存文件
    //  type 1:缓存频道
    //  type 2:缓存新闻
    public static String readCache(Context c, String keyPrefix, int type) {
        // A type other than 1 or 2, or a file that doesn't exist, gives null.
        String cache = null;

        File f = null;
        switch (type) {
            case 1:
                f = channelCacheFile(c, keyPrefix);
                break;
            case 2:
                f = newsCacheFile(c, keyPrefix);
                break;
        }

        if (f != null && f.exists()) {
            cache = FileUtils.readText(f);
        }

        return cache;
    }

    /**
     * Reverses channelsToJson. Null or empty input, an empty array or any parse failure gives
     * null.
     */
    static List<ChannelBean> parseChannelsJson(String json) {
        List<ChannelBean> channelList = null;

        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            final JSONArray array = new JSONArray(json);
            int len = array.length();
            if (len > 0) {
                channelList = new ArrayList<>();
                ChannelBean channel;
                JSONObject obj;

                for (int i = 0; i < len; i++) {
                    channel = new ChannelBean();
                    obj = (JSONObject) array.get(i);

                    channel.lang = obj.getString("lang");
                    channel.text = obj.getString("text");

                    channelList.add(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelList = null;
        }

        return channelList;
    }

    /**
     * Serialises items for the news cache file under the keys parseNewsCache reads, so the two
     * must change together. A field not written here, such as id or isTop, is not kept in the
     * cache. Returns null on JSONException.
     */
    private static JSONArray newsToJson(List<NewsItem> newsList) {
        JSONArray array = null;

        try {
            array = new JSONArray();

            int len = newsList.size();
            for (int i = 0; i < len; i++) {
                JSONObject obj = new JSONObject();

                int viewType = newsList.get(i).viewType;
                obj.put("mType", viewType);
                obj.put("createTime", newsList.get(i).createTime);
                obj.put("newsType", newsList.get(i).newsType);
                obj.put("title", newsList.get(i).title);
                obj.put("jumpUrl", newsList.get(i).jumpUrl);
                obj.put("facelocation", newsList.get(i).faceLocation);
                obj.put("source", newsList.get(i).source);
                obj.put("publishTime", newsList.get(i).publishTime);
                obj.put("readCount", newsList.get(i).readCount);
                obj.put("show", newsList.get(i).show);
                obj.put("type", newsList.get(i).type);
                obj.put("mark", newsList.get(i).mark);
                obj.put("showTime", newsList.get(i).showTime);

                // View types 14 and 9 store imageUrl, and 13 stores its three imageUrls as an
                // images array. Any other type stores no image, matching what parseNewsItem sets
                // for each show value.
                boolean isOneImg = viewType == 14
                        | viewType == 9;
                if (isOneImg) {
                    obj.put("imageUrl", newsList.get(i).imageUrl);
                } else if (viewType == 13) {
                    JSONArray imgArray = new JSONArray();
                    imgArray.put(0, new JSONObject().put("url", newsList.get(i).imageUrls[0]));
                    imgArray.put(1, new JSONObject().put("url", newsList.get(i).imageUrls[1]));
                    imgArray.put(2, new JSONObject().put("url", newsList.get(i).imageUrls[2]));
                    obj.put("images", imgArray);
                }

                obj.put("summary", newsList.get(i).summary);
                obj.put("origUrl", newsList.get(i).origUrl);
                obj.put("dexUrl", newsList.get(i).dexUrl);

                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }

        return array;
    }

    /**
     * Rebuilds items from the news cache JSON, creating each one with its stored mType as view
     * type. Empty input or an empty array gives null. So does a missing key in any element, which
     * throws, so the cache is either read whole or not at all.
     */
    static List<NewsItem> parseNewsCache(String json) {
        List<NewsItem> newsList = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                int len = array.length();
                if (len > 0) {
                    newsList = new ArrayList<>();
                    NewsItem item;
                    JSONObject obj;

                    for (int i = 0; i < len; i++) {
                        obj = array.getJSONObject(i);
                        int viewType = obj.getInt("mType");

                        item = new NewsItem(viewType);

                        item.createTime = obj.getLong("createTime");
                        item.newsType = obj.getInt("newsType");
                        item.title = obj.getString("title");
                        item.show = obj.getInt("show");
                        item.mark = obj.getInt("mark");
                        item.type = obj.getInt("type");
                        item.jumpUrl = obj.getString("jumpUrl");
                        item.faceLocation = obj.getInt("facelocation");
                        item.source = obj.getString("source");
                        item.publishTime = obj.getLong("publishTime");
                        item.showTime = obj.getLong("showTime");
                        item.readCount = obj.getInt("readCount");

                        boolean isOneImg = viewType == 14
                                | viewType == 9;
                        if (isOneImg) {
                            item.imageUrl = obj.getString("imageUrl");
                        } else if (viewType == 13) {
                            item.imageUrls = new String[]{
                                    obj.getJSONArray("images").getJSONObject(0).getString("url"),
                                    obj.getJSONArray("images").getJSONObject(1).getString("url"),
                                    obj.getJSONArray("images").getJSONObject(2).getString("url")};
                        }

                        item.summary = obj.getString("summary");
                        item.origUrl = obj.getString("origUrl");
                        item.dexUrl = obj.getString("dexUrl");

                        newsList.add(item);
                    }
                }
            } catch (Exception e) {
                newsList = null;
            }
        }

        return newsList;
    }

    /**
     * Handler bound to the looper given to NewsLoader. It reads and writes the enclosing loader's
     * channels and state fields.
     */
    public final class RequestHandler extends Handler {

        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                //  开始请求
                case 1:
                    state = 2;

                    LoadRequest requestDataInfo = (LoadRequest) msg.obj;
                    if (requestDataInfo == null) {
                        state = 1;
                        return;
                    }

                    //  服务器返回的Channel
                    List<ChannelBean> channelList;

                    //  如果内存中没有Channel数据，就从缓存读Channel
                    //  如果有，就直接返回
                    if (channels == null) {
                        // The channel file is read whenever the in-memory list is null, including
                        // after a what 2 whose parse failed has cleared it.
                        channels = parseChannelsJson(readCache(context, requestDataInfo.request.getKeyPrefix(), 1));
                    }
                    channelList = channels;

                    String lang = "";
                    if (TextUtils.isEmpty(lang)) {
                        lang = requestDataInfo.request.getLanguage();
                    }
                    String country = "";
                    if (TextUtils.isEmpty(country)) {
                        country = requestDataInfo.request.getCountry();
                    }
                    String language;
                    // A news language set on the request skips channel matching altogether.
                    if (TextUtils.isEmpty(requestDataInfo.request.getNewsLanguage())) {
                        language = "";

                        if (TextUtils.isEmpty(country) ||
                                TextUtils.isEmpty(lang)) {
                            language = "";
                        }

                        // A channel whose lang equals the country is taken first, then overridden
                        // by the last channel whose lang starts with the request language. With no
                        // match the first channel wins, or an empty string if there are no
                        // channels. For channels en and hi, language hi and country IN, the first
                        // loop finds nothing and the second picks hi. An empty request language
                        // matches every channel, so the last channel is picked.
                        if (channelList != null && channelList.size() > 0) {
                            for (final ChannelBean channel : channelList) {
                                if (TextUtils.equals(channel.lang,
                                        country)) {
                                    language = channel.lang;
                                }
                            }

                            for (final ChannelBean channel : channelList) {
                                if (channel.lang
                                        .startsWith(lang)) {
                                    language = channel.lang;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(language)) {
                            if (channelList == null || channelList.size() <= 0) {
                                language = "";
                            } else {
                                language = channelList.get(0).lang;
                            }
                        }
                    } else {
                        language = requestDataInfo.request.getNewsLanguage();
                    }

                    //  获取国家
                    String newsCountry = "";
                    // With no news country in the request, the value parseChannelResponse saved in
                    // preferences is used.
                    if (TextUtils.isEmpty(requestDataInfo.request.getNewsCountry())) {
                        newsCountry = PrefsStore.getInstance(context).getString(requestDataInfo.request.getKeyPrefix() + "newscountry");
                    } else {
                        newsCountry = requestDataInfo.request.getNewsCountry();
                    }

                    String url = RequestUrlBuilder.getInstance().build(context,
                            requestDataInfo.request.getRequestType(), language,
                            newsCountry,
                            requestDataInfo.request.getAppId(),
                            requestDataInfo.request.getAppKey(),
                            requestDataInfo.request.getChannel(),
                            requestDataInfo.request.getVersion(), requestDataInfo.request.getDeviceId(), requestDataInfo.request.getKeyPrefix());
                    try {
                        if (requestDataInfo.request != null) {
                            // onFinished fires before the fetch, so it marks the request as under
                            // way rather than done.
                            requestDataInfo.listener.onFinished();

                            //  url编码
                            url = URLEncoder.encode(StringCodec.encode(url), "UTF-8");
                            // The URL was encoded with StringCodec and then URL-encoded. The
                            // string returned here is treated as the response and undone in
                            // reverse order, URL-decoding first and StringCodec second.
                            url = UrlParamUtils.request(requestDataInfo.request.getNewsUrl(), url);

                            String result = StringCodec.decode(URLDecoder.decode(url, "UTF-8"));

                            // An empty response is reported as an error and nothing is parsed.
                            if (TextUtils.isEmpty(result)) {
                                if (requestDataInfo.listener != null) {
                                    requestDataInfo.listener.onError("服务端返回数据为空");

                                    state = 1;
                                }
                            } else {
                                //  解析新闻内容
                                List<NewsItem> newsList = parseNewsResponse(result, requestDataInfo.listener);

                                //  更新新闻请求时间
                                PrefsStore.getInstance(context).putLong(requestDataInfo.request.getKeyPrefix() + "news", System.currentTimeMillis());

                                // The request timestamp above is saved even when parsing produced
                                // no items.
                                if (null != newsList && newsList.size() > 0) {
                                    if (requestDataInfo.listener != null) {
                                        // When the page size covers every item, all of them go out
                                        // with from 0 and isCache 0, and the cache file is left as
                                        // it was. Otherwise, with a page size of 10 and 25 items,
                                        // the first 10 go to the listener and the other 15 replace
                                        // the news cache. A page size of 0 or less sends an empty
                                        // page and caches every item.
                                        int needSize = requestDataInfo.request.getPageSize();

                                        if (needSize >= newsList.size()) {
                                            requestDataInfo.listener.onNewsLoaded(newsList, 0, 0);
                                        } else {
                                            List<NewsItem> firstTempList = new ArrayList<>();
                                            for (int i = 0; i < needSize; i++) {
                                                firstTempList.add(newsList.get(i));
                                            }

                                            // leftNewsList is the same list object as newsList, so
                                            // removeAll changes the parsed list in place.
                                            List<NewsItem> leftNewsList = newsList;
                                            leftNewsList.removeAll(firstTempList);
                                            requestDataInfo.listener.onNewsLoaded(firstTempList, 0, 0);

                                            cacheNewsData(requestDataInfo, leftNewsList);
                                        }
                                    }
                                } else {
                                    // A response that parses to no items gets this onError too.
                                    // For a non-zero code with a message, parseNewsResponse has
                                    // already reported once.
                                    if (requestDataInfo.listener != null) {
                                        requestDataInfo.listener.onError("请求成功，但是没有新闻数据");

                                        state = 1;
                                    }
                                }
                            }
                        }

                        state = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (requestDataInfo.listener != null) {
                            requestDataInfo.listener.onError("exception   e = " + e);
                        }

                        state = 1;
                    }
                    break;
                //  请求语言频道
                case 2:
                    state = 2;

                    LoadRequest langRequestDataInfo = (LoadRequest) msg.obj;
                    if (langRequestDataInfo == null) {
                        state = 1;
                        return;
                    }

                    try {
                        //  Url编码
                        String langUrl = RequestUrlBuilder.getInstance().build(context,
                                langRequestDataInfo.request.langRequestType, "",
                                7,
                                langRequestDataInfo.request.getAppId(),
                                langRequestDataInfo.request.getAppKey(),
                                langRequestDataInfo.request.getChannel(),
                                langRequestDataInfo.request.getVersion(), langRequestDataInfo.request.getDeviceId(), langRequestDataInfo.request.getKeyPrefix());
                        // The channel URL is encoded, and the returned string decoded, in the same
                        // way as the page request in case 1.
                        langUrl = URLEncoder.encode(StringCodec.encode(langUrl), "UTF-8");
                        langUrl = UrlParamUtils.request(langRequestDataInfo.request.getLangUrl(), langUrl);

                        String result = StringCodec.decode(URLDecoder.decode(langUrl, "UTF-8"));

                        // An empty reply ends the case without touching the in-memory channels or
                        // the channel file.
                        if (TextUtils.isEmpty(result)) {
                            state = 1;
                            if (langRequestDataInfo.listener != null) {
                                langRequestDataInfo.listener.onError("请求语言频道列表成功，但是，没有任何返回数据");
                            }
                            return;
                        }

                        List<ChannelBean> newChannels = parseChannelResponse(langRequestDataInfo, result);

                        // Assigning even a null result clears the in-memory list, so the next
                        // what-1 request falls back to the channel file.
                        channels = newChannels;
                        // Only a non-empty list updates the lang timestamp and rewrites the
                        // channel file. The old file is deleted first, and write errors are
                        // ignored.
                        if (newChannels != null && newChannels.size() > 0) {
                            PrefsStore.getInstance(context).putLong(langRequestDataInfo.request.getKeyPrefix() + "lang", System.currentTimeMillis());

                            //  这里面缓存了Channel数据
                            String json = channelsToJson(newChannels);
                            if (!TextUtils.isEmpty(json)) {
                                File file = channelCacheFile(context, langRequestDataInfo.request.getKeyPrefix());
                                FileWriter writer = null;
                                BufferedWriter bufferedWriter = null;
                                try {
                                    if (file.exists()) {
                                        FileUtils.delete(file);
                                    }

                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }

                                    writer = new FileWriter(file);
                                    bufferedWriter = new BufferedWriter(writer);

                                    bufferedWriter.write(json);
                                    bufferedWriter.flush();
                                } catch (Exception e) {
                                } finally {
                                    //  关流
                                    CursorUtils.closeQuietly(bufferedWriter);
                                    CursorUtils.closeQuietly(writer);
                                }

                                // state returns to 1 before refresh because refresh may call
                                // requestData, which drops requests while state is 2. The page
                                // request is then queued behind this message. The lang_success
                                // flag and the refresh happen only when a refresher is set and the
                                // channel JSON is non-empty.
                                if (refreshable != null) {
                                    PrefsStore.getInstance(context).setFlag(langRequestDataInfo.request.getKeyPrefix() + "lang_success");
                                    state = 1;
                                    //  接收到语言戳之后，开始请求第一屏
                                    refreshable.refresh();
                                }
                            }
                        }

                        state = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = 1;
                    }

                    break;
                case 3:
                    state = 2;

                    LoadRequest loadRequest = (LoadRequest) msg.obj;
                    if (loadRequest == null) {
                        state = 1;
                        return;
                    }

                    // Serves the next page from the news cache. With 25 cached items and a page
                    // size of 10, successive calls deliver 10, 10 and 5, rewriting the file with
                    // 15, then 5, then deleting it. The call after that reports an error. Cache
                    // pages report from 2 and isCache 1.
                    List<NewsItem> newsList = parseNewsCache(readCache(context, loadRequest.request.getKeyPrefix(), 2));

                    if (loadRequest.listener != null && newsList != null && newsList.size() > 0) {
                        int needSize = loadRequest.request.getPageSize();

                        if (needSize >= newsList.size()) {
                            loadRequest.listener.onNewsLoaded(newsList, 2, 1);
                            File file = newsCacheFile(context, loadRequest.request.getKeyPrefix());
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                        } else {
                            List<NewsItem> firstTempList = new ArrayList<>();
                            for (int i = 0; i < needSize; i++) {
                                firstTempList.add(newsList.get(i));
                            }

                            List<NewsItem> leftNewsList = newsList;
                            leftNewsList.removeAll(firstTempList);
                            loadRequest.listener.onNewsLoaded(firstTempList, 2, 1);
                            cacheNewsData(loadRequest, leftNewsList);
                        }
                    } else if (loadRequest != null) {
                        if (loadRequest.listener != null) {
                            loadRequest.listener.onError("缓存数据为空或者没有缓存数据");
                        }
                    }

                    state = 1;

                    break;
            }
        }

        /**
         * Replaces the news cache file with leftNewsList as JSON. A null or empty list, or a
         * failed conversion, writes an empty file; readCache then returns an empty string, which
         * parseNewsCache turns into null. The old file is deleted first, and write errors are
         * ignored.
         */
        private void cacheNewsData(LoadRequest loadRequest, List<NewsItem> leftNewsList) {
            String cache = "";
            if (leftNewsList != null && leftNewsList.size() != 0) {
                JSONArray array = newsToJson(leftNewsList);
                if (array != null) {
                    cache = array.toString();
                }
            }
            File file = newsCacheFile(context, loadRequest.request.getKeyPrefix());
            FileWriter writer = null;
            BufferedWriter bufferedWriter = null;
            try {
                if (file.exists()) {
                    FileUtils.delete(file);
                }
                if (!file.exists()) {
                    file.createNewFile();
                }

                writer = new FileWriter(file);
                bufferedWriter = new BufferedWriter(writer);

                bufferedWriter.write(cache);
                bufferedWriter.flush();
            } catch (Exception e) {
            } finally {
                CursorUtils.closeQuietly(bufferedWriter);
                CursorUtils.closeQuietly(writer);
            }
        }
    }

    /**
     * Pairs a listener with its request parameters and travels as obj in each RequestHandler
     * message.
     */
    public static final class LoadRequest {
        public LoadListener listener;
        public NewsRequestParams request;

        public LoadRequest(LoadListener loadListener, NewsRequestParams requestData) {
            this.listener = loadListener;
            this.request = requestData;
        }
    }

    /**
     * Called on the handler thread. from is 0 and isCache 0 for network pages, and from 2 and
     * isCache 1 for pages read from the cache.
     */
    public interface LoadListener {
        void onNewsLoaded(List<NewsItem> newsList, int from, int isCache);

        void onError(String error);

        void onFinished();
    }
}
