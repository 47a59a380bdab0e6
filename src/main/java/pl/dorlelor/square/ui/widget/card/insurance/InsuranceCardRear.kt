/*
 * Builds the rear face of an insurance card by filling the two slots of FrontCardContent. The top
 * slot stacks a header, a medium spacer and a column of key-value rows. The header carries the
 * title, the subtitle, the insurance background colour and the flip control. The bottom slot shows
 * the protection range from the same model.
 */
package pl.dorlelor.square.ui.widget.card.insurance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.SquareColors
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.insurance.rows.InsuranceCardHeader
import unnamed.ProtectionRangeRow

/**
 * Every value is taken straight from the prepared back-side model; switchAccessibilityText is
 * handed unchanged to the header for its flip control.
 */
@Composable
fun InsuranceCardRear(
    modifier: Modifier = Modifier,
    model: DetailsCardPresentation.Back,
    switchAccessibilityText: Tag,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
) {
    // The flip handler reaches only the header, while the card-wide click goes to FrontCardContent
    // itself.
    FrontCardContent(
        modifier = modifier,
        onCardClickListener = onCardClickListener,
        topContent = {
            InsuranceCardHeader(
                title = model.title,
                description = model.subtitle,
                backgroundColor = SquareColors.insurance,
                titleStyle = SquareTheme.typography.heading,
                switchAccessibilityText = switchAccessibilityText,
                onCardFlipListener = onCardFlipListener
            )

            Spacer(
                modifier = Modifier
                    .height(dimensions().spacing.medium)
            )

            Column {
                // The status, policy number and variant rows stack in this order. A null entry
                // draws nothing, so its row collapses instead of leaving a blank line. For
                // example, with a null policy number only status and variant appear.
                InsuranceKeyValueRow(keyValue = model.status)
                InsuranceKeyValueRow(keyValue = model.policyNumber)
                InsuranceKeyValueRow(keyValue = model.variant)
            }
        },
        bottomContent = {
            ProtectionRangeRow(
                protectionRange = model.protectionRange
            )
        }
    )
}
