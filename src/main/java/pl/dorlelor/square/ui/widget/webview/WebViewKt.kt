/*
 * Shows a WebViewWidget as an embedded web page that loads the widget's url, with horizontal
 * padding from the current theme spacing. A remembered client logs every page, resource, error,
 * login and navigation callback through SquareLogger, then hands each one to the base WebClient
 * unchanged. Settings are applied once in onCreated, when the platform view is built: zoom is
 * turned off and JavaScript follows the widget's visible flag. Back presses are left to the host
 * because captureBackPresses is false.
 */
package pl.dorlelor.square.ui.widget.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.WebViewWidget
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.ui.getPadding
import pl.teldevo.webview.web.WebClient
import pl.teldevo.webview.web.WebView
import pl.teldevo.webview.web.rememberWebContentState

@Composable
fun WebViewWidget.Widget() {
    // The load state for the widget's url, handed to WebView below as its state.
    val webContentState = rememberWebContentState(url)

    val modifier = Modifier
        .padding(horizontal = getPadding().spacing.horizontal)

    // remember with no keys builds this client once and returns the same instance on every
    // recomposition, so WebView is not given a new client each time.
    val webViewClient = remember {
        object : WebClient() {

            /**
             * Prefix put in front of every message so these logs can be filtered together.
             */
            private val TAG = "WebView: "

            private fun log(msg: String) {
                SquareLogger.debug(TAG + msg)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                log("onLoadResource $url")
                super.onLoadResource(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                log("onPageCommitVisible $url")
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                log("onPageFinished $url")
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                log("onPageStarted $url")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // request and error are nullable, so the safe calls write "null" into the message
                // instead of throwing.
                log("onReceivedError ${request?.method} ${request?.url} ${error?.errorCode} ${error?.description}")
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                log("onReceivedHttpError ${request?.url} ${errorResponse?.statusCode}")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedLoginRequest(
                view: WebView?,
                realm: String?,
                account: String?,
                args: String?
            ) {
                log("onReceivedLoginRequest")
                super.onReceivedLoginRequest(view, realm, account, args)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // When request is null, toString on the null url yields the text "null" rather
                // than failing.
                log("shouldInterceptRequest ${request?.url.toString()}")
                // Only logs; the response comes from the base client, so requests are never
                // replaced here.
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Logs both the target url and the page the view is on, so redirects can be
                // traced.
                log("shouldOverrideUrlLoading ${request?.url} curr url=${view?.url}")
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    WebView(
        state = webContentState,
        modifier = modifier,
        captureBackPresses = false,
        onCreated = { webView ->
            webView.settings.apply {
                // First-time WebView initialization: no zooming, JavaScript as configured.
                this.setSupportZoom(false)
                this.setBuiltInZoomControls(false)
                // JavaScript is on only while the widget's visible flag is true.
                this.javaScriptEnabled = this@Widget.visible
            }
        },
        client = webViewClient
    )
}
