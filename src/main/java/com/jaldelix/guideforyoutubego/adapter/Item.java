/*
 * Holds one row's title text, set in the constructor and never changed afterwards.
 */
package com.jaldelix.guideforyoutubego.adapter;

/**
 * One row of the guide list: the page title that ListAdsAdapter shows.
 */
public class Item {
    private String mText;

    public Item(String mText) {
        this.mText = mText;
    }

    public String getmText() {
        return mText;
    }
}
