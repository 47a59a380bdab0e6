package pl.dorlelor.square.app.screen.banner.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsState
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.marketing.showBannerContent
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * A banner opened on its own: the banner loaded by the presenter's task, shown as the marketing
 * sections show it. A failed load puts a dialog in the presenter's holder; its dismiss button
 * loads the banner again, any other button closes the screen.
 */
@Composable
internal fun BannerDetailsScreen(renderContext: RenderContext, presentation: BannerDetailsPresenter) {
    renderContext.setupTitle(presentation.toolbar)
    val attempt = remember(presentation) { mutableIntStateOf(0) }
    val state = presentation.bannerContent.collectAsState().value
    LaunchedEffect(state) {
        if (state is BannerDetailsState.ContentState) {
            renderContext.getPopupHost().show(state.model) { placeholder ->
                when (presentation.type(placeholder)) {
                    BannerDetailsState.LoadingState -> attempt.intValue++
                    BannerDetailsState.ClosedState -> renderContext.host.goBack()
                    is BannerDetailsState.ContentState -> Unit
                }
            }
        }
    }
    SkeletonLoading(renderContext, presentation.closeAction, key = attempt.intValue, skeleton = { showLegalNoteSkeleton() }) {
        showBannerContent(it as BannerPresenter)
    }
}

fun RenderContext.pushBannerDetailsScreen(presentation: BannerDetailsPresenter) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.banner.details") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { BannerDetailsScreen(this, it) }
    )
}

// The name the notifications' information tab opens a banner by.
fun RenderContext.navigateToBannerDetails(presentation: BannerDetailsPresenter) = pushBannerDetailsScreen(presentation)
