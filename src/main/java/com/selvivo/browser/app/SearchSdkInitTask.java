/*
 * Initializes the search SDK with this client's app id, version and package and a
 * SearchStatsForwarder, then asks HomepageDataManager for the homepage data. Both steps run in
 * order within one run call.
 */
package com.selvivo.browser.app;


import org.tercel.searchprotocol.lib.SearchProtocolInfo;

import unnamed.ClientInfo;
import unnamed.HomepageDataManager;
import unnamed.SearchSdk;

final class SearchSdkInitTask implements Runnable {
    /**
     * Runs on TaskExecutor. The SDK is initialized before the homepage request, which asks for
     * every item type at position "homepage".
     */
    @Override
    public final void run() {
        SearchSdk.Builder builder = SearchSdk.Builder.newBuilder();
        builder.appId = ClientInfo.getAppId(SuperBrowserApplication.appContext);
        // Must match the product id given to ProductConfig in onCreate.
        builder.productId = 20090;
        builder.version = ClientInfo.getVersion(SuperBrowserApplication.appContext);
        builder.enabled = true;
        builder.statsListener = new SearchStatsForwarder();
        // The package name is a fixed string, not read from the context.
        builder.packageName = "com.superunit.browser";
        // init is the last builder step, so every builder field must be set above it.
        builder.init(SuperBrowserApplication.appContext);

        SearchProtocolInfo searchProtocolInfo = new SearchProtocolInfo();
        searchProtocolInfo.pos = "homepage";
        searchProtocolInfo.setRequestAll();
        HomepageDataManager.getInstance(SuperBrowserApplication.appContext).request(searchProtocolInfo);
    }
}
