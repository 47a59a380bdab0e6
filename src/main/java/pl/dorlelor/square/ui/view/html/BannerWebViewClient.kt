/*
 * Routes each navigation the banner WebView asks about to the presenter instead of loading it in
 * place.
 */
package pl.dorlelor.square.ui.view.html

import android.webkit.WebResourceRequest
import android.webkit.WebView

import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.teldevo.webview.web.BaseWebViewClient

class BannerWebViewClient(
    private val model: BannerPresenter,
    private val onInteractionListener: () -> Unit
) : BaseWebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The listener runs first; returning true keeps the WebView itself from loading the page.
        onInteractionListener()
        model.openUrl(request?.url.toString())
        return true
    }
}
