/*
 * Holds a web page's state as Compose snapshot state, so composables reading url, content, loading
 * state, title, icon, errors or webView recompose when these change.
 */
package pl.teldevo.webview.web

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

class WebContentState(webContent: WebContent) {
  var url: String? by mutableStateOf(null)
  
  /**
   * Starts as the content passed to the constructor and can be replaced later.
   */
  var content: WebContent by mutableStateOf(webContent)
  
  var loadingState: LoadingState by mutableStateOf(LoadingState.Initial)
  
  var title: String? by mutableStateOf(null)
  
  var icon: Bitmap? by mutableStateOf(null)
  
  /**
   * Changes to this list are observed element by element, and any object type is accepted.
   */
  val errors: SnapshotStateList<Any> = mutableStateListOf()
  
  /** Saved state of the web view; not observable. */
  var viewState: Bundle? = null
  
  var webView: WebView? by mutableStateOf(null)
}
