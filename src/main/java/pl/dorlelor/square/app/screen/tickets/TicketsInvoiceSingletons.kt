/*
 * Holds the composable lambdas for the ticket settings and invoice area as fields of one object,
 * so each lambda is created once and callers get the same instance every time. contentLambda
 * passes a TicketSettingsScreen to Content inside a RenderContext, and invoicePreviewLambda shows
 * SkeletonLoading. invoiceSkeletonLambda draws the shimmer placeholder, and skeletonCardLambda
 * reuses it as the content of a ComponentCard, so any change to that skeleton also changes the
 * card.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketSettingsScreen
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object TicketsInvoiceSingletons {
    /**
     * The caller supplies the RenderContext receiver, and the screen argument goes to Content
     * unchanged.
     */
    internal val contentLambda: @Composable RenderContext.(TicketSettingsScreen) -> Unit =
        { it: TicketSettingsScreen ->
            Content(it)
        }

    internal val invoicePreviewLambda: @Composable () -> Unit =
        {
            SkeletonLoading()
        }

    // Shimmer placeholder laid out like the invoice content.
    internal val invoiceSkeletonLambda: @Composable () -> Unit =
        {
            Column(
                modifier =
                    Modifier.padding(
                        horizontal = getPadding().block.paddingLarge,
                        vertical = getPadding().block.paddingLarge,
                    ),
            ) {
                // Header bar is 180 dp wide, and its height comes from the paddingMedium token
                // rather than a separate size value.
                Shimmer(
                    modifier =
                        Modifier
                            .requiredHeight(PaddingTokens.paddingMedium)
                            .width(180.dp),
                )

                // The index is never read, so the range only sets how many identical rows are
                // drawn: 0..1 gives two.
                for (i in 0..1) {
                    Row(
                        modifier =
                            Modifier.padding(top = getPadding().block.paddingLarge),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Left part of each row is a 90 dp bar above a 120 dp bar, and the lower
                        // bar is taller because its height uses paddingLarge.
                        Column(Modifier) {
                            Shimmer(
                                modifier =
                                    Modifier
                                        .requiredHeight(PaddingTokens.paddingMedium)
                                        .width(90.dp),
                            )
                            Spacer(
                                Modifier.height(getPadding().block.noPadding),
                            )
                            Shimmer(
                                modifier =
                                    Modifier
                                        .requiredHeight(PaddingTokens.paddingLarge)
                                        .width(120.dp),
                            )
                        }
                        // Takes all the width left over in the Row, which pushes the 14 by 14 dp
                        // shimmer to the row's end.
                        Spacer(
                            Modifier.weight(1f),
                        )
                        // Padding comes before the size, so the start inset is added outside the
                        // 14 dp square and keeps it apart from the bars even when no width is left
                        // for the spacer.
                        Shimmer(
                            modifier =
                                Modifier
                                    .padding(start = getPadding().block.paddingLarge)
                                    .height(14.dp)
                                    .width(14.dp),
                        )
                    }
                }

                // Full-width paddingLarge gap between the rows and the two bottom bars.
                Spacer(
                    Modifier.requiredHeight(getPadding().block.paddingLarge).fillMaxWidth(),
                )
                Shimmer(
                    modifier = Modifier.requiredHeight(PaddingTokens.paddingMedium).fillMaxWidth(),
                )
                Spacer(
                    Modifier.height(getPadding().block.noPadding),
                )
                Shimmer(
                    modifier = Modifier.requiredHeight(PaddingTokens.paddingMedium).width(190.dp),
                )
            }
        }

    /**
     * Passes the invoiceSkeletonLambda field itself, so the card and the bare skeleton always draw
     * the same layout; the BoxScope receiver is unused.
     */
    internal val skeletonCardLambda: @Composable BoxScope.() -> Unit =
        {
            ComponentCard(content = invoiceSkeletonLambda)
        }
}
