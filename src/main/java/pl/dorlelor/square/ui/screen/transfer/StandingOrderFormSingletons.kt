/*
 * Builds skeleton placeholders for a standing order form from Shimmer bars and composes them into
 * one column. loadingColumn stacks a spacer and four ScreenComponent slots: the payment method
 * picker placeholder, two ComponentCard skeletons and a full-width shimmer bar. The two card
 * skeletons differ only in how many narrow rows follow their wide title bar. Every piece is a
 * stateless lambda held as a val of one object, so each composition gets the same lambda
 * instances.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

/** Loading placeholders shown while the standing order form is being prepared. */
object StandingOrderFormSingletons {
    val pickerPreview: @Composable BoxScope.() -> Unit = {
        PaymentMethodPickerLoading()
    }

    /**
     * This reads loadingSkeletonShort only when it is composed, after the object has finished
     * initializing, so declaring the skeletons further down does not leave this content null.
     */
    val formHeader: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = loadingSkeletonShort)
    }

    val formFooter: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = loadingSkeletonLong)
    }

    /**
     * requiredHeight keeps the padding token's height even when the parent's constraints differ,
     * so the bar's thickness stays fixed while its width follows the parent.
     */
    val loadingBar: @Composable BoxScope.() -> Unit = {
        Shimmer(
            modifier = Modifier
                .requiredHeight(PaddingTokens.paddingXLarge)
                .fillMaxWidth(),
        )
    }

    /**
     * The ColumnScope receiver means this must run inside a Column; the spacer pushes the first
     * slot down by the current vertical spacer padding.
     */
    val loadingColumn: @Composable ColumnScope.() -> Unit = {
        Spacer(
            Modifier.height(getPadding().vertical.spacer),
        )
        ScreenComponent(
            content = pickerPreview,
        )
        ScreenComponent(
            content = formHeader,
        )
        ScreenComponent(
            content = formFooter,
        )
        ScreenComponent(
            content = loadingBar,
        )
    }

    val loadingSkeletonShort: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = getPadding().horizontal.regular,
                ),
        ) {
            // This wider 200 dp bar stands in for the card title, above the narrower 100 dp rows.
            Shimmer(
                modifier = Modifier
                    .padding(vertical = getPadding().vertical.regular)
                    .requiredHeight(PaddingTokens.paddingMedium)
                    .requiredWidth(200.dp),
            )

            // Four separator-and-bar pairs give one title and four rows; each separator comes
            // before its row, so none trails the last bar.
            repeat(4) {
                Separators.StartingLeft()
                Shimmer(
                    modifier = Modifier
                        .padding(vertical = getPadding().vertical.regular)
                        .requiredHeight(PaddingTokens.paddingMedium)
                        .requiredWidth(100.dp),
                )
            }
        }
    }

    val loadingSkeletonLong: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = getPadding().horizontal.regular,
                ),
        ) {
            Shimmer(
                modifier = Modifier
                    .padding(vertical = getPadding().vertical.regular)
                    .requiredHeight(PaddingTokens.paddingMedium)
                    .requiredWidth(200.dp),
            )

            // The layout matches the short skeleton but has five rows, so the footer card shows
            // six shimmer bars in total.
            repeat(5) {
                Separators.StartingLeft()
                Shimmer(
                    modifier = Modifier
                        .padding(vertical = getPadding().vertical.regular)
                        .requiredHeight(PaddingTokens.paddingMedium)
                        .requiredWidth(100.dp),
                )
            }
        }
    }
}
