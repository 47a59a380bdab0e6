/*
 * Sets up a newly created WebView for static HTML text with no zoom or JavaScript, images loaded
 * automatically, overview mode on, and a transparent background.
 */
package pl.dorlelor.square.ui.view.html

import android.webkit.WebView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal val WebViewSettingsConfigurator: (WebView) -> Unit = { webView ->
    with(webView.settings) {
        this.setSupportZoom(false)
        this.builtInZoomControls = false
        this.javaScriptEnabled = false
        this.loadsImagesAutomatically = true
        this.loadWithOverviewMode = true
    }
    webView.setBackgroundColor(Color.Transparent.toArgb())
}
