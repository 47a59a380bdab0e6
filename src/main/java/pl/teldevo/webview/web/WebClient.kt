package pl.teldevo.webview.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the WebContentState of its WebView up to date: url, loading state and errors.
 */
open class WebClient : WebViewClient() {
  internal var state: WebContentState? = null

  override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    state?.apply {
      loadingState = LoadingState.Loading(0f)
      errors.clear()
      this.url = url
      icon = favicon
    }
  }

  override fun onPageFinished(view: WebView, url: String?) {
    super.onPageFinished(view, url)
    state?.apply {
      loadingState = LoadingState.Loaded
      title = view.title
    }
  }

  override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
    if (error != null) state?.errors?.add(error)
  }
}

typealias BaseWebViewClient = WebClient
