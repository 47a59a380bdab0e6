package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.ui.widget.card.FlippableCard
import pl.dorlelor.square.app.widget.Placeholder

@Composable
fun FlippableAccountCard(
    model: DashboardCardModel,
    cardClickListener: () -> Unit,
    copyAction: () -> Unit,
    onActionClick: (Placeholder) -> Unit,
) {
    // Each face gets its flip listener from FlippableCard. Both faces share the model and card
    // click. Only the front gets onActionClick, and only the rear gets copyAction.
    FlippableCard(
        cardFront = { onCardFlipListener ->
            AccountCardFront(
                model = model,
                onCardClickListener = cardClickListener,
                onTitleClickListener = onCardFlipListener,
                onActionClick = onActionClick,
            )
        },
        cardRear = { onCardFlipListener ->
            AccountCardRear(
                model = model,
                cardClickListener = cardClickListener,
                onCardFlipListener = onCardFlipListener,
                copyAction = copyAction,
            )
        },
    )
}
