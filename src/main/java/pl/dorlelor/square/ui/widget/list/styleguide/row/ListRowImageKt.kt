/*
 * Draws two kinds of list-row image in Compose. One is a plain image that takes its height and
 * horizontal alignment from its model. The other is a gift-card image inside a bordered, elevated
 * card with a fixed aspect ratio. Both pass the model's image to Image, whose placeholder shows a
 * RemoteImage from staticDocumentPath and a rounded shimmer while it loads or fails. The private
 * extension helpers turn the model's alignment and height into Compose values.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.RemoteImage
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun ListRowImageModel.Widget() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().paddings.large)
    ) {

        // Align is only reachable inside BoxScope, so this modifier has to be built inside the
        // Box, after the size modifier.
        val modifier = getSizeModifier()
            .align(getAlignment())

        // Loading and error shimmers get the same height modifier as the image. With a Fixed
        // height the row keeps its height across states; with ImageHeightAuto they get no explicit
        // size.
        Image(
            imageSource = image,
            modifier = modifier,
            placeholder = {
                RemoteImage(
                    imagePath = it.staticDocumentPath,
                    contentScale = ContentScale.Crop,
                    topCornerRadius = Spacing.mediumSpacing,
                    bottomCornerRadius = Spacing.mediumSpacing,
                    loading = {
                        ImageShimmer(
                            modifier = getSizeModifier()
                        )
                    },
                    error = {
                        ImageShimmer(
                            modifier = getSizeModifier()
                        )
                    }
                )
            }
        )

    }
}

/**
 * The shimmer corners use Spacing.mediumSpacing, the same radius as the remote image and the gift
 * card.
 */
@Composable
fun ImageShimmer(modifier: Modifier) {
    Shimmer(
        modifier = modifier,
        shape = RoundedCornerShape(Spacing.mediumSpacing)
    )
}

/**
 * The aspect ratio is width over height, so a 318dp wide image is 200dp tall.
 */
private class RowMetrics(
    val padding: Dp = 8.dp,
    val aspectRatio: Float = 1.59f
)

private val metrics = RowMetrics()

@Composable
fun ListRowImageGiftCardsModel.Widget() {
    /**
     * Because matchHeightConstraintsFirst is false, full width is tried first and the height
     * follows from the ratio. One modifier is shared by the image, the remote image and both
     * shimmers.
     */
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(
            ratio = metrics.aspectRatio,
            matchHeightConstraintsFirst = false
        )
    /**
     * Horizontal padding goes on the card, so the image fills the card's inner width.
     */
    ComponentCard(
        modifier = Modifier.padding(
            horizontal = getPadding().paddings.large
        ),
        border = BorderStroke(1.dp, AppTheme2.colors.card.border),
        shape = RoundedCornerShape(Spacing.mediumSpacing),
        elevation = 5.dp
    ) {
        Image(
            imageSource = image,
            modifier = modifier,
            placeholder = {
                RemoteImage(
                    imagePath = it.staticDocumentPath,
                    modifier = modifier,
                    contentScale = ContentScale.FillBounds,
                    error = { ImageShimmer(modifier) },
                    loading = { ImageShimmer(modifier) }
                )
            }
        )
    }
}


private fun ListRowImageModel.getAlignment(): Alignment {
    // The when has no else branch, so a new ImageAlignment constant must be mapped here before the
    // code compiles.
    return when (alignment) {
        ListRowImageModel.ImageAlignment.START -> Alignment.CenterStart
        ListRowImageModel.ImageAlignment.CENTER -> Alignment.Center
    }
}

private fun ListRowImageModel.getSizeModifier(): Modifier {
    // Binding height to a local value lets the Fixed branch smart-cast and read its height.
    // ImageHeightAuto returns a bare Modifier, which leaves sizing to the content.
    return when (val imageHeight = height) {
        ListRowImageModel.ImageHeight.ImageHeightAuto -> {
            Modifier
        }

        is ListRowImageModel.ImageHeight.Fixed -> {
            Modifier.height(imageHeight.height.dp)
        }
    }
}
