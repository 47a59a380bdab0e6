package pl.dorlelor.square.app.screen.marketing

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.html.MarketingContentWebView

/**
 * The marketing banner section of a product screen: the holder's current banner, nothing while
 * it holds none.
 */
@Composable
fun MarketingSection(banner: StateHolder<*>) {
    val presenter = banner.collectAsState().value as? BannerPresenter ?: return
    showBannerContent(presenter)
}

@Composable
fun showBannerContent(bannerPresenter: BannerPresenter) {
    ScreenComponent {
        MarketingContentWebView(bannerPresenter)
    }
}

/** [MarketingSection] under the name and argument the credit details screen calls it by. */
@Composable
fun BannerContent(marketingUiItem: StateHolder<*>) = MarketingSection(marketingUiItem)
