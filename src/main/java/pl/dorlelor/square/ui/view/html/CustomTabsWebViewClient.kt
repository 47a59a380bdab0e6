/*
 * Opens http and https links from a WebView in a Custom Tab instead of loading them in place.
 */
package pl.dorlelor.square.ui.view.html

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import pl.teldevo.webview.web.BaseWebViewClient

/**
 * Simple client that makes URL links (with `http` or `https` scheme) open via Custom Tabs.
 */
internal class CustomTabsWebViewClient : BaseWebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A null request or URL, or any other scheme, returns false so the WebView handles it
        // normally.
        val url: Uri = request
            ?.url
            ?.takeIf { url -> url.scheme == "http" || url.scheme == "https" }
            ?: return false
        // Throws IllegalArgumentException if the view is null.
        requireNotNull(view) { "Missing WebView." }

        val context = view.context
        CustomTabsIntent
            .Builder()
            .build()
            .launchUrl(context, url)
        return true
    }

}
