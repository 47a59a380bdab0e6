/*
 * Renders a prepaid transfer form as one column: a card with the source product picker, a
 * recipient and amount section, an agreement section, a spacer and a full-width confirm button.
 * Both callbacks receive Placeholder values. onSecondAction goes only to the source picker, and
 * onFirstAction goes to the recipient name input, each agreement document and the confirm button.
 * The amount controls depend on two state values, the picked carrier and the amount picker. The
 * private helpers at the end cast or wrap the form's members into the types the layout calls take,
 * and the loading composables draw empty containers.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckbox
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxWithRichText
import pl.dorlelor.square.ui.widget.list.styleguide.button.widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.ListAmountInput
import pl.dorlelor.square.ui.widget.list.styleguide.input.ListTextInput
import pl.dorlelor.square.ui.widget.loader.SkeletonColumn
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel

/**
 * Entry composable; the default no-op callbacks let a caller render the form without handling any
 * action.
 */
@Composable
fun PrepaidTransferForm(
    model: PrepaidTransferForm,
    onFirstAction: (Placeholder) -> Unit = {},
    onSecondAction: (Placeholder) -> Unit = {},
) {
    Column {
        ScreenComponent {
            ComponentCard {
                ProductPickerAccordion(
                    picker = model.source,
                    onAction = onSecondAction
                )
            }
        }

        // The details section gets onFirstAction, which it hands only to the recipient name input.
        TransferDetailsSection(
            form = model,
            onAction = onFirstAction,
        )
        // Header and checkbox are passed on their own although both come from model.agreement, so
        // the section takes them as RichText and ToggleItem while the agreement itself still
        // supplies documents and footer.
        TransferAgreementSection(
            header = model.agreement.header,
            checkbox = model.agreement.checkbox,
            agreement = model.agreement,
            onFirstAction = onFirstAction,
        )

        Spacer(modifier = Modifier.height(dimensions.spacing.large))

        // The confirm button reports clicks through onFirstAction, the same callback as the name
        // input and documents, so a caller tells them apart by the Placeholder it receives.
        ScreenComponent {
            PrimaryFullWidthButton(
                text = model.confirm,
                onClick = onFirstAction
            )
        }
    }
}

@Composable
private fun TransferDetailsSection(
    form: PrepaidTransferForm,
    onAction: (Placeholder) -> Unit,
) {
    SectionCard {
        ListHeader(form.recipientHeader)
        Separators.StartingLeft()
        ListTextInput(form.recipientName, onAction)
        Separators.StartingLeft()
        RecipientNameRow(
            form.recipientPhoneNumber,
        )
        Separators.StartingLeft()
        DropdownPicker(form.recipientCarrierPicker)
        // A null value means no carrier is picked yet, and then the whole amount block is skipped.
        val carrier = form.recipientCarrierPicker.currentlyPicked.collectAsState().value
        // The amount fields appear only once a carrier has been picked.
        if (carrier != null) {
            Separators.StartingLeft()
            // A non-null amount picker takes priority; the free input below is shown only while
            // this state holds null.
            val amountPicker = form.amountPicker.collectAsState().value
            if (amountPicker != null) {
                DropdownPicker(amountPicker)
            } else {
                // Without a list of amounts, fall back to a free amount input.
                form.amountInput.widget?.let { input ->
                    ListAmountInput(input)
                    // The infotip is read inside the free-input branch, so it never appears next
                    // to the dropdown.
                    val info = form.amountInfo.collectAsState().value
                    if (info != null) {
                        Separators.StartingLeft()
                        Infotip(
                            modifier = Modifier.padding(bottom = dimensions.spacing.large),
                            text = info
                        )
                    }
                }
            }
        }
        // The save checkbox sits outside the carrier check and is shown in every state of the
        // form.
        Separators.StartingLeft()
        listOptionCheckbox(form.saveCheckbox)
    }
}

