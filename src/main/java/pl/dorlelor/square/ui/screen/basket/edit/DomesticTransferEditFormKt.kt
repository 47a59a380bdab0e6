/*
 * Lays out an editable domestic transfer as one column of three section cards (sender, recipient
 * and transaction data), then a spacer and a full-width save button, all read from a single
 * DomesticTransferEditModel. Each optional part of the model is drawn only when its property is
 * non-null, and a StartingLeft separator is placed before every row after a card's header. A
 * separate loading composable shows a padded skeleton instead of the form. The private members at
 * the end adapt the model's types to the names the form calls them by.
 */
package pl.dorlelor.square.ui.screen.basket.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
fun DomesticTransferEditForm(
    model: DomesticTransferEditModel,
    onSave: () -> Unit = {},
) {
    // The focus manager is read here in composable scope because a CompositionLocal cannot be read
    // inside the onClick lambda, which runs outside composition.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier,
    ) {
        SenderData(model = model)
        RecipientData(model = model)
        TransactionData(model = model)
        Spacer(modifier = Modifier.height(getPadding().spacing.large))

        ScreenComponent {
            // On click, onSave runs first and focus is cleared afterwards; passing true forces
            // focus off even from a field that would otherwise keep it.
            PrimaryFullWidthButton(
                text = model.save.text,
                enabled = model.save.enabled.collectAsState().value,
                onClick = {
                    onSave()
                    focusManager.clearFocus(true)
                },
            )
        }
    }
}

@Composable
fun DomesticTransferFormEditLoading() {
    // The skeleton gets a large top and a medium bottom padding, taken from the same spacing scale
    // as the form.
    val modifier = Modifier
        .padding(top = getPadding().spacing.large, bottom = getPadding().spacing.medium)

    fullColumnSkeleton(
        modifier = modifier,
        content = EditFormComposables.skeletonLambda,
    )
}

@Composable
private fun SenderData(model: DomesticTransferEditModel) {
    SectionCard {
        ListHeader(text = model.senderHeader)

        Separators.StartingLeft()

        DropdownPicker(
            labeledItem = model.sourceModel,
        )

        // A non-null source summary adds three rows: a separator, the VAT account label row with
        // medium vertical padding, then a second picker bound to the summary.
        model.sourceSummary?.also { summary ->
            Separators.StartingLeft()

            val modifier = Modifier
                .padding(vertical = getPadding().spacing.medium)

            ListRowDescriptionMedium(
                value = model.vatAccountLabel,
                modifier = modifier,
            )

            Separators.StartingLeft()

            DropdownPicker(
                labeledItem = summary,
            )
        }

        Separators.StartingLeft()

        FormTextInput(
            model = model.senderName,
        )

        Separators.StartingLeft()

        FormTextInput(
            model = model.senderAddress,
        )

        // The email confirmation row and the info tip below each appear only when their model
        // property is non-null, so either may be absent independently.
        model.transfer?.also { input ->
            Separators.StartingLeft()

            TransferEmailConfirmationRow(input)
        }

        model.transferDetails?.also { tip ->
            Separators.StartingLeft()

            BorderedInfotip(
                borderedText = tip,
            )

            // This medium spacer is added only together with the info tip.
            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
        }
    }
}

@Composable
private fun RecipientData(model: DomesticTransferEditModel) {
    SectionCard {
        ListHeader(text = model.recipientHeader)

        Separators.StartingLeft()

        FormTextInput(
            model = model.recipientAccountNumber,
        )

        Separators.StartingLeft()

        // Both casts are unchecked, so the recipient name must hold a TextInputModel input and an
        // AwesomeIconModel action, or composition throws ClassCastException.
        RecipientNameRow(
            model = model.recipientName.input as TextInputModel,
            icon = model.recipientName.icon as AwesomeIconModel,
        )

        // The recipient message field is optional and, when null, leaves the recipient card ending
        // at the name row.
        model.recipientMessage?.also { input ->
            Separators.StartingLeft()

            FormTextInput(
                model = input,
            )
        }
    }
}

@Composable
private fun TransactionData(model: DomesticTransferEditModel) {
    SectionCard {
        ListHeader(text = model.transactionDataHeader)

        Separators.StartingLeft()

        // The amount is drawn through the imported Widget extension rather than FormTextInput.
        model.transferAmount.Widget()

        Separators.StartingLeft()

        FormTextInput(
            model = model.transferTitle,
        )
    }
}

// The form's parts under the names this form reads them by: the save action's enabled state, the
// source pickers passed as the labelled item, the VAT account label as the row's value and the
// recipient's icon button.
private val TextAction.enabled: StateHolder<Boolean>
    get() = isEnabled

/**
 * The call names model rather than labeledItem, so overload resolution picks the imported
 * DropdownPicker and this function does not call itself.
 */
@Composable
private fun DropdownPicker(labeledItem: PickerWidget) = DropdownPicker(model = labeledItem)

/**
 * The same applies here: naming text instead of value sends the call to the imported row, not back
 * into this overload.
 */
@Composable
private fun ListRowDescriptionMedium(value: RichText, modifier: Modifier) =
    ListRowDescriptionMedium(text = value, modifier = modifier)

private val InputWithIconButton.icon: AwesomeIconModel
    get() = action
