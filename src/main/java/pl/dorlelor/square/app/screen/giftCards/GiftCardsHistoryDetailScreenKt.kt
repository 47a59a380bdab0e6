/*
 * Shows one gift card history entry: it sets the title, shows a skeleton until the screen's task
 * delivers a DetailsModel, and then lists that model's sections in a scrolling column. A tapped
 * entry goes to the screen's createResult, and only a Loaded result leads on to the first buy
 * step. navigateToHistoryDetail is how callers open this screen.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.giftCards.history.details.DetailsModel
import pl.dorlelor.square.app.feature.giftCards.history.details.DetailsResult
import pl.dorlelor.square.app.feature.giftCards.history.details.GiftCardHistoryDetailsScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
internal fun GiftCardsHistoryDetailScreen(renderContext: RenderContext, screen: GiftCardHistoryDetailsScreen) {
    // Keyed on screen, so the same click lambda is kept across recompositions and rebuilt only
    // when a different screen is passed.
    val onActionEntity = remember<(Placeholder) -> Unit>(screen) {
        { onEntityClicked(renderContext, screen, it) }
    }
    // Set outside SkeletonLoading, so the title shows while the skeleton is still loading.
    setupTitle(renderContext, screen.title)
    // Shows the skeleton until screen.task yields a DetailsModel, then the scrollable sections.
    SkeletonLoading(
        renderContext = renderContext,
        single = screen.task,
        skeleton = { GiftCardsHistoryDetailLoading() },
        content = { loaded ->
            val content = loaded as DetailsModel
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // The same large padding is used above and below the sections, so the list is
                // framed evenly while scrolling.
                Spacer(Modifier.height(getPadding().spacing.large))
                ListSectionsColumn(
                    sections = content.items,
                    onClickListener = onActionEntity
                )
                Spacer(Modifier.height(getPadding().spacing.large))
            }
        }
    )
}

/**
 * The content lambda is empty, so only what fullColumnSkeleton draws by itself appears while
 * loading.
 */
@Composable
internal fun GiftCardsHistoryDetailLoading() {
    fullColumnSkeleton(
        content = { }
    )
}

private fun onEntityClicked(
    renderContext: RenderContext,
    presentation: GiftCardHistoryDetailsScreen,
    entity: Placeholder
) {
    // The screen decides what a tap means: a Loaded result carries the presentation for the buy
    // flow, and Empty makes the tap do nothing.
    when (val result = presentation.createResult(entity)) {
        is DetailsResult.Loaded -> renderContext.navigateToBuyStepOne(result.presentation)
        DetailsResult.Empty -> Unit
    }
}

fun RenderContext.navigateToHistoryDetail(presentation: GiftCardHistoryDetailsScreen) {
    // The new screen is opened with the navigation bar and AlwaysDismissible as required features,
    // under this route name.
    renderWithOptions(
        NavOptions("detailhistory.pl.getin.user.home.giftcards") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        RendererFactory(
            presentation,
            content = { screen -> GiftCardsHistoryDetailScreen(this, screen) }
        )
    )
}
