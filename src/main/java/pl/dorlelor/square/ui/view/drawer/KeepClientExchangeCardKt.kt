/*
 * Draws a fixed-size card with currency exchange details: a header strip, the name, an icon, two
 * descriptions, an info caption and a button. KeepClientExchangeCard passes its size arguments to
 * the private OfferCard, which draws the rounded, elevated background and hosts the content
 * column. Every text and the icon come from the given Detail. A button tap sends the button's
 * action value, not its label, to the caller's listener.
 */
package pl.dorlelor.square.ui.view.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerContent
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * The width, padding and height go straight to OfferCard. The listener's parameter is named text,
 * but it receives goToCurrencyExchangeButton.action, typed Any.
 */
@Composable
fun KeepClientExchangeCard(
    currencyExchangeDetail: BouncerContent.CurrencyExchange.Detail,
    width: Dp,
    padding: Dp,
    height: Dp,
    goToExchangeClickListener: (text: Any) -> Unit,
) = OfferCard(
    width = width,
    horizontalPadding = padding,
    height = height,
) {
    // Children stack top to bottom and are centred horizontally. Each gap is the same medium
    // spacing, and the spacer after the button leaves that same gap at the bottom of the card.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Header strip with rounded top corners only
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = Spacing.mediumSpacing,
                topEnd = Spacing.mediumSpacing,
            ),
            color = AppTheme.colors.card.header,
            elevation = 0.dp,
        ) {
            // The medium padding sits inside the header strip, so the headline stays clear of the
            // strip's edges while the coloured strip still spans the full width.
            SegmentedText(
                text = currencyExchangeDetail.header,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(appDimensions().spacing.medium),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline,
            )
        }
        Spacer(Modifier.height(appDimensions().spacing.medium))
        SegmentedText(
            text = currencyExchangeDetail.name,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
        Spacer(Modifier.height(appDimensions().spacing.medium))
        // The icon is always a 50.dp square, whatever width the card is given.
        Image(currencyExchangeDetail.icon, Modifier.size(50.dp))
        Spacer(Modifier.height(appDimensions().spacing.medium))
        SegmentedText(
            text = currencyExchangeDetail.description1,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        Spacer(Modifier.height(appDimensions().spacing.medium))
        SegmentedText(
            text = currencyExchangeDetail.description2,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        Spacer(Modifier.height(appDimensions().spacing.medium))
        SegmentedText(
            text = currencyExchangeDetail.info,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )
        Spacer(Modifier.height(appDimensions().spacing.medium))
        // Padding 0.dp is passed explicitly, so this container adds no spacing of its own around
        // the button.
        ScreenComponent(padding = 0.dp) {
            // The lambda reads the action when the button is tapped and hands it to
            // goToExchangeClickListener unchanged.
            PrimaryButton(
                text = currencyExchangeDetail.goToCurrencyExchangeButton.text,
                onClick = { goToExchangeClickListener(currencyExchangeDetail.goToCurrencyExchangeButton.action) },
            )
        }
        Spacer(Modifier.height(appDimensions().spacing.medium))
    }
}

@Composable
private fun OfferCard(
    width: Dp,
    horizontalPadding: Dp,
    height: Dp,
    content: @Composable () -> Unit,
) {
    // The modifier order matters: width is fixed first and padding applied after, so the visible
    // card is narrower than width. For example, width 300.dp with padding 16.dp gives a 268.dp
    // card. The height is fixed; the shadow is the drawer's elevation.
    Surface(
        modifier = Modifier
            .width(width)
            .height(height)
            .padding(horizontal = horizontalPadding),
        shape = RoundedCornerShape(Spacing.mediumSpacing),
        color = AppTheme.colors.card.background,
        elevation = DrawerDefaults.Elevation,
    ) {
        // The content is drawn inside the Surface, which clips it to the card's rounded shape. The
        // header strip uses the same mediumSpacing radius on its top corners, so its top edge
        // follows the card's outline.
        content()
    }
}
