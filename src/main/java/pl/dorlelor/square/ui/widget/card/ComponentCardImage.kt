package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem.ListItemStatus
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.view.RemoteImageByPath
import pl.dorlelor.square.ui.view.container.ComponentCard

/**
 * The card image as the card activation form gives it, in the layout of [CardImage]: the image by
 * path in a card of the payment card's ratio (1.612), dimmed unless the status is ACTIVE or
 * AWAITING, with the card number label at the bottom start.
 */
@Composable
fun ComponentCardImage(
    modifier: Modifier = Modifier,
    path: StaticDocumentPath,
    status: ListItemStatus? = null,
    label: RichText? = null,
) {
    Box(modifier) {
        BoxWithConstraints {
            ComponentCard(modifier = Modifier.width(maxWidth).height(maxWidth / 1.612f)) {
                Box(Modifier.fillMaxSize()) {
                    RemoteImageByPath(
                        path,
                        Modifier,
                        status == ListItemStatus.ACTIVE || status == ListItemStatus.AWAITING,
                        ContentScale.FillBounds,
                        Spacing.mediumSpacing,
                        Spacing.mediumSpacing,
                    )
                    label?.let {
                        Box(Modifier.align(Alignment.BottomStart)) {
                            InOverlay {
                                SegmentedText(it, Modifier.padding(CardSizes.cardPadding, CardSizes.cardSpacing))
                            }
                        }
                    }
                }
            }
        }
    }
}
