/*
 * Shows a card-blocking screen in Compose. While the presentation's state loads it draws a fixed
 * skeleton, and once loaded it draws a scrollable styleguide list of the section's items. A click
 * on an item goes back to the presentation, which returns an outcome: a phone-call outcome starts
 * communication through the Android context, and a dismissed outcome does nothing.
 * NavigateToCardBlocking opens the screen with its navigation features.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingContent
import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingOutcome
import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingPresentation
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.header.ListHeaderSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionInitialsSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionSkeleton
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun CardBlockingScreen(
    context: RenderContext,
    cardBlocking: CardBlockingPresentation
) {
    // This call sits outside the SkeletonLoading lambda, so the title comes from the presentation
    // in both the loading and the loaded case.
    context.setupTitle(cardBlocking.title)
    // The loaded model is cast unchecked to CardBlockingContent, so a model of any other type
    // would throw ClassCastException here. Each click is routed with the current context and
    // presentation.
    context.SkeletonLoading(
        cardBlocking.state,
        skeleton = { CardBlockingScreenLoading() }
    ) { model ->
        CardBlockingScreenContent(
            content = model as CardBlockingContent,
            handleClick = { HandleCardBlockingClick(context, it, cardBlocking) }
        )
    }
}

@Composable
fun CardBlockingScreenContent(
    content: CardBlockingContent,
    handleClick: (Placeholder) -> Unit
) {
    TooltipScrollableColumn(
        Modifier.fillMaxSize(),
        PaddingValues(vertical = squareTheme().spacings.screenVertical)
    ) {
        // The items are collected as state, so the list recomposes whenever the section emits a
        // new item list. Each clicked item reaches handleClick as a Placeholder.
        StyleguideList(content.section.items.collectAsState().value, handleClick)
    }
}

@Composable
fun CardBlockingScreenLoading() {
    // The placeholder layout uses theme spacings around fixed shimmer blocks of 70dp and 30dp,
    // with header and option skeletons separated by horizontal dividers.
    FullColumnSkeleton(
        Modifier.padding(
            top = squareTheme().spacings.sectionVertical,
            bottom = squareTheme().spacings.screenBottom
        )
    ) {
        SectionCard {
            Spacer(Modifier.height(squareTheme().spacings.sectionTop))
            ListHeaderSkeleton()
            ScreenComponent {
                Shimmer(Modifier.requiredHeight(70.dp).fillMaxWidth())
            }
            Separators.Horizontal()
            ListOptionInitialsSkeleton()
            Separators.Horizontal()
            ListOptionSkeleton()
            Separators.Horizontal()
            Spacer(Modifier.height(squareTheme().spacings.sectionVertical))
            ScreenComponent {
                Shimmer(Modifier.requiredHeight(30.dp).fillMaxWidth())
            }
            Spacer(Modifier.height(squareTheme().spacings.sectionVertical))
        }
    }
}

private fun HandleCardBlockingClick(
    context: RenderContext,
    clickHandler: Placeholder,
    parentScreen: CardBlockingPresentation
) {
    // The presentation maps the clicked item to an outcome, and this function acts on that
    // outcome.
    val navigationOutcome = parentScreen.getBlockingDetails(clickHandler)

    // Only two outcome cases are handled here: a phone call, or a dismissal.
    when (navigationOutcome) {
        is CardBlockingOutcome.PhoneCallOutcome -> startCommunication(
            navigationOutcome,
            context.getContext()
        )

        // A dismissed outcome needs no navigation or side effect.
        CardBlockingOutcome.DismissedOutcome -> {
            // nothing to do
        }
    }
}

/**
 * The screen opens with global notifications, a navigation bar and always-dismissible behaviour.
 * render passes the presentation so the screen receives this RenderContext.
 */
fun RenderContext.NavigateToCardBlocking(presentation: CardBlockingPresentation) {
    this.renderWithOptions(
        NavOptions {
            features(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        render(presentation) { CardBlockingScreen(this, it) }
    )
}
