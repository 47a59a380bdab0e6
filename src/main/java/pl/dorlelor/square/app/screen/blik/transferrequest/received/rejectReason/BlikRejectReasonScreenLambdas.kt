/*
 * Supplies the composable lambdas for the BLIK reject-reason screen: one draws a loaded
 * RejectReasonView, and the others draw a skeleton while it loads. The skeleton is nested.
 * containerLambda wraps loadingContainerLambda, which puts listContentLambda in a card, and
 * footerContainerLambda wraps buttonLambda the same way. Both containers go through the private
 * ScreenComponentLoading overload below, which lays their ColumnScope content out in a Column.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received.rejectReason

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

internal object BlikRejectReasonScreenLambdas {
    /**
     * Passes the render context and loaded state straight to ShowRejectReasonScreen; no loading
     * placeholder is involved on this path.
     */
    val renderItemLambda: @Composable (RenderContext, RejectReasonView) -> Unit =
        { render, item ->
            ShowRejectReasonScreen(
                render = render,
                state = item,
            )
        }

    /**
     * The preview shows only the skeleton, so it needs neither a RenderContext nor a
     * RejectReasonView.
     */
    val previewLambda: @Composable () -> Unit =
        { ShowSkeletonLoading() }

    val listContentLambda: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier.padding(vertical = getPadding().spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ListHeaderLoading()
                // Four placeholder rows while the reasons are loading
                repeat(4) {
                    // The spacer comes before each row, so it also separates the header from the
                    // first row, giving four medium gaps in total.
                    Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                    showLoadingRow()
                }
            }
        }

    /**
     * The ColumnScope receiver lets this lambda match the private ScreenComponentLoading overload,
     * though the body itself does not use the scope.
     */
    val loadingContainerLambda: @Composable ColumnScope.() -> Unit =
        {
            ComponentCard(content = listContentLambda)
        }

    val containerLambda: @Composable () -> Unit =
        {
            ScreenComponentLoading(content = loadingContainerLambda)
        }

    val buttonLambda: @Composable ColumnScope.() -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FullWidthButtonLoading()
            }
        }

    /**
     * The footer placeholder is a single full-width loading button in its own loading container,
     * kept apart from the list card.
     */
    val footerContainerLambda: @Composable () -> Unit =
        {
            ScreenComponentLoading(content = buttonLambda)
        }
}

/** [ScreenComponentLoading] (a box) around content laid out as a column, the form the lambdas above hand it. */
@Composable
private fun ScreenComponentLoading(content: @Composable ColumnScope.() -> Unit) =
    ScreenComponentLoading { Column(content = content) }
