/*
 * Holds a medium-height loading shimmer and a sample preview lambda. Each is created once as an
 * object property, so repeated reads return the same instance.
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

object DescriptionMediumSmallSingletons {
    /**
     * Draws a full-width Shimmer at the medium shimmer height, to stand in for row content while
     * data loads.
     */
    val mediumLoadingContent: @Composable () -> Unit = {
        Shimmer(
            Modifier
                .height(ShimmerHeights.medium)
                .fillMaxWidth()
        )
    }

    /**
     * Renders fixed sample text and the sample icon through ListRowDescriptionMedium.
     */
    val previewContent: @Composable RenderContext.() -> Unit = {
        ListRowDescriptionMedium(
            text = TextNodeFactory.createPlainText("Test"),
            enabled = BrandedIcons.sampleIcon()
        )
    }
}
