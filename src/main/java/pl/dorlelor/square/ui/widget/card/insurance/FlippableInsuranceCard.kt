/*
 * Builds the insurance product card from one DetailsCardPresentation. FlippableCard receives two
 * face builders and hands each of them a listener that turns the card, while each face is filled
 * from the model's front or back part. Both faces share one tap action that passes the card's id
 * to showDetailsOnClick, so the details open the same way from either side. The front stacks its
 * top row and middle lines, and leaves the time section to FrontCardContent's bottom slot.
 */
package pl.dorlelor.square.ui.widget.card.insurance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.SquareColors
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.widget.card.FlippableCard
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.insurance.rows.CounterRow
import pl.dorlelor.square.ui.widget.card.insurance.rows.InsuranceCardTopRow
import pl.dorlelor.square.ui.widget.card.insurance.rows.MiddleFrontRow
import unnamed.ProtectionRangeRow

/**
 * The insurance card with its two faces; a tap on either face reports the card's id (the insurance's details
 * action) through [showDetailsOnClick].
 */
@Composable
fun FlippableInsuranceCard(
    insuranceCardModel: DetailsCardPresentation,
    showDetailsOnClick: (Placeholder) -> Unit,
) {
    // FlippableCard decides which face is shown. The faces get the flip listener only as a
    // parameter and pass it on.
    FlippableCard(
        cardFront = { onCardFlipListener ->
            InsuranceCardFront(
                model = insuranceCardModel.front,
                onCardClickListener = { showDetailsOnClick(insuranceCardModel.id) },
                onCardFlipListener = onCardFlipListener,
            )
        },
        cardRear = { onCardFlipListener ->
            InsuranceCardRear(
                model = insuranceCardModel.back,
                switchAccessibilityText = insuranceCardModel.back.switchCardButtonModel.contentDescriptor.label,
                onCardClickListener = { showDetailsOnClick(insuranceCardModel.id) },
                onCardFlipListener = onCardFlipListener,
            )
        },
    )
}

/**
 * The front face: the title and subtitle with the switch button, the first and second lines, and at the bottom
 * the time section, either the day counter or the protection range (nothing without one).
 */
@Composable
private fun InsuranceCardFront(
    model: DetailsCardPresentation.Front,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
) {
    // No modifier is passed, so the face uses FrontCardContent's default and CardBase makes it
    // fill the width.
    FrontCardContent(
        onCardClickListener = onCardClickListener,
        topContent = {
            InsuranceCardTopRow(
                title = model.title,
                subtitle = model.subtitle,
                icon = SquareColors.insurance,
                switchAccessibilityText = model.switchCardButtonModel.contentDescriptor.label,
                onCardFlipListener = onCardFlipListener,
            )
            Spacer(modifier = Modifier.height(dimensions().spacing.medium))
            MiddleFrontRow(model = model)
        },
        bottomContent = {
            when (val timeSection = model.timeSection) {
                is DetailsCardPresentation.TimeSection.Counter -> CounterRow(timeSection)
                is DetailsCardPresentation.TimeSection.ProtectionRange -> ProtectionRangeRow(protectionRange = timeSection)
                // Without a time section, the bottom slot stays empty under the weighted spacer.
                null -> Unit
            }
        },
    )
}
