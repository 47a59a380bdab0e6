package pl.teldevo.webview.web

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows the state's content in an android WebView. With captureBackPresses, back goes through the
 * page's history while it has one.
 */
@Composable
fun WebView(
  state: WebContentState,
  modifier: Modifier = Modifier,
  captureBackPresses: Boolean = true,
  onCreated: (android.webkit.WebView) -> Unit = {},
  client: WebClient = remember { WebClient() },
) {
  val webView = state.webView

  BackHandler(captureBackPresses && webView?.canGoBack() == true) {
    webView?.goBack()
  }

  LaunchedEffect(webView, state.content) {
    when (val content = state.content) {
      is WebContent.Url -> webView?.loadUrl(content.url)
      is WebContent.Data ->
        webView?.loadDataWithBaseURL(content.baseUrl, content.data, "text/html", "utf-8", null)
    }
  }

  AndroidView(
    factory = { context ->
      android.webkit.WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        onCreated(this)
        client.state = state
        webViewClient = client
      }.also { state.webView = it }
    },
    update = { view ->
      client.state = state
      state.webView = view
    },
    modifier = modifier,
  )
}
