/*
 * Runs page loading for a web view by collecting shared load events on the main thread and tracks
 * loading and ready flags as observable state.
 */
package pl.teldevo.webview.web

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class WebViewLoader(coroutineScope: CoroutineScope) {
  private val scope: CoroutineScope = coroutineScope
  
  /**
   * With replay of one, each new collector first gets the latest event.
   */
  private val events = MutableSharedFlow<LoadEvent>(replay = 1)
  
  var loading by mutableStateOf(false)
  
  var ready by mutableStateOf(false)
  
  suspend fun loadPage(view: WebView) {
    withContext(Dispatchers.Main) {
      // Collecting a shared flow never completes by itself, so loadPage suspends until its
      // coroutine is cancelled.
      events.collect(PageLoadCollector(view))
    }
  }
  
  interface LoadEvent {

  }
}
