/*
 * Renders the basket summary as a card: a basket icon, a title and subtitle, and at the far end a
 * button that calls the caller's action. The texts and the button's enabled state are read through
 * collectAsUiState from state holders, while the button label is read as a plain value. Private
 * extension properties give the card its view of the summary: unchecked casts turn caption and
 * totalAmount into RichText holders, and the authorize action is wrapped in an AuthorizeButton.
 */
package pl.dorlelor.square.ui.screen.basket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout.BasketSummary
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.icon.appIconStyled

@Composable
fun paymentBasketSummaryCard(
    model: BasketSummary,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded; the bottom corners keep a zero radius.
    val shape = RoundedCornerShape(
        topStart = Spacing.mediumSpacing,
        topEnd = Spacing.mediumSpacing
    )

    // Zero elevation means the card casts no shadow and is set apart only by its themed
    // background.
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = AppTheme.colors.backgrounds.primary,
        elevation = 0.dp,
    ) {
        // The row spans the card's full width and centres icon, texts and button vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = padding.horizontal.large,
                    vertical = padding.vertical.medium
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appIconStyled(icon = AppIcons.Payments.basket)
            // Fixed gap between the icon and the text column.
            Spacer(modifier = Modifier.width(padding.vertical.small))
            Column {
                // Reads the holder's current value during composition, so the card shows the
                // latest title text.
                SegmentedText(text = model.title.collectAsUiState().value, style = AppTheme.textStyles.bodyMedium)
                SegmentedText(text = model.subtitle.collectAsUiState().value, style = AppTheme.textStyles.bodySmall)
            }

            // The weighted spacer takes all leftover width, which pushes the button to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            // The click goes straight to onAction; the card adds no handling of its own.
            PrimaryFullWidthButtonModel(
                text = model.authorizeButton.label,
                enabled = model.authorizeButton.isEnabled.collectAsUiState().value,
                onClick = onAction
            )
        }
    }
}

// The basket bridge fills the summary's caption with the screen title and its total with the amount label,
// both as RichText holders, and its authorize action is the summary's button.
@Suppress("UNCHECKED_CAST")
private val BasketSummary.title get() = caption as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.RichText>

/**
 * The subtitle comes from the summary's total amount holder.
 */
@Suppress("UNCHECKED_CAST")
private val BasketSummary.subtitle get() = totalAmount as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.RichText>

/** The summary's authorize action as the card reads it: its text as the label, its enabled state. */
private class AuthorizeButton(
    val label: pl.dorlelor.square.app.widget.RichText,
    val isEnabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
)

/**
 * Builds a new AuthorizeButton on every read, so the two reads in the card make two instances.
 */
private val BasketSummary.authorizeButton get() = AuthorizeButton(authorize.text, authorize.isEnabled)

/** The full-width button with the action's text and the caller's click. */
@Composable
private fun PrimaryFullWidthButtonModel(text: pl.dorlelor.square.app.widget.RichText, enabled: Boolean, onClick: () -> Unit) =
    pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton(text, enabled = enabled, onClick = onClick)
