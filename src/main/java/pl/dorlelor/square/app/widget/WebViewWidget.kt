package pl.dorlelor.square.app.widget

/**
 * A web page shown inside a screen: [url] is loaded, and [visible] tells the WebView, when it is
 * created, whether to run the page's JavaScript.
 */
data class WebViewWidget(
    val url: String,
    val visible: Boolean,
)
