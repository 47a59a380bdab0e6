/*
 * Renders a banner presenter's HTML in a WebView. In dark theme it uses the raw content, or a
 * version with the dark rules inlined when the WebView's major version is below 76. The height
 * comes from the banner size. Once the page first reaches the Loaded state, it clears a saved
 * visibility flag and calls dismiss on the model, which the client also receives.
 */
package pl.dorlelor.square.ui.view.html

import android.os.Build
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.feature.banner.presentation.BannerSize
import pl.dorlelor.square.ui.localDarkTheme
import pl.teldevo.webview.web.WebView
import pl.teldevo.webview.web.LoadingState
import pl.teldevo.webview.web.rememberWebContentState
import kotlin.text.substringBefore

@Composable
fun MarketingContentWebView(
    presenter: BannerPresenter?,
    modifier: Modifier = Modifier,
    onInteractionListener: () -> Unit = {},
) {
    // A null presenter renders nothing.
    if (presenter == null) return

    // Saved across recreation, so a banner that has already loaded does not call dismiss again.
    var visible by rememberSaveable { mutableStateOf(true) }
    val isDark = localDarkTheme.current
    // WebView below major version 76 gets the dark-mode media rules inlined
    val darkContent = rememberSaveable(presenter) {
        // Computed once per presenter. A device below API 26, or an unreadable WebView version,
        // counts as 0 and gets the inlined styles.
        if ((webViewMajorVersion() ?: 0) < 76) inlineDarkModeStyles(presenter.content) else presenter.content
    }

    // Rebuilt when the theme or presenter changes; light theme always uses the raw content.
    val model = remember(isDark, presenter) {
        MarketingBannerModelWithContentOverridden(
            content = if (!isDark) {
                presenter.content
            } else {
                darkContent
            },
            origin = presenter
        )
    }

    val webContent = rememberWebContentState(data = model.content, baseUrl = "https://localhost")

    WebView(
        state = webContent,
        modifier = applyBannerSize(modifier = Modifier, size = model.size)
            .fillMaxWidth()
            .then(modifier),
        captureBackPresses = false,
        onCreated = WebViewConfigurator,
        client = BannerWebViewClient(
            model = model,
            onInteractionListener = onInteractionListener
        )
    )

    // Restarts when the content changes. The visible check plus take(1) runs dismiss at most once,
    // on the first Loaded state.
    LaunchedEffect(model.content) {
        snapshotFlow { webContent.loadingState }
            .filter { it is LoadingState.Loaded && visible }
            .take(1)
            .collectLatest {
                visible = false
                model.dismiss()
            }
    }
}

/**
 * Parses the leading number of the WebView package version, so "75.0.3770.101" gives 75. It
 * returns null below Android O, where getCurrentWebViewPackage is unavailable, or when the package
 * or number is missing.
 */
private fun webViewMajorVersion(): Int? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null

    return android.webkit.WebView.getCurrentWebViewPackage()
        ?.versionName
        ?.substringBefore(".")
        ?.toIntOrNull()
}

/**
 * LARGE fills the parent, FLOATING is fixed at 46dp, and any other size grows up to 102dp.
 */
private fun applyBannerSize(modifier: Modifier, size: BannerSize) = when (size) {
    BannerSize.LARGE -> modifier.fillMaxSize()
    BannerSize.FLOATING -> modifier.height(46.dp)
    else -> modifier.heightIn(max = 102.dp)
}

/** [MarketingContentWebView] under the name the marketing section draws its banner by. */
@Composable
fun HtmlContent(model: BannerPresenter?) = MarketingContentWebView(model)
