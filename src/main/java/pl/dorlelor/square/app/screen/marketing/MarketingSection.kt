/*
 * Renders a marketing banner in several forms. The loadable entry points wait on a use case
 * through skeleton loading and show a shimmer placeholder meanwhile. They then hand the resulting
 * observable use case to a composable that observes the banner and fades and expands it in. The
 * positioned variant starts observing only once its parent lies horizontally within the screen
 * width. The floating variant slides the banner in only while a scroll state sits at the top, and
 * a null banner renders nothing.
 */
package pl.dorlelor.square.app.screen.marketing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.common.domain.LoadableUseCase
import pl.dorlelor.square.app.common.domain.ObservableUseCase
import pl.dorlelor.square.app.feature.banner.presentation.BannerEventListItem
import pl.dorlelor.square.ui.animation.defaultTween
import pl.dorlelor.square.ui.animation.fadeTween
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.html.HtmlContent
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun Navigator.MarketingContent(
    getMarketingBanner: LoadableUseCase
) {
    // The onSuccess lambda receives an ObservableUseCase, so MarketingContent(it) resolves to the
    // overload taking that type.
    PlatformScreenComponent(
        getMarketingBanner,
        loading = { MarketingContentShimmer() },
        onSuccess = { MarketingContent(it) }
    )
}

/**
 * Shows the banner only once the layout has been positioned within the screen width
 */
@Composable
fun MarketingContent(
    getMarketingBanner: ObservableUseCase,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    var isVisible by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // This runs after each layout pass and compares the parent's window x, converted
                // to dp, with the screen width; for example, 1200px at density 3 is 400dp, which
                // counts as on screen when the screen is 411dp wide.
                val screenWidth = configuration.screenWidthDp.dp
                // A missing parent counts as x = 0, which falls below the screen width and shows
                // the banner.
                val offsetX = it.parentLayoutCoordinates?.positionInWindow()?.x ?: 0f
                if (with(density) { offsetX.toDp() } < screenWidth) {
                    // The flag is only ever set to true, so once shown the banner stays composed
                    // even if the parent later moves off screen.
                    isVisible = true
                }
            }
    ){
        if (isVisible) {
            // The banner use case is observed only after the visibility check passes.
            MarketingContent(getMarketingBanner.observeAsState().value)
        }
    }
}

@Composable
private fun MarketingContent(
    model: BannerEventListItem?,
){
    if (model == null) {
        return
    }

    // Saved across recreation, so a restored screen starts already visible and does not replay the
    // enter transition.
    val isVisible = rememberSaveable {
        mutableStateOf(false)
    }

    // The flag flips after the first composition, so the first showing plays the enter transition;
    // a new eventId reruns the effect, but the flag is already true by then.
    LaunchedEffect(model.eventId) {
        isVisible.value = true
    }

    // The content fades in over 600 ms while expanding vertically, and later size changes are
    // animated.
    AnimatedVisibility(
        visible = isVisible.value,
        modifier = Modifier.animateContentSize(defaultTween()),
        enter = fadeIn(fadeTween(600)) + expandVertically(defaultTween())
    ) {
        ScreenComponent {
            HtmlContent(model)
        }
    }
}

@Composable
fun FloatingMarketingContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    model: BannerEventListItem?
) {
    if (model == null) {
        return
    }

    // Visible only while the content is scrolled to the top
    val isScrolledToTop by remember {
        // Derived state recomposes only when the at-top boolean changes, not on every scrolled
        // pixel.
        derivedStateOf { scrollState.value == 0 }
    }

    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // The offset lambdas return the full height, so the banner slides in from, and out to, one
        // height below its place.
        AnimatedVisibility(
            visible = isScrolledToTop,
            enter = slideInVertically(defaultTween()) { it },
            exit = slideOutVertically(defaultTween()) { it },
        ) {
            HtmlContent(model)
        }
    }
}

@Composable
fun MarketingContentShimmer(){
    ScreenComponent {
        MarketingComposableSingletons.screenComponentContent()
    }
}

/** [MarketingContent] in the form the dashboard calls it: the render context first, then the banner task. */
@Composable
fun MarketingContent(renderContext: RenderContext, getMarketingBanner: LoadableUseCase) =
    renderContext.SkeletonLoading(getMarketingBanner, skeleton = { MarketingContentShimmer() }) {
        // The loaded result is cast unchecked, so a task yielding any other type throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        MarketingContent(it as ObservableUseCase)
    }

/**
 * The task's [SkeletonLoading] under the name and arguments the marketing content calls it by: [loading]
 * stands in until [useCase] yields the banner holder, which [onSuccess] receives.
 */
@Composable
private fun PlatformScreenComponent(
    useCase: LoadableUseCase,
    loading: @Composable () -> Unit,
    onSuccess: @Composable (ObservableUseCase) -> Unit,
) = SkeletonLoading(useCase, loading = loading) {
    @Suppress("UNCHECKED_CAST")
    onSuccess(it as ObservableUseCase)
}

/** A banner stands for its own event: a new banner brings new content, and with it a new key for the enter animation. */
private val BannerEventListItem.eventId get() = content