@Composable
private fun TransferAgreementSection(
    header: RichText,
    checkbox: ToggleItem,
    agreement: PrepaidTransferForm.AgreementSection,
    onFirstAction: (Placeholder) -> Unit,
) {
    SectionCard {
        ListHeader(header)
        listOptionCheckboxWithRichText(checkbox)
        // Passing the State itself lets ErrorText read the value and skip drawing when there is no
        // error.
        ErrorText(checkbox.error.collectAsState())
        // Documents are indented by the sum of medium spacing and the indent dimension, setting
        // them apart from the checkbox above.
        Column(
            modifier = Modifier
                .padding(start = dimensions.spacing.medium + dimensions.spacing.indent)
        ) {
            // Documents are drawn in list order, and each one reports its clicks through
            // onFirstAction.
            agreement.documents.forEach {
                it.widget(
                    onAction = onFirstAction
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensions.screen.section))
        SegmentedText(
            agreement.footer,
            Modifier.padding(horizontal = dimensions.spacing.small),
            style = SegmentedTextStyle(AppTheme.typography.caption)
        )
        Spacer(modifier = Modifier.size(dimensions.spacing.small))
    }
}

/**
 * Loading placeholder for the details section: an empty ComponentCard with no skeleton rows
 * inside.
 */
@Composable
fun TransferDetailsSectionLoading() {
    ComponentCard {
    }
}

/**
 * Whole-form loading state: a SkeletonColumn with large top and small bottom padding and an empty
 * content block.
 */
@Composable
fun PrepaidTransferFormLoading() {
    SkeletonColumn(
        modifier = Modifier
            .padding(
                top = dimensions.spacing.large,
                bottom = dimensions.spacing.small
            )
    ) {
    }
}

@Composable
private fun ErrorText(errorState: State<RichText?>) {
    // On a null error the function returns before the Row, so the error padding takes no space
    // either.
    val error = errorState.value ?: return
    Row(
        modifier = Modifier.padding(
            start = dimensions.screen.start,
            end = dimensions.screen.end,
            bottom = dimensions.spacing.large
        )
    ) {
        SegmentedText(
            error,
            Modifier.padding(start = dimensions.spacing.small),
            style = AppTheme.typography.error
        )
    }
}

/**
 * Loading placeholder for the agreement checkbox, again an empty ComponentCard.
 */
@Composable
fun AgreementCheckboxLoading() {
    ComponentCard {
    }
}

// The form's source picker and confirm button in the forms this screen calls them by: the source is
// the form's source product model, and confirm is its text action, which reports its own id.
private val PrepaidTransferForm.source: ProductPickerRowModel get() = sourceModel

/**
 * Forwards by named arguments, which select the imported ProductPickerAccordion taking model and
 * onPlaceholderSelected.
 */
@Composable
private fun ProductPickerAccordion(picker: ProductPickerRowModel, onAction: (Placeholder) -> Unit) =
    ProductPickerAccordion(model = picker, onPlaceholderSelected = onAction)

/**
 * Builds the button through PrimaryFullWidthButtonModel with the text action and click callback
 * unchanged.
 */
@Composable
private fun PrimaryFullWidthButton(text: TextAction, onClick: (Placeholder) -> Unit) =
    PrimaryFullWidthButtonModel(model = text, onClick = onClick)

// The amount and agreement parts in the forms this screen reads them: the amount picker state holds
// the PickerWidget (an AppError) that PrepaidAmountVisibility writes into it; the free amount input
// is the item its state holds now; the amount info is the infotip's text; the agreement checkbox's
// error is its error message, a RichText like every input's; each document is the Button that opens
// its file; the footer style is the caption style itself.
@Composable
private fun DropdownPicker(picker: pl.dorlelor.square.app.common.error.AppError) =
    DropdownPicker(picker as pl.dorlelor.square.app.widget.PickerWidget)

/**
 * Composable getter that returns the value the state holds now; it can only be read during
 * composition.
 */
private val pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.TextInputItem?>.widget: pl.dorlelor.square.app.widget.TextInputItem?
    @Composable get() = collectAsState().value

/**
 * Casts text to RichText at call time; any other type throws here.
 */
@Composable
private fun Infotip(modifier: Modifier, text: Any) = Infotip(modifier = modifier, text = text as RichText)

/**
 * The suppression is needed because the generic argument cannot be checked at runtime, so a wrong
 * element type would only fail where the value is used.
 */
@Suppress("UNCHECKED_CAST")
private val ToggleItem.error: pl.dorlelor.square.app.common.domain.StateHolder<RichText?>
    get() = errorMessage as pl.dorlelor.square.app.common.domain.StateHolder<RichText?>

/**
 * Casts the receiver to Button and wraps onAction so each clicked value is cast to Placeholder
 * before it is passed on.
 */
@Composable
private fun Any?.widget(onAction: (Placeholder) -> Unit) =
    (this as pl.dorlelor.square.app.widget.lists.button.Button).widget(onClick = { onAction(it as Placeholder) })

/**
 * Identity function: it returns its argument as is and builds no new style.
 */
private fun SegmentedTextStyle(style: SegmentedTextStyle) = style
