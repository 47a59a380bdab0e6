package pl.dorlelor.square.ui.screen.definedrecipient

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.DefinedRecipientSingletons
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLinkDestructive
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.OverlayTooltip
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

/**
 * Every callback defaults to a no-op, so a preview or caller can wire only the actions it uses.
 */
@Composable
fun AddDefinedRecipientForm(
    model: RecipientFormModel,
    onSectionSelected: (RecipientFormModel.FormEvent) -> Unit = {},
    onItemSelected: (RecipientFormModel.FormEffect) -> Unit = {},
    onPickFormType: () -> Unit = {},
    onPickTaxOffice: () -> Unit = {},
    onPickCountry: () -> Unit = {},
    onPickBankName: () -> Unit = {},
    onSelectCurrency: () -> Unit = {},
) {
    ScreenComponent {
        AddRecipientSection(
            model,
            onPickFormType,
            onPickTaxOffice,
            onPickCountry,
            onPickBankName,
            onSelectCurrency
        )
    }

    Spacer(Modifier.height(getPadding().spacing.medium))

    ButtonsSection(model, onSectionSelected, onItemSelected)

    Spacer(Modifier.height(getPadding().spacing.small))
}

@Composable
private fun AddRecipientSection(
    model: RecipientFormModel,
    onPickFormType: () -> Unit,
    onPickTaxOffice: () -> Unit,
    onPickCountry: () -> Unit,
    onPickBankName: () -> Unit,
    onSelectCurrency: () -> Unit,
) {
    SectionCard {
        Column {
            ListHeader(model.title)
            Separators.Horizontal()
            RecipientTypePicker(model)
            Separators.Horizontal()
            // The form is read as state, so this section redraws whenever the model swaps the form
            // type. The tax form takes the form type and tax office pickers, the foreign form the rest.
            when (val form = model.form.collectAsState().value) {
                is RecipientForm.Domestic -> DomesticAddRecipientSection(form)
                is RecipientForm.TaxForm -> TaxAddRecipientSection(
                    form,
                    onPickFormType,
                    onPickTaxOffice
                )
                is RecipientForm.Foreign -> ForeignAddRecipientSection(
                    form,
                    onPickCountry,
                    onPickBankName,
                    onSelectCurrency
                )
                // With no form yet, or any other form type, the card shows only the header and the
                // type picker.
                null -> Unit
                else -> Unit
            }
        }
    }
}

@Composable
private fun ButtonsSection(
    model: RecipientFormModel,
    onSectionSelected: (RecipientFormModel.FormEvent) -> Unit,
    onItemSelected: (RecipientFormModel.FormEffect) -> Unit,
) {
    // Each button is optional and shown only when the model provides it. The primary button sends
    // its FormEffect through onItemSelected, and the secondary one sends its FormEvent through
    // onSectionSelected.
    val primaryButton = model.primaryButton
    if (primaryButton != null) {
        ScreenComponent {
            PrimaryFullWidthButton(
                modifier = Modifier.fillMaxWidth(),
                text = primaryButton.text,
                enabled = primaryButton.enabled.collectAsState().value,
                onClick = { onItemSelected(primaryButton.action as RecipientFormModel.FormEffect) },
                contentAlignment = Alignment.Center,
            )
        }
    }
    val secondaryButton = model.secondaryButton
    if (secondaryButton != null) {
        ScreenComponent {
            ButtonLinkDestructive(
                text = secondaryButton.text,
                onClickListener = { onSectionSelected(secondaryButton.action as RecipientFormModel.FormEvent) },
            )
        }
    }
}

@Composable
private fun RecipientTypePicker(model: RecipientFormModel) {
    val tooltip = model.tooltip
    val isEnabled = model.recipientTypePicker.isEnabled.collectAsState().value
    // The tooltip explains why the picker is locked, so it is shown only while disabled
    if (tooltip != null && !isEnabled) {
        // Inside this branch the picker is always disabled, so the tooltip's show flag is always
        // true here.
        OverlayTooltip(tooltip, !isEnabled) {
            DropdownPicker(model.recipientTypePicker)
        }
    } else {
        DropdownPicker(model.recipientTypePicker)
    }
}

@Composable
fun addDefinedRecipientFormLoading() {
    fullColumnSkeleton(content = DefinedRecipientSingletons.skeletonContent)
}

/**
 * These three skeleton blocks use the same containers as a loaded form, so the layout keeps its
 * shape while loading.
 */
@Composable
fun DefinedRecipient_loading() {
    ComponentCard {
        ListHeaderLoading()
    }
    ComponentCard {
        ListHeaderLoading()
    }
    ScreenComponent {
        ListHeaderLoading()
    }
}

/**
 * [AddDefinedRecipientForm] under the name the recipient details screen calls it by, with the same
 * arguments in the same order: the model, the two button listeners, then the five picker openers.
 */
@Composable
fun addDefinedRecipientForm(
    model: RecipientFormModel,
    onSectionSelected: (RecipientFormModel.FormEvent) -> Unit,
    onItemSelected: (RecipientFormModel.FormEffect) -> Unit,
    onPickFormType: () -> Unit,
    onPickTaxOffice: () -> Unit,
    onPickCountry: () -> Unit,
    onPickBankName: () -> Unit,
    onSelectCurrency: () -> Unit,
) = AddDefinedRecipientForm(
    model,
    onSectionSelected,
    onItemSelected,
    onPickFormType,
    onPickTaxOffice,
    onPickCountry,
    onPickBankName,
    onSelectCurrency,
)

// The model's parts under the names this form reads: the title is the recipient header, the form the
// current form model, the tooltip the verification banner and the type picker the picker. The primary
// button is the add/save button (its action a FormEffect), the secondary one the delete button (its
// action a FormEvent), as RecipientFormStateFactory builds them.
private val RecipientFormModel.title: RichText get() = recipientHeader
private val RecipientFormModel.form: StateHolder<*> get() = currentFormModel
private val RecipientFormModel.tooltip: ClickableMessageModel? get() = dialogBanner
private val RecipientFormModel.recipientTypePicker: PickerWidget get() = typePicker
private val RecipientFormModel.primaryButton: ActionButtonModel? get() = recipientFormField
private val RecipientFormModel.secondaryButton: ActionButtonModel? get() = transferDetailsFormField
private val ActionButtonModel.enabled: StateHolder<Boolean> get() = isEnabled

/** The full-width button in this form's call form; its content is centred as the button draws it. */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun PrimaryFullWidthButton(
    modifier: Modifier,
    text: RichText,
    enabled: Boolean,
    onClick: () -> Unit,
    contentAlignment: Alignment,
) = PrimaryFullWidthButton(text = text, modifier = modifier, enabled = enabled, onClick = onClick)
