package org.tercel.searchprotocol.lib;

// Stand-in for the search SDK's top-site bean: one home tile as the SDK hands it over.
public class TopSiteInfo {
    public int topsite;
    public int deepColor;
    public int pos;
    public int nav;
    public String key;
    public String url;
    public String imgUrl;
    public String title;
    public String color;
}
