/*
 * Builds the loading and content composables of the gift card history detail screen and keeps one
 * instance of each in a singleton object. The full-column skeleton stacks two section cards
 * separated by section padding. The first card holds a header placeholder and a 185 dp shimmer
 * block. The second holds a header placeholder and five loading rows. The detail lambda passes the
 * screen state on to GiftCardsHistoryDetailScreen.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.giftCards.history.details.GiftCardHistoryDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/** Shared composable lambdas of the gift card history detail screen. */
internal object GiftCardsHistoryDetailSingletons {
    /**
     * Each property is built once, when the object is first accessed, so callers get the same
     * lambda instance every time instead of a new one per composition.
     */
    val detailRenderLambda = renderDetailLambda()
    val detailPlaceholderLambda = renderPlaceholderLambda()
    val detailSectionCardLambda = renderSectionCardLambda()
    val detailRowsSkeletonLambda = renderRowsSkeletonLambda()
    val detailFullColumnSkeletonLambda = renderFullColumnSkeletonLambda()
}

/**
 * Top card skeleton: an item gap, a header placeholder and another item gap, then a full-width
 * shimmer inset by the horizontal content padding and forced to 185 dp whatever the parent allows,
 * then a closing item gap.
 */
fun renderSectionCardLambda(): @Composable ColumnScope.() -> Unit = {
    Spacer(
            modifier = Modifier.height(getPadding().vertical.item)
    )
    ListHeaderLoading()
    Spacer(
            modifier = Modifier.height(getPadding().vertical.item)
    )
    val shimmerHeight = 185.dp
    Shimmer(
            modifier =
                    Modifier.fillMaxWidth()
                            .padding(
                                    horizontal = getPadding().horizontal.content
                            )
                            .requiredHeight(shimmerHeight)
    )
    Spacer(
            modifier = Modifier.height(getPadding().vertical.item)
    )
}

/**
 * After one section gap and the header placeholder, the loop draws five loading rows, each with
 * its own item gap above it, so the card shows five gaps and five rows.
 */
fun renderRowsSkeletonLambda(): @Composable ColumnScope.() -> Unit = {
    Spacer(
            modifier = Modifier.height(getPadding().vertical.section)
    )
    ListHeaderLoading()
    repeat(5) {
        Spacer(
                modifier = Modifier.height(getPadding().vertical.item)
        )
        showLoadingRow()
    }
}

/**
 * The singleton properties are read only when this lambda runs, not when it is built, so it can be
 * created inside the object's initializer without reading unset fields.
 */
fun renderFullColumnSkeletonLambda(): @Composable ColumnScope.() -> Unit = {
    Spacer(
            modifier = Modifier.height(getPadding().vertical.section)
    )
    SectionCard(content = GiftCardsHistoryDetailSingletons.detailSectionCardLambda)
    Spacer(
            modifier = Modifier.height(getPadding().vertical.section)
    )
    SectionCard(content = GiftCardsHistoryDetailSingletons.detailRowsSkeletonLambda)
}

/**
 * Uses the RenderContext receiver as the renderContext argument, so callers invoke it as an
 * extension on their context, passing only the screen state.
 */
private fun renderDetailLambda(): @Composable RenderContext.(GiftCardHistoryDetailsScreen) -> Unit =
        { screen ->
            GiftCardsHistoryDetailScreen(renderContext = this, screen = screen)
        }

/**
 * Placeholder shown in place of the detail content; it only delegates to
 * GiftCardsHistoryDetailLoading.
 */
private fun renderPlaceholderLambda(): @Composable () -> Unit =
        {
            GiftCardsHistoryDetailLoading()
        }
