/*
 * Draws a payment card image whose height follows its available width, with an optional status
 * icon centred over it and an optional number label at the bottom-left. CardImage sizes a
 * ComponentCard from the measured maxWidth and stacks three layers in one Box: the remote image
 * from path, then the icon, then the number. The status decides the flag handed to the image
 * loader, and a shimmering skeleton fills both of the loader's trailing content slots. The private
 * helpers at the end map the names used here onto shared styleguide text, colour and shimmer
 * components.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem.ListItemStatus
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.RemoteImageByPath
import pl.dorlelor.square.ui.view.container.ComponentCard

// Width-to-height ratio of a payment card.
private const val CARD_RATIO = 1.612f

/**
 * The caller's modifier goes on the wrapping Box, so it limits the width that BoxWithConstraints
 * measures; the card itself gets a fresh modifier built from that width.
 */
@Composable
fun CardImage(
    modifier: Modifier = Modifier,
    path: StaticDocumentPath,
    status: ListItemStatus? = null,
    statusIcon: RichText? = null,
    number: RichText? = null,
) {
    Box(modifier) {
        BoxWithConstraints {
            // Height is width divided by CARD_RATIO, so a 322 dp wide slot gives a card about
            // 199.75 dp tall.
            ComponentCard(
                modifier = Modifier.width(maxWidth).height(maxWidth / CARD_RATIO)
            ) {
                // Box draws its children in order, so the icon and then the number are painted on
                // top of the image.
                Box(Modifier.fillMaxSize()) {
                    CardImageBody(path, status)

                    statusIcon?.let {
                        CardStatusIconBody(it)
                    }

                    number?.let {
                        CardNumberBody(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun CardImageBody(
    path: StaticDocumentPath,
    status: ListItemStatus?
) {
    // Arguments are positional: the same spacing value is passed twice, and both trailing lambdas
    // show CardImageShimmer.
    RemoteImageByPath(
        path,
        Modifier,
        isActive(status),
        ContentScale.FillBounds,
        Spacing.mediumSpacing,
        Spacing.mediumSpacing,
        { CardImageShimmer() },
        { CardImageShimmer() }
    )
}

@Composable
fun CardImageShimmer() {
    BoxWithConstraints {
        // This Shimmer is the local wrapper below, which only runs its content; the shimmer effect
        // itself comes from Skeleton.
        Shimmer {
            Skeleton(
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}

@Composable
private fun BoxScope.CardStatusIconBody(icon: RichText) {
    // The icon is aligned to the centre of the whole card and does not depend on the number label.
    InOverlay {
        LabelText(
            uiLabel = icon,
            modifier = Modifier
                .align(Alignment.Center),
            style = AppTheme.typography.icon,
        )
    }
}

@Composable
private fun BoxScope.CardNumberBody(number: RichText) {
    // Modifier order matters here. Padding comes before the clipping layer, so the inset stays
    // transparent. Background comes after it, so the backing is clipped to rounded corners instead
    // of being drawn square.
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(getPadding().card.content)
            .graphicsLayer {
                shape = RoundedCornerShape(Spacing.mediumSpacing)
                clip = true
            }
            .background(AppTheme.colors.cardOverlay)
    ) {
        // The number's own padding sits inside the rounded backing, setting the gap between the
        // text and its edges.
        InOverlay {
            LabelText(
                uiLabel = number,
                modifier = Modifier
                    .padding(CardSizes.cardPadding, CardSizes.cardSpacing)
            )
        }
    }
}

/**
 * Only ACTIVE and AWAITING count as active; null and every other status give false.
 */
@Composable
private fun isActive(status: ListItemStatus?): Boolean {
    return when (status) {
        ListItemStatus.ACTIVE, ListItemStatus.AWAITING -> true
        else -> false
    }
}

// The card's parts under the names this file draws them by.

/** A label on the card image: its text in [style] (the card number in the body style). */
@Composable
private fun LabelText(
    uiLabel: RichText,
    modifier: Modifier = Modifier,
    style: pl.dorlelor.square.ui.SegmentedTextStyle = AppTheme.typography.body,
) = pl.dorlelor.square.ui.SegmentedText(uiLabel, modifier = modifier, style = style)

/** The dimmed backing of the card number: the overlay colour (ui900 at half opacity). */
private val pl.dorlelor.square.ui.AppColors.cardOverlay get() = overlay.overlay

/** The loading card: its [content] shimmers. */
@Composable
private fun Shimmer(content: @Composable () -> Unit) = content()

/** A shimmering block filling [modifier]. */
@Composable
private fun Skeleton(modifier: Modifier) = pl.dorlelor.square.ui.view.shimmer.Shimmer(modifier)
