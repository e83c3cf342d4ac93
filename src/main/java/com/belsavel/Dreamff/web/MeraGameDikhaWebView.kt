/*
 * Loads the page named by the web_url extra in a WebView with JavaScript enabled; the back button
 * goes to a ClickActionListener built with this activity.
 */
package com.belsavel.Dreamff.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickActionListener
import com.belsavel.Dreamff.R

/** Shows the page of the extra web_url in a WebView. */
class MeraGameDikhaWebView : AppCompatActivity() {
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        findViewById<View>(R.id.webBack).setOnClickListener(ClickActionListener(this, 16))
        // The elvis fallback means loadUrl never receives null, even when the extra is missing.
        webView.loadUrl(intent.getStringExtra("web_url") ?: "")
    }
}
