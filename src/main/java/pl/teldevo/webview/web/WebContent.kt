package pl.teldevo.webview.web

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

sealed class WebContent {
  data class Url(val url: String) : WebContent()

  data class Data(val data: String, val baseUrl: String? = null) : WebContent()
}

sealed class LoadingState {
  object Initial : LoadingState()

  data class Loading(val progress: Float) : LoadingState()

  object Loaded : LoadingState()
}

@Composable
fun rememberWebContentState(url: String): WebContentState =
  remember(url) { WebContentState(WebContent.Url(url)) }

@Composable
fun rememberWebContentState(data: String, baseUrl: String? = null): WebContentState =
  remember(data, baseUrl) { WebContentState(WebContent.Data(data, baseUrl)) }

@Composable
fun rememberWebViewStateWithHtml(html: String): WebContentState = rememberWebContentState(data = html)

@Composable
fun rememberWebViewStateWithHTMLData(html: String): WebContentState = rememberWebContentState(data = html)
