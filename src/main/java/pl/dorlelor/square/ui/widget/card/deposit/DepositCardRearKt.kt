/*
 * Draws the back face of a deposit card in Compose. depositCardRear gives FrontCardContent two
 * sections: a top section with the title, the flip button and an optional account-number row with
 * a copy button, and a bottom section with one row per non-null detail entry. The three listeners
 * pass straight through to the card, the flip button and the copy button. The private extension
 * properties at the end map the presentation models to the names these composables read.
 */
package pl.dorlelor.square.ui.widget.card.deposit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.dashboard.presentation.FlipCardPresentation
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.segmentedText
import pl.dorlelor.square.ui.view.buttons.iconButton
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.card.FrontCardContent

/**
 * Draws one account-number row. The label and value sit stacked on the start side and a small copy
 * button sits on the end side, pushed apart by SpaceBetween.
 */
@Composable
private fun depositAccountCardMiddleRow(
    model: AccountNumberModel,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            segmentedText(
                text = model.label,
                textAlign = TextAlign.End,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.typography.rearCardLabel,
            )
            // Only the value sets an ellipsis, so a long account number is cut to one line with an
            // ellipsis, while the label is only limited to a single line.
            segmentedText(
                text = model.value,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.typography.rearCardValue,
            )
        }
        val icon = BrandedResources.copyIcon
        // The description is set on the icon before it reaches iconButton, so the button gets the
        // copy text wrapped by AccessibilityProvider.
        icon.contentDescription = AccessibilityProvider.of(Translations.accessibility.copyAccountNumber)
        // The lambda calls onClick each time the button is pressed.
        iconButton(
            modifier = Modifier.padding(end = dimensions.spacing.horizontal),
            icon = icon,
            isSmall = true,
            tag = Tag.of(""),
            onClick = { onClick() },
        )
    }
}

/**
 * Public entry for the back face. onCardClickListener goes to the card container,
 * onCardFlipListener to the switch button and onCopyAccountNumber to the copy button of the
 * account row.
 */
@Composable
public fun depositCardRear(
    model: FlipCardPresentation.Back,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
    onCopyAccountNumber: () -> Unit,
) {
    FrontCardContent(
        onCardClickListener = onCardClickListener,
        // title, flip button and account number
        topContent = {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    segmentedText(
                        text = model.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = MaxLinesOption.SINGLE,
                        style = AppTheme.typography.rearCardTitle,
                    )
                    // The switch button is drawn from the back's own button model, as on the
                    // card.
                    FrontSwitchButton(model.switchCardButtonModel, onCardFlipListener)
                }
                // The gap under the title row is drawn even when there is no account number, so
                // the title keeps the same spacing in both cases.
                Spacer(Modifier.height(dimensions.spacing.vertical))
                // Reading the property into a local lets the null check smart-cast it for the call
                // below.
                val accountNumberModel = model.accountNumber
                // With a null account number the whole row is left out, copy button included, so
                // onCopyAccountNumber cannot fire.
                if (accountNumberModel != null) {
                    depositAccountCardMiddleRow(accountNumberModel, onCopyAccountNumber)
                }
            }
        },
        // list of limits
        bottomContent = {
            Column {
                // One limitsItem is emitted per non-null detail, in the order of details. For
                // example, details of [a, null, b] give two rows: a, then b.
                model.limits.map { limitsItem(it) }
            }
        },
    )
}

/**
 * One limit row, with the label at the start and the value at the end, both in the rearCardLabel
 * style.
 */
@Composable
private fun limitsItem(model: AccountNumberModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The end padding keeps a gap between the label and the value when both are wide.
        segmentedText(
            text = model.label,
            modifier = Modifier.padding(end = dimensions.spacing.horizontal),
            overflow = TextOverflow.Ellipsis,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.typography.rearCardLabel,
        )
        segmentedText(
            text = model.value,
            textAlign = TextAlign.End,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.typography.rearCardLabel,
        )
    }
}

// The back's names as this face reads them: a detail row's title as its label, the detail rows present (absent
// entries, such as the owners of a deposit waiting for payment, are left out) as the limits, and the copy button's
// description as the deposit mapper gives it (the common copy icon text).
private val AccountNumberModel.label get() = title
private val FlipCardPresentation.Back.limits get() = details.filterNotNull()
private val pl.dorlelor.square.lib.translations.AccessibilityTranslations.copyAccountNumber
    get() = Translations.common().copy
