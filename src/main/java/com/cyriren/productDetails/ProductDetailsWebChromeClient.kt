/*
 * Chrome client for a WebView; its progress callback only passes through to the default
 * WebChromeClient behavior.
 */
package com.cyriren.productDetails

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProductDetailsWebChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
