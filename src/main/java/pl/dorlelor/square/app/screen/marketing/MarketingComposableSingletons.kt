package pl.dorlelor.square.app.screen.marketing

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * The marketing section's lambdas: its loading shimmer, the banner content and the banner row
 * placeholder.
 */
object MarketingComposableSingletons {
    val sectionContent: @Composable () -> Unit = {
        MarketingContentShimmer()
    }

    val bannerContent: @Composable (BannerPresenter) -> Unit = { bannerPresenter ->
        showBannerContent(bannerPresenter)
    }

    /**
     * A 102 dp square shimmer, a gap, then a full-width shimmer of the same height.
     */
    val screenComponentContent: @Composable () -> Unit = {
        Row {
            Shimmer(Modifier.size(102.dp))
            Spacer(Modifier.width(appTheme().dimensions.spacing))
            Shimmer(Modifier.fillMaxWidth().height(102.dp))
        }
    }
}
