/*
 * Serves as the WebView creation callback for banners. It sets a transparent background and
 * software rendering, and locks zoom and text scale at 100%. It also turns JavaScript off, loads
 * images automatically and enables overview mode.
 */
package pl.dorlelor.square.ui.view.html

import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal object WebViewConfigurator : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        webView.apply {
            // Transparent so whatever is drawn behind the WebView shows around the page content.
            setBackgroundColor(Color.Transparent.toArgb())
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
            with(settings) {
                setSupportZoom(false)
                textZoom = 100
                builtInZoomControls = false
                javaScriptEnabled = false
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
            }
        }
    }

}
