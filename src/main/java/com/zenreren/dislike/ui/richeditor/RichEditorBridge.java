package com.zenreren.dislike.ui.richeditor;

import android.webkit.JavascriptInterface;

/**
 * What the note page calls back as MRichEditor: getHtml(type, html) hands the page's HTML to the
 * callback set before the page was asked (refreshHTML(type) echoes the type).
 */
public class RichEditorBridge {
    public interface HtmlCallback {
        void getHtml(int type, String html);
    }

    private HtmlCallback htmlCallback;

    public void setOnGetHtmlListener(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    @JavascriptInterface
    public void getHtml(String type, String html) {
        if (htmlCallback != null) {
            htmlCallback.getHtml(Integer.parseInt(type), html);
        }
    }
}
