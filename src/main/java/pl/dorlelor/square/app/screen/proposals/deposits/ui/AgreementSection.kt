/*
 * Draws the deposit form's agreements card from a DepositCreateForm.AgreementsModel. The card
 * holds a header, a check-all checkbox, and each agreement's checkbox with its documents as text
 * buttons beneath it. Accent-coloured required-information text closes the card. A click on a
 * document goes out through the handler as a Placeholder, and the card keeps no state of its own.
 * AgreementSection and the private helpers below only adapt the call name, the indentation and the
 * text style for this function.
 */
package pl.dorlelor.square.app.screen.proposals.deposits.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.selectable.SelectableValues
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShort
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButton

/**
 * Every row is read from the model on each recomposition, and the children of the Column appear on
 * screen in the order they are written.
 */
@Composable
fun DepositCreateAgreementSection(
    model: DepositCreateForm.AgreementsModel,
    handleInteraction: (Placeholder) -> Unit
) {
    ComponentCard {
        Column {
            ListHeader(model.header)
            // The check-all box is drawn like any other checkbox; what checking it does is left to
            // its ToggleItem, since this card only renders it.
            CheckboxShort(modifier = Modifier, checkbox = model.checkboxCheckAllModel)
            // Agreements are drawn in list order; with an empty list the card shows just the
            // header, the check-all box and the closing text.
            model.agreements.forEach { item ->
                CheckboxShort(modifier = Modifier, checkbox = item.checkbox)
                // Documents of an agreement are indented under its checkbox
                Column(modifier = Modifier.padding(start = AgreementSectionDimens.documentsIndent)) {
                    item.documents.forEach {
                        // The remember keyed on handleInteraction keeps one lambda instance until
                        // a different handler is passed, so buttons don't get a new onClick on
                        // every recomposition; the lambda passes on whatever Placeholder the
                        // button emits.
                        it.ListTextButton(
                            onClick = remember(handleInteraction) {
                                { entity: Placeholder -> handleInteraction(entity) }
                            }
                        )
                    }
                }
            }
            // A large gap sets the required-information text apart from the agreement list; the
            // medium spacer after it pads the card's bottom edge.
            Spacer(modifier = Modifier.height(spacing.vertical.large))
            SegmentedText(
                text = model.requiredInfoText,
                modifier = Modifier.padding(horizontal = spacing.horizontal.medium),
                style = SegmentedTextStyle(
                    color = AppTheme.colors.accent
                )
            )
            Spacer(
                modifier = Modifier
                    .height(spacing.vertical.medium)
            )
        }
    }
}

/** The agreement card under the name and argument names the deposit screen calls it by. */
@Composable
internal fun AgreementSection(
    model: DepositCreateForm.AgreementsModel,
    onHandleInteraction: (Placeholder) -> Unit,
) = DepositCreateAgreementSection(model, onHandleInteraction)

/** The agreement's checkbox under the name the card reads. */
private val DepositCreateForm.AgreementsModel.AgreementItem.checkbox: ToggleItem
    get() = checkboxModel

private object AgreementSectionDimens {
    /** The documents start where the checkbox label does, one checkbox width in. */
    val documentsIndent: Dp = SelectableValues.size
}

/** The default text style painted with the given colour (the accent is a gradient). */
@Composable
private fun SegmentedTextStyle(color: Brush): SegmentedTextStyle = AppTheme.typography.subStyle.let {
    // All four weights of the sub style get the same brush, so bold, thin or enlarged segments
    // keep the accent instead of their own colour.
    SegmentedTextStyle(it.normal.copy(brush = color), it.thin.copy(brush = color), it.bold.copy(brush = color), it.enlarged.copy(brush = color))
}
