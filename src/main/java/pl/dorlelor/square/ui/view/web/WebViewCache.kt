/*
 * Holds one WebView per screen name in process-wide memory so a screen can reuse its page; a put
 * under an existing name replaces the view.
 */
package pl.dorlelor.square.ui.view.web

import android.webkit.WebView

object WebViewCache {
	private val cache = LinkedHashMap<String, WebView>()

	fun getWebView(screenName: String): WebView? = cache[screenName]

	fun putWebView(screenName: String, webView: WebView) {
		cache[screenName] = webView
	}
}
