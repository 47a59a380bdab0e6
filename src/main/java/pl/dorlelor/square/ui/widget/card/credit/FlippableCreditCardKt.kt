/*
 * Shows a credit card as a two-sided card that can be turned over, with CreditCardFront and
 * CreditCardRear as its faces inside FlippableCard, both built from the same model.
 */
package pl.dorlelor.square.ui.widget.card.credit

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.card.FlippableCard

/**
 * Both faces report a click as onClickListener(model.id), so the caller gets the same identifier
 * whichever side is showing; only the front receives onRepaymentClickListener.
 */
@Composable
fun FlippableCreditCard(
    model: CardDetailsModel,
    onClickListener: (IdentifiablePlaceholder) -> Unit,
    onRepaymentClickListener: (Placeholder) -> Unit
) {
    // FlippableCard hands each face lambda a flip callback, and each face passes it on unchanged,
    // so turning the card is started from inside the faces.
    FlippableCard(
        cardFront = { onCardFlipListener ->
            CreditCardFront(
                model = model,
                onCardClickListener = { onClickListener(model.id) },
                onCardFlipListener = onCardFlipListener,
                onRepaymentClickListener = onRepaymentClickListener
            )
        },
        cardRear = { onCardFlipListener ->
            CreditCardRear(
                model = model,
                onCardClickListener = { onClickListener(model.id) },
                onCardFlipListener = onCardFlipListener
            )
        }
    )
}
