/*
 * Builds the standing-order form in Compose from a single StandingOrderFormViewModel, which every
 * section reads its own sub-model from. The form is a column of cards: name, source account,
 * recipient, transfer details, schedule parameters and a continue button. User actions are passed
 * out through lambdas supplied by the caller, which do nothing by default. The enabled states of
 * the confirm action and the number inputs are collected from flows, so those widgets recompose
 * when the states change. Private adapters at the end map model members and widget signatures onto
 * the names the sections call, and also supply the loading skeletons.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormViewModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * The sections are composed in a fixed top-to-bottom order, and each callback is routed only to
 * the section that uses it. With the default empty lambdas, the form renders but ignores taps on
 * dates, products, recipient and continue.
 */
@Composable
fun StandingOrderForm(
    model: StandingOrderFormViewModel,
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit = {},
    onStartDateClick: () -> Unit = {},
    onEndDateClick: () -> Unit = {},
    onItemClick: (Placeholder) -> Unit = {},
    onRecipientClick: () -> Unit = {},
) {
    // The focus manager is read once at this level and handed to the continue button, so the
    // keyboard focus can be cleared after a continue tap.
    val focusManager = LocalFocusManager.current

    Column(modifier = modifier) {
        Spacer(Modifier.height(padding.screen.large))

        ScreenComponent {
            StandingOrderName(model)
        }

        ScreenComponent {
            SourceAccount(model, onItemClick)
        }

        // Unlike the other sections, the recipient section is not wrapped in a ScreenComponent
        // here and gets only the recipient model and its click callback.
        RecipientDetails(model.recipientModel, onRecipientClick)

        ScreenComponent {
            StandingOrderDetails(model)
        }

        ScreenComponent {
            StandingOrderParameters(model, onStartDateClick, onEndDateClick)
        }

        Spacer(Modifier.height(padding.screen.large))

        ScreenComponent {
            ContinueButton(model, onContinueClick, focusManager)
        }

        Spacer(Modifier.height(padding.screen.large))
    }
}

@Composable
private fun StandingOrderName(model: StandingOrderFormViewModel) = ComponentCard {
    Input(model = model.nameInput)
}

@Composable
private fun SourceAccount(model: StandingOrderFormViewModel, onItemClick: (Placeholder) -> Unit) = ComponentCard {
    Column {
        ProductPickerAccordion(
            model = model.sourceModel,
            onItemClick = onItemClick
        )
    }
}

@Composable
private fun StandingOrderDetails(model: StandingOrderFormViewModel) = ComponentCard {
    Column {
        ListHeader(model.detailsHeader)

        Separators.StartingLeft()

        FormTextInput(model = model.titleInput)

        Separators.StartingLeft()

        // Widget is an extension from the styleguide input package, called on the amount model
        // itself rather than passed a model argument.
        model.amountInput.Widget()

        Separators.StartingLeft()

        TransferEmailConfirmationRow(
            model = model.emailConfirmation
        )
    }
}

@Composable
private fun StandingOrderParameters(
    model: StandingOrderFormViewModel,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
) {
    // Picker models are read once here, outside the card content
    val periodPicker = model.periodPicker
    // The picker property is the adapter defined below, so this reads the priority picker of the
    // future-transfer set.
    val futurePicker = model.futureModel.picker

    ComponentCard {
        Column {
            ListHeader(model.parametersHeader)

            Separators.StartingLeft()

            model.startDateInput.listRowDate(onStartDateClick)

            Separators.StartingLeft()

            ListSelectionSwitchTall(model.setEndDateSwitch)

            Separators.StartingLeft()

            // The end-date row is composed whatever the switch above is set to.
            model.endDatePickerModel.listRowDate(onEndDateClick)

            Separators.StartingLeft()

            // The frequency is entered with a numeric keyboard through MediumTextNumberInput.
            MediumTextNumberInput(model.frequentlyInput)

            Separators.StartingLeft()

            pl.dorlelor.square.ui.widget.picker.DropdownPicker(periodPicker)

            Separators.StartingLeft()

            pl.dorlelor.square.ui.widget.picker.DropdownPicker(futurePicker)

            Separators.StartingLeft()

            CheckboxTall(model = model.futureModel.checkbox)

            Separators.StartingLeft()

            // This input also uses the numeric keyboard and enabled-dependent text style of
            // MediumTextNumberInput.
            MediumTextNumberInput(model.dispositionInNameInput)

            Separators.StartingLeft()

            Spacer(Modifier.height(padding.screen.large))

            Infotip(model = model.deliveryTimeDescription)

            Spacer(Modifier.height(padding.screen.medium))
        }
    }
}

