/*
 * Holds Compose lambdas that draw shimmer placeholders for the transfer screen while its data
 * loads. Each lambda is stored once as a val and handed on by reference. The four BoxScope
 * placeholders feed formSkeleton, which wraps each in its own ScreenComponent. detailsSkeleton is
 * a separate column that stands on its own.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.SkeletonSizes
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerWithDescriptionLoading

// Loading placeholders used by the domestic transfer form.
object ComposableSingletons {
    /**
     * The BoxScope receiver lets this lambda be passed straight as a ScreenComponent content
     * argument, as formSkeleton does.
     */
    val pickerLoading: @Composable BoxScope.() -> Unit = {
        PaymentMethodPickerLoading()
    }

    val pickerWithDescriptionLoading: @Composable BoxScope.() -> Unit = {
        PaymentMethodPickerWithDescriptionLoading()
    }

    val inputSectionLoading: @Composable BoxScope.() -> Unit = {
        TransferInputSectionLoading()
    }

    /**
     * The bar spans the full width, with its height taken from SkeletonSizes.block.
     */
    val blockLoading: @Composable BoxScope.() -> Unit = {
        Shimmer(Modifier.height(SkeletonSizes.block).fillMaxWidth())
    }

    /**
     * Placeholders come in a fixed order: picker, picker with description, input section, then
     * block, each inside its own ScreenComponent.
     */
    val formSkeleton: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = pickerLoading)
        ScreenComponent(content = pickerWithDescriptionLoading)
        ScreenComponent(content = inputSectionLoading)
        ScreenComponent(content = blockLoading)
    }

    // A wide title bar followed by four shorter line bars.
    val detailsSkeleton: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = getPadding().horizontal.regular),
            horizontalAlignment = Alignment.Start
        ) {
            // At 200.dp the title bar is twice as wide as each 100.dp line bar below it.
            Shimmer(
                Modifier.padding(vertical = getPadding().vertical.regular)
                    .height(SkeletonSizes.line)
                    .width(200.dp)
            )
            repeat(4) {
                // The separator comes before each bar, so the column has four separators and ends
                // on a bar rather than a separator.
                Separators.StartingLeft()
                Shimmer(
                    Modifier.padding(vertical = getPadding().vertical.regular)
                        .height(SkeletonSizes.line)
                        .width(100.dp)
                )
            }
        }
    }
}
