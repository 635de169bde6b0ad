package org.tercel.searchprotocol.lib;

// Stand-in for the search SDK's request bean: the position asked for and whether every item type is asked.
public class SearchProtocolInfo {
    public String pos;
    public boolean requestAll;

    public void setRequestAll() {
        requestAll = true;
    }
}
