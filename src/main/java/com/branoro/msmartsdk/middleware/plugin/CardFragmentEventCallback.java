package com.branoro.msmartsdk.middleware.plugin;

/**
 * Told by MyCardFragment / MyCardFragmentService when the card's web view has been created,
 * before the page is loaded into it.
 */
public interface CardFragmentEventCallback {
    void onViewCreated(CardWebView webView);
}
