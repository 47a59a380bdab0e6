/*
 * Collects load events for the web view given at construction; emit takes no action on them.
 */
package pl.teldevo.webview.web

import android.webkit.WebView
import kotlinx.coroutines.flow.FlowCollector

internal class PageLoadCollector(private val view: WebView) : FlowCollector<WebViewLoader.LoadEvent> {
  override suspend fun emit(value: WebViewLoader.LoadEvent) {
  }
}
