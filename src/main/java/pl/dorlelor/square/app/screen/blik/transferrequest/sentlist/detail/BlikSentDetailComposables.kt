/*
 * Supplies composable lambdas for a sent BLIK transfer request detail screen. renderDetailContent
 * draws the loaded details, and the remaining values build a skeleton placeholder out of loading
 * widgets. The placeholder nests from the outside in: skeletonContent wraps
 * loadingContainerContent in ScreenComponentLoading. That container stacks two ComponentCards,
 * which hold headerListContent and repeatedRowsContent.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListAmountProgressLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionInitialsButtonLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.drawSmallLightLoadingRow
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

object BlikSentDetailComposables {


    /**
     * Passes its own RenderContext receiver as `render`, so the detail screen draws with the
     * context this lambda was invoked on.
     */
    val renderDetailContent: @Composable RenderContext.(
        TransferRequestDetailsScreen,
    ) -> Unit = @Composable { detail ->
        DisplayBlikSentTransferRequestDetailScreen(
            render = this,
            detailsScreen = detail,
        )
    }


    /**
     * Takes no data, so it can be shown before any TransferRequestDetailsScreen exists.
     */
    val previewContent: @Composable () -> Unit = @Composable {
        ShowSkeletonLoading()
    }


    val headerListContent: @Composable () -> Unit =
        @Composable {
            // The vertical padding reuses the standard spacing that also separates the rows
            // inside, keeping the card's edges and inner gaps equal.
            Column(
                modifier = Modifier.padding(
                    vertical = getPadding().spacing.standard
                )
            ) {
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().spacing.standard))

                drawSmallLightLoadingRow()
                Spacer(Modifier.height(getPadding().spacing.standard))
                // These two loading rows sit directly against the amount progress placeholder,
                // with no spacer between them.
                showLoadingRow()
                ListAmountProgressLoading()
                showLoadingRow()

                Spacer(Modifier.height(getPadding().spacing.standard))
                showLoadingRow()

            }
        }


    val repeatedRowsContent: @Composable () -> Unit =
        @Composable {
            Column(
                modifier = Modifier.padding(
                    vertical = getPadding().spacing.standard
                )
            ) {
                ListHeaderLoading()
                Spacer(Modifier.height(getPadding().spacing.standard))
                ListHeaderLoading()

                // Each of the three option placeholders is preceded by its own spacer, so the
                // first one is also separated from the second header.
                repeat(
                    3
                ) {
                    Spacer(Modifier.height(getPadding().spacing.standard))
                    ListOptionInitialsButtonLoading()
                }
            }
        }


    /**
     * The card contents are read when this lambda runs, not when the object is initialized.
     */
    val loadingContainerContent: @Composable BoxScope.() -> Unit =
        @Composable {
            Column {
                ComponentCard(
                    content = headerListContent,
                )

                Spacer(Modifier.height(getPadding().spacing.standard))
                ComponentCard(
                    content = repeatedRowsContent,
                )
            }
        }


    /**
     * Outermost layer of the skeleton chain. Its ColumnScope receiver is not used inside.
     */
    val skeletonContent: @Composable ColumnScope.() -> Unit =
        @Composable {
            ScreenComponentLoading(
                content = loadingContainerContent
            )
        }

}
