/*
 * Supplies the composable lambdas for the spread card screen: real rendering, a loading preview
 * and a layered skeleton. The skeleton nests inward. skeletonLambda wraps componentLambda in a
 * ScreenComponent, componentLambda stacks three ComponentCards, and each card is filled by
 * contentLambda.
 */
package pl.dorlelor.square.app.screen.finance.cards.spreadable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.list.table.tableHeader2ColumnLoading

object SpreadCardScreenLambdas {

    /**
     * The screen type is fixed in this lambda's signature, so no cast is needed before rendering.
     */
    val renderLambda: @Composable RenderContext.(SpreadScreen) -> Unit = { screen ->
        SpreadCardTransactionScreenEntry(this, screen)
    }

    val previewLambda: @Composable () -> Unit = {
        SpreadCardTransactionScreenLoadingEntry()
    }


    /**
     * One card's placeholder is a list header, a two-column table header and five loading rows.
     * Content spacing separates the header from the table and also follows the rows.
     */
    val contentLambda: @Composable () -> Unit = {
        Column(
            content = {
                Spacer(Modifier.height(getPadding().spacing.section))

                ListHeaderLoading()

                Spacer(Modifier.height(getPadding().spacing.content))

                tableHeader2ColumnLoading()

                repeat(5) { showLoadingRow() }

                Spacer(Modifier.height(getPadding().spacing.content))
            }
        )
    }

    /**
     * Draws three cards, each preceded by a section gap, so no gap follows the last card.
     */
    val componentLambda: @Composable BoxScope.() -> Unit = {
        Column(
            content = {
                repeat(3) {
                    Spacer(Modifier.height(getPadding().spacing.section))

                    // contentLambda is declared earlier in this object, so it is already
                    // initialised when this reads it.
                    ComponentCard(content = contentLambda)
                }
            }
        )
    }


    /**
     * The outermost layer of the skeleton, and the only one typed for a ColumnScope receiver.
     */
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = componentLambda)
    }

}
