package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.exchange.AdBannerLoading
import pl.dorlelor.square.ui.widget.exchange.HeaderLoading
import pl.dorlelor.square.ui.widget.exchange.TableLeftRightLoading

// Loading placeholders used by the notification form.
object NotificationFormLambdas {

    /**
     * One shimmer block sized from Sizes.shimmerHeight. OrderFormLambdas.shimmer is identical, so
     * change both together.
     */
    val shimmer: @Composable BoxScope.() -> Unit = {
        Shimmer(
            modifier = Modifier.requiredHeight(Sizes.shimmerHeight).fillMaxWidth()
        )
    }

    /**
     * Header, banner and table placeholders, then shimmer in a ScreenComponent. The order form
     * adds a picker and edge spacers to this.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        HeaderLoading()
        AdBannerLoading()
        TableLeftRightLoading()
        ScreenComponent(
            content = shimmer
        )
    }
}
