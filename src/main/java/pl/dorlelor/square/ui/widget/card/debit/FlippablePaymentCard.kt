package pl.dorlelor.square.ui.widget.card.debit

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.card.FlippableCard

@Composable
fun FlippablePaymentCard(
    model: DashboardCardModel2,
    onCardClickListener: () -> Unit,
    onActionClickListener: (Placeholder) -> Unit
) {
    // Each face receives its flip callback from FlippableCard and renders the same model; only the
    // front gets onActionClickListener, so action clicks can come only from the front.
    FlippableCard(
        cardFront = { onCardFlipListener ->
            PaymentCardFront(
                model = model,
                onCardClickListener = onCardClickListener,
                onCardFlipListener = onCardFlipListener,
                onActionClickListener = { onActionClickListener(it as Placeholder) }
            )
        },
        cardRear = { onCardFlipListener ->
            PaymentCardRear(
                model = model,
                onCardClickListener = onCardClickListener,
                onCardFlipListener = onCardFlipListener
            )
        }
    )
}
