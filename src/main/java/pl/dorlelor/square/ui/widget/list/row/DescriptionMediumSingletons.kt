/*
 * Holds composable lambdas that are built once as properties of an object and passed around as row
 * content. Three of them draw a full-width Shimmer at the thin, medium or bold height from
 * ShimmerHeights. The fourth renders ListRowDescriptionMedium with fixed sample text and the
 * sample icon. Because they are object vals, every caller gets the same lambda instance.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.ui.BrandedIcons
import pl.dorlelor.square.ui.ShimmerHeights
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object DescriptionMediumSingletons {
    /**
     * ListRowDescriptionThinLoading passes this lambda straight to ListRowBox as its content.
     */
    val thinLoadingContent: @Composable () -> Unit = {
        Shimmer(
            Modifier
                .height(ShimmerHeights.thin)
                .fillMaxWidth()
        )
    }

    /**
     * ListRowDescriptionMediumLoading uses this as its ListRowBox content.
     */
    val mediumLoadingContent: @Composable () -> Unit = {
        Shimmer(
            Modifier
                .height(ShimmerHeights.medium)
                .fillMaxWidth()
        )
    }

    /**
     * ListRowDescriptionBoldLoading uses this as its ListRowBox content.
     */
    val boldLoadingContent: @Composable () -> Unit = {
        Shimmer(
            Modifier
                .height(ShimmerHeights.bold)
                .fillMaxWidth()
        )
    }

    /**
     * This lambda needs a RenderContext receiver in scope. The sample icon goes in through the
     * enabled parameter and becomes the trailing icon. No click handler is given, so tapping the
     * icon does nothing.
     */
    val previewContent: @Composable RenderContext.() -> Unit = {
        ListRowDescriptionMedium(
            text = TextNodeFactory.createPlainText("Test"),
            enabled = BrandedIcons.sampleIcon()
        )
    }
}
