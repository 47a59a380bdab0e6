/*
 * Draws a tappable list option whose row shows a card image beside a multi-text block.
 * listOptionCardExtended passes the alignment, padding and click handler to ListOption, and fills
 * it with a row of CardImage, a spacer and the item's texts. CardImage draws icon images on a
 * fixed white surface. It hands every other source to ImageSourceView, with IconShimmer standing
 * in for loading, error and placeholder states. Every image box shares one 61 by 39 dp size.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem.ListItemStatus
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.ImageSourceView
import pl.dorlelor.square.ui.view.RemoteImageByPath
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * largeSize is used as the width and smallSize as the height in every box below, so all card
 * images keep the same 61 by 39 dp shape.
 */
private class CardSizes {
    val smallSize = 39.dp
    val largeSize = 61.dp
}

private val sizes = CardSizes()

@Composable
fun listOptionCardExtended(
    model: StatusImageListItem,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = getPadding().cardRowPadding.containerPadding, vertical = getPadding().cardListItemPadding.rowPadding),
    alignment: OptionAlignment = OptionAlignment.Right,
    onClickListener: () -> Unit
) {
    ListOption(
        modifier = modifier,
        alignment = alignment,
        padding = contentPadding,
        onClick = onClickListener,
    ) {
        Row {
            // The clip flag is true only while the status is ACTIVE or AWAITING, so a finished,
            // other or null status draws the image without clipping.
            CardImage(model.image, isInProgress(model.status))
            Spacer(Modifier.width(getPadding().cardListItemPadding.captionPadding))
            // weight(1f) gives the texts all the width left after the image and spacer, and
            // centres them vertically against the image.
            model.subComponent.renderSubComponent(
                Modifier.weight(1f).align(Alignment.CenterVertically)
            )
        }
    }
}

/**
 * A null status matches neither constant and yields false.
 */
private fun isInProgress(status: ListItemStatus?): Boolean =
    status == ListItemStatus.ACTIVE || status == ListItemStatus.AWAITING

@Composable
fun CardImage(
    imageResource: ImageSource,
    clip: Boolean
) {
    // A local image is drawn on its own white card instead.
    if (imageResource is ImageSource.IconImage) {
        LocalCardImage(imageResource)
        // The early return skips ImageSourceView, so the clip flag has no effect on icon images.
        return
    }
    // Only the document branch loads a remote image from its static path, and both a failed and a
    // pending load fall back to the same shimmer box.
    ImageSourceView(
        imageResource,
        documentImage = {
            RemoteImageByPath(
                path = it.staticDocumentPath,
                modifier = Modifier.width(sizes.largeSize).height(sizes.smallSize),
                clip = clip,
                cornerRadius = Spacing.smallSpacing,
                placeholderCornerRadius = Spacing.smallSpacing,
                loading = { IconShimmer() },
                error = { IconShimmer() },
            )
        },
        placeholder = { IconShimmer() },
    )
}

/** A local card image on a white rounded card of the card image's size. */
@Composable
private fun LocalCardImage(image: ImageSource.IconImage) {
    // requiredWidth and requiredHeight keep the card at its size even when the parent offers
    // smaller constraints.
    Surface(
        modifier = Modifier.requiredWidth(sizes.largeSize).requiredHeight(sizes.smallSize),
        shape = RoundedCornerShape(CornerRadius.regular),
        color = Color.White,
    ) {
        Box(Modifier.fillMaxSize()) {
            AppIcon(image, Modifier.fillMaxSize())
        }
    }
}

/**
 * [CardImage] under the names the mobile payments option row passes: an enabled card is drawn
 * active, a disabled one dimmed.
 */
@Composable
fun cardImage(imageSource: ImageSource, isEnabled: Boolean) = CardImage(imageSource, clip = isEnabled)

@Composable
fun IconShimmer(modifier: Modifier = Modifier) {
    // The fixed size comes first in the chain and the caller's modifier follows it.
    Shimmer(
        modifier = Modifier
            .height(sizes.smallSize)
            .width(sizes.largeSize)
            .then(modifier),
        shape = RoundedCornerShape(Spacing.smallSpacing)
    )
}

// The card's art is the entry's value and its texts the entry's item, as StatusImageListItem.Widget reads them.
private val StatusImageListItem.image get() = value as ImageSource

/**
 * This throws ClassCastException when the entry's item is not a MultiTextItem, as the image getter
 * does for a value that is not an ImageSource.
 */
private val StatusImageListItem.subComponent get() = item as MultiTextItem
