package com.cyriren.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.cyriren.R
import com.utils.CommonUtility

/**
 * Shows a page inside the app. With webview_type help_key, param_url holds the page's html itself
 * (help and terms topics); with any other type ("", "redirect", "VIDEO", "PDF") it is a link to
 * open, such as the card payment page or a banner link.
 */
class WebViewActivity : AppCompatActivity() {

    var param_url: String = ""
    var webview_type: String? = null
    var toolbar_title: String? = null
    var isArabic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        getIntentValues()
        initToolbar()
        initWebView()
        loadPage()
    }

    private fun getIntentValues() {
        isArabic = CommonUtility.isLangArabic(this)
        param_url = intent.getStringExtra(getString(R.string.param_url)) ?: ""
        webview_type = intent.getStringExtra(getString(R.string.webview_type))
        toolbar_title = intent.getStringExtra(getString(R.string.toolbar_title_key))
    }

    private fun initToolbar() {
        val toolbarWebview: Toolbar = findViewById(R.id.toolbarWebview)
        setSupportActionBar(toolbarWebview)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<TextView>(R.id.webviewTitle).text = toolbar_title
        toolbarWebview.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initWebView() {
        val webView: WebView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        // Links followed from the page stay in this screen instead of opening a browser.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(R.id.pbWebview).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.pbWebview).visibility = View.GONE
            }
        }
    }

    private fun loadPage() {
        val webView: WebView = findViewById(R.id.webView)
        if (webview_type == getString(R.string.help_key)) {
            // Arabic topics get an rtl body, as the product features do.
            val html = if (isArabic) "<html><body dir=\"rtl\";>" else "<html><body>"
            webView.loadDataWithBaseURL(null, html + param_url + "</body></html>", "text/html; charset=utf-8", "utf-8", null)
        } else {
            webView.loadUrl(param_url)
        }
    }

    override fun onBackPressed() {
        val webView: WebView = findViewById(R.id.webView)
        // Back walks the pages opened inside the web view before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
