/*
 * Bridges WebView loading to the app. Each resource request is first offered to the asset loader,
 * page-commit events trigger onPageVisible, and each navigation is passed to onUrlLoad, whose
 * decision controls whether WebView proceeds.
 */
package pl.dorlelor.square.ui.view.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision

internal class AppWebViewClient(
	private val assetLoader: WebViewAssetLoader,
	private val onPageVisible: () -> Unit,
	private val onUrlLoad: (Uri?) -> RedirectDecision
) : WebViewClient() {

	override fun onPageCommitVisible(view: WebView?, url: String?) {
		onPageVisible()
	}

	override fun shouldInterceptRequest(
		view: WebView?,
		request: WebResourceRequest?
	): WebResourceResponse? {
		// A null response lets WebView fetch the resource normally.
		return request?.url?.let { assetLoader.shouldInterceptRequest(it) }
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
		// Returning true cancels the load, so only CANCEL stops navigation; ALLOW lets it
		// continue.
		return onUrlLoad(request?.url) == RedirectDecision.CANCEL
	}
}
