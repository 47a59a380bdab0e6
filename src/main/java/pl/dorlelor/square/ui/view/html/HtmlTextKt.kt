/*
 * Wraps an HTML fragment in a page styled from a TextStyle and theme colours, and shows it in a
 * WebView whose links open in Custom Tabs.
 */
package pl.dorlelor.square.ui.view.html

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.util.toHexString
import pl.teldevo.webview.web.WebView
import pl.teldevo.webview.web.rememberWebViewStateWithHtml

@Composable
fun HtmlText(
    htmlBody: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme2.typography.body.normal
) {
    val textColor = toHexString(style.color)

    val linkColor = toHexString(AppTheme2.colors.text.tertiary)

    // Font size is the style's sp value converted to pixels, e.g. 16sp at density 2 and font scale
    // 1 gives 32px; newlines are removed so the head becomes a single line.
    val htmlWithStyle = """
        <head>
        <style type="text/css">
        @font-face {font-family: RedHatDisplayRegular;src: url("file:///android_res/font/red_hat_display_regular.ttf")}
        body {font-family: RedHatDisplayRegular;font-size: ${with(LocalDensity.current) { style.fontSize.toPx() }.toInt()}px;text-align: left;color: $textColor; }
        a { color: $linkColor; }
        </style>
        </head>
    """.trimIndent().replace("\n", "")

    // Zero margins and a transparent background let the text sit flush over whatever is drawn
    // behind.
    val htmlTag = "<html>$htmlWithStyle<body style=\"margin: 0; padding: 0; background-color:transparent\">$htmlBody</body></html>"

    val webViewState = rememberWebViewStateWithHtml(htmlTag)

    WebView(
        webViewState,
        modifier,
        false,
        onCreated = WebViewSettingsConfigurator,
        client = CustomTabsWebViewClient()
    )
}
