/*
 * Holds the order form's loading placeholders: a fixed-height, full-width Shimmer block and a
 * column that lays out header, banner, table and item-picker placeholders, then the shimmer inside
 * a ScreenComponent. The content lambda puts screen-edge spacers before and after this stack, so
 * the placeholder keeps a top and bottom margin.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.exchange.AdBannerLoading
import pl.dorlelor.square.ui.widget.exchange.HeaderLoading
import pl.dorlelor.square.ui.widget.exchange.TableLeftRightLoading
import pl.dorlelor.square.ui.widget.picker.ItemPickerLoading

// Loading placeholders used by the order form.
object OrderFormLambdas {

    /**
     * Identical to NotificationFormLambdas.shimmer, so keep the two in step.
     */
    val shimmer: @Composable BoxScope.() -> Unit = {
        Shimmer(
            modifier = Modifier.requiredHeight(Sizes.shimmerHeight).fillMaxWidth()
        )
    }

    /**
     * Runs in a ColumnScope, so these calls stack vertically in this order; both spacers read
     * getPadding().vertical.screenEdge, so changing that value moves the top and bottom gaps
     * together.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().vertical.screenEdge))

        HeaderLoading()

        AdBannerLoading()

        TableLeftRightLoading()

        ItemPickerLoading()

        ScreenComponent(
            content = shimmer
        )

        Spacer(modifier = Modifier.height(getPadding().vertical.screenEdge))
    }
}