@Composable
private fun ContinueButton(
    model: StandingOrderFormViewModel,
    onContinueClick: () -> Unit,
    focusManager: FocusManager,
) {
    PrimaryFullWidthButton(
        text = model.confirm.label,
        enabled = model.confirm.enabled.collectAsState().value,
    ) {
        // The caller's continue handler runs first, and then focus is cleared with force set to
        // true so any focused input gives up focus.
        onContinueClick()
        focusManager.clearFocus(true)
    }
}

/**
 * The loading variant of the screen: a full-column skeleton drawn with the loadingColumn content.
 */
@Composable
fun EditStandingOrderLoading() = fullColumnSkeleton(content = loadingColumn)

/**
 * A card-sized placeholder drawn with the short skeleton content.
 */
@Composable
private fun DestinationSectionLoading() = ComponentCard(content = loadingSkeletonShort)

/**
 * A card-sized placeholder drawn with the long skeleton content.
 */
@Composable
private fun DetailsSectionLoading() = ComponentCard(content = loadingSkeletonLong)

@Composable
private fun MediumTextNumberInput(input: TextInputModel) {
    // Collecting isEnabled ties the text style to the row's enabled state, so a disabled input is
    // drawn in the disabled format.
    val rowEnabled = input.isEnabled.collectAsState().value

    Input(
        model = input,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        textStyle = TextFormat.simpleFormat(enabled = rowEnabled),
    )
}

/** The source account card under the form's argument names: a picked product's id goes to [onItemClick]. */
@Composable
private fun ProductPickerAccordion(model: ProductPickerRowModel, onItemClick: (Placeholder) -> Unit) =
    ProductPickerAccordion(model = model, onPlaceholderSelected = onItemClick)

// The future-transfer set (retry checkbox and priority picker) under the names the parameters card reads.
private val RetryPriorityViews.picker get() = priorityPickerModel
private val RetryPriorityViews.checkbox get() = shouldRetryCheckbox

/** A date row in the receiver form the parameters card calls: a tap opens the date picker. */
@Composable
private fun CaptionedInput.listRowDate(onClick: () -> Unit) = listRowDate(model = this, onClick = onClick)

/**
 * Passes the delivery-time RichText through as the infotip's text.
 */
@Composable
private fun Infotip(model: RichText) = Infotip(text = model)

// The continue button reads the confirm action's label (its text as a String) and its enabled state.
private val TextAction.enabled get() = isEnabled

/**
 * The String label is wrapped with createPlainText, because the underlying button takes a text
 * model rather than a raw String.
 */
@Composable
private fun PrimaryFullWidthButton(text: String, enabled: Boolean, onClick: () -> Unit) =
    PrimaryFullWidthButton(text = createPlainText(text), enabled = enabled, onClick = onClick)

// The loading placeholders the form's skeletons are drawn with (StandingOrderFormSingletons).
private val loadingColumn get() = StandingOrderFormSingletons.loadingColumn
private val loadingSkeletonShort get() = StandingOrderFormSingletons.loadingSkeletonShort
private val loadingSkeletonLong get() = StandingOrderFormSingletons.loadingSkeletonLong
