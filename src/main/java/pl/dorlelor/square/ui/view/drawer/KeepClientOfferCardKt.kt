/*
 * Draws an offer card from a BouncerContent.OfferList.Detail, plus a shimmer placeholder shown in
 * its place while loading. KeepClientOfferCard stacks the detail's texts and two buttons in a
 * Column and hands that Column to OfferCard, which supplies the rounded, elevated surface. Buttons
 * don't act on their own: each tap passes the Placeholder action stored in its button model to a
 * listener from the caller. The private members at the end let the card's calls keep their own
 * argument names while reaching the imported components.
 */
package pl.dorlelor.square.ui.view.drawer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerContent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * maxWidth and startingPadding pass straight to OfferCard. The two listeners receive the action
 * carried by activateOfferButtonModel or offerDetailsButtonModel, not a fixed value.
 */
@Composable
fun KeepClientOfferCard(
    detail: BouncerContent.OfferList.Detail,
    maxWidth: Dp,
    startingPadding: Dp,
    onActivateClickListener: (Placeholder) -> Unit,
    onOfferDetailsClickListener: (Placeholder) -> Unit
) {
    OfferCard(
        maxWidth = maxWidth,
        startingPadding = startingPadding
    ) {
        // Brings the detail's properties into scope, so header, name, amount and the button models
        // below are read from detail.
        with(detail) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header strip with rounded top corners only
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(topStart = Spacing.mediumSpacing, topEnd = Spacing.mediumSpacing),
                    color = AppTheme2.colors.offerCard.headerBackground,
                    elevation = 0.dp,
                ) {
                    SegmentedText(
                        text = header,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(getPadding().spacing.medium),
                        textAlign = TextAlign.Center,
                        style = AppTheme2.typography.body,
                    )
                }
                // Spacing rhythm: medium gaps split the main blocks, and small gaps sit only
                // before the optional caption and between the two buttons.
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                SegmentedText(
                    text = name,
                    style = AppTheme2.typography.body,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                Separators.StartingLeft()
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                SegmentedText(
                    text = interestRateLabel,
                    style = AppTheme2.typography.body,
                    textAlign = TextAlign.Center,
                )
                // Uses the title style, so the rate value stands out from its label and from the
                // body-styled lines around it.
                SegmentedText(
                    text = interestRateValue,
                    style = AppTheme2.typography.title,
                    textAlign = TextAlign.Center,
                )
                SegmentedText(
                    text = duration,
                    style = AppTheme2.typography.body,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                )
                SegmentedText(
                    text = amount,
                    style = AppTheme2.typography.body,
                    textAlign = TextAlign.Center,
                )

                // The label is nullable. When it is null, neither the small spacer nor the caption
                // is emitted, so the amount is followed directly by the medium spacer.
                declineTransferLabel?.let { text ->
                    Spacer(modifier = Modifier.height(getPadding().spacing.small))
                    SegmentedText(
                        text = text,
                        style = AppTheme2.typography.caption,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.height(getPadding().spacing.medium))

                // Resolves to the private overload below, which drops the elevation argument.
                ScreenComponent(
                    elevation = 0.dp
                ) {
                    // The lambda reads activateOfferButtonModel.action at tap time and passes it
                    // on unchanged.
                    PrimaryFullWidthButton(text = activateOfferButtonModel.text, onClick = {
                        onActivateClickListener(activateOfferButtonModel.action)
                    })
                }

                Spacer(modifier = Modifier.height(getPadding().spacing.small))

                // Named onClick, so this call resolves to the private overload at the end, which
                // forwards it as onClickListener.
                ButtonLink(
                    text = offerDetailsButtonModel.text,
                    onClick = {
                        onOfferDetailsClickListener.invoke(offerDetailsButtonModel.action)
                    }
                )

                // Bottom gap, so the link doesn't touch the card's rounded bottom edge.
                Spacer(modifier = Modifier.height(getPadding().spacing.medium))
            }
        }
    }
}

/**
 * Takes no data and only fills a ComponentCard with a shimmer block. It is shaped only by padding
 * and height, not by KeepClientOfferCard's layout.
 */
@Composable
fun KeepClientOfferCardSkeleton() {
    Column(
        modifier = Modifier
            .padding(horizontal = getPadding().spacing.large + getPadding().spacing.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Horizontal inset on each side is large plus extraLarge spacing. The shimmer gets 80% of
        // the height available to it, with 2.dp above and below and rounded corners matching the
        // real card.
        ComponentCard {
            SkeletonBox(
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .fillMaxHeight(0.8f)
                    .clip(RoundedCornerShape(Spacing.mediumSpacing))
            )
        }
    }
}

/**
 * Gives KeepClientOfferCard's content its outer surface: fixed width, rounded corners, offer-card
 * background and drawer-level elevation.
 */
@Composable
private fun OfferCard(
    maxWidth: Dp,
    startingPadding: Dp,
    cardContent: @Composable () -> Unit,
) {
    // The padding comes after width in the chain, so it sits inside the fixed width. With maxWidth
    // 360.dp and startingPadding 16.dp, the surface itself is 328.dp wide.
    Surface(
        modifier = Modifier
            .width(maxWidth)
            .wrapContentHeight()
            .padding(horizontal = startingPadding),
        shape = RoundedCornerShape(Spacing.mediumSpacing),
        color = AppTheme2.colors.offerCard.background,
        elevation = DrawerDefaults.elevation,
        content = {
            cardContent()
        })
}

// Adapters in the forms this card calls.
/** The material drawer's elevation, which the card's shadow takes. */
private object DrawerDefaults {
    /**
     * The fully qualified name reaches the material library's object, which shares its name with
     * this private one.
     */
    val elevation = androidx.compose.material.DrawerDefaults.Elevation
}

/** A shimmer block of the modifier's size. */
@Composable
private fun SkeletonBox(modifier: Modifier) = Shimmer(modifier)

/** ScreenComponent has no elevation of its own; the card asks for none (0.dp). */
@Composable
private fun ScreenComponent(elevation: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(content = content)

/**
 * The private overload takes onClick and forwards it as onClickListener.
 */
@Composable
private fun ButtonLink(text: RichText, onClick: () -> Unit) = ButtonLink(text = text, onClickListener = onClick)
