package com.transsion.calendar.fragment.jsmethod;

/** Told when the web page's search field is closed. */
public interface JsSearchListener {
    void onSearchClosed();
}
