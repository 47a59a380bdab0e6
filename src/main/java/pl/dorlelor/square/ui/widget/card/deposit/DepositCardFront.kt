/*
 * Builds the deposit product card as a composable that can flip between two faces.
 * FlippableDepositCard gives FlippableCard a builder for each face, and each builder receives the
 * flip callback that FlippableCard supplies. The front is built by DepositCardFront from the
 * model's front part, and the rear by depositCardRear from its back part. On the front,
 * FrontCardContent stacks the title row and the text lines in its top slot and the optional button
 * in its bottom slot.
 */
package pl.dorlelor.square.ui.widget.card.deposit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.feature.dashboard.presentation.FlipCardPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.AutoResizeableText
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PlainButton
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.widget.card.FlippableCard
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.card.ProductNameRow

/**
 * The button click passes the button's own id rather than a card id, so the caller can tell a
 * button press apart from a tap on the card, which goes through onCardClickListener.
 */
@Composable
fun DepositCardFront(
    model: FlipCardPresentation.Front,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
    onExtendButtonListener: (Placeholder) -> Unit,
) {
    FrontCardContent(
        onCardClickListener = onCardClickListener,
        topContent = {
            TopRow(model = model, onCardFlipListener = onCardFlipListener)
            MiddleRow(model = model)
        },
        bottomContent = {
            // The extend button is shown only when the model provides one
            model.button?.let { button ->
                PlainButton(
                    text = button.text,
                    onClick = { onExtendButtonListener(button.id) },
                )
            }
        },
    )
}

@Composable
private fun TopRow(
    model: FlipCardPresentation.Front,
    onCardFlipListener: () -> Unit,
) {
    // The default flag is collected as state rather than read once, so the current value is what
    // ProductNameRow receives each time this row is composed.
    val isDefault = collectAsState(model.isDefault).value

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The flip button sits in the right-icon slot next to the title row. Tapping it calls
        // whichever onCardFlipListener FlippableCard handed to this face.
        LayoutWithRightIcon(
            content = {
                ProductNameRow(
                    title = model.title,
                    showIcon = isDefault,
                    isDefaultTestTag = model.isDefaultTestTag,
                    accessibilityProvider = model.defaultIconContentDescriptor,
                )
            },
            rightIcon = {
                FrontSwitchButton(
                    flipCardButtonModel = model.switchCardButtonModel,
                    onCardFlipClick = onCardFlipListener,
                )
            },
        )
    }
}

@Composable
private fun MiddleRow(
    model: FlipCardPresentation.Front,
) {
    // The first line is drawn on every composition and is held to a single line, with ellipsis
    // overflow set.
    AutoResizeableText(
        text = model.firstLine,
        style = AppTheme2.typography.cardPrimaryText,
        overflow = TextOverflow.Ellipsis,
        maxLinesOption = MaxLinesOption.SINGLE,
    )
    // When secondLine is null, nothing is drawn and the card shows one text line. When it is
    // present, it is centred, uses the secondary card style and has no overflow mode set.
    model.secondLine?.let { secondLine ->
        AutoResizeableText(
            text = secondLine,
            style = AppTheme2.typography.cardSecondaryText,
            textAlign = TextAlign.Center,
            maxLinesOption = MaxLinesOption.SINGLE,
        )
    }
}

/**
 * The deposit card with its two faces: a tap on either face reports the card's id through [showDetailsOnClick];
 * the front's extend (or pay) button and the rear's copy button report their own ids through
 * [onExtendButtonListener].
 */
@Composable
fun FlippableDepositCard(
    depositCardModel: FlipCardPresentation,
    showDetailsOnClick: (Placeholder) -> Unit,
    onExtendButtonListener: (Placeholder) -> Unit,
) {
    // When back.copyAccountNumberButton is null, the rear's copy lambda does nothing. The flip
    // callbacks come from FlippableCard, not from the caller.
    FlippableCard(
        cardFront = { onCardFlipListener ->
            DepositCardFront(
                model = depositCardModel.front,
                onCardClickListener = { showDetailsOnClick(depositCardModel.id) },
                onCardFlipListener = onCardFlipListener,
                onExtendButtonListener = onExtendButtonListener,
            )
        },
        cardRear = { onCardFlipListener ->
            depositCardRear(
                model = depositCardModel.back,
                onCardClickListener = { showDetailsOnClick(depositCardModel.id) },
                onCardFlipListener = onCardFlipListener,
                onCopyAccountNumber = { depositCardModel.back.copyAccountNumberButton?.let { onExtendButtonListener(it.id) } },
            )
        },
    )
}
