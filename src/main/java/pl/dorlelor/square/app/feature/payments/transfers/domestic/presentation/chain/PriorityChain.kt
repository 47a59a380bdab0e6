/*
 * Builds the transfer-priority part of a domestic transfer form: a retry toggle (via
 * CheckboxBridge) and a picker over every PriorityType, defaulting to NORMAL. Once the
 * ChangeNotifier hands it a scope, it watches the validated execution date. When that date is set,
 * differs from today and the chain is enabled, it unchecks the toggle, resets the pick to NORMAL
 * and publishes a PrioritySelection; otherwise it publishes null. prioritySource and
 * selectionSource read the picker and toggle only when that published value changes. The private
 * factories turn each PriorityType into option and dropdown rows whose test tags derive from the
 * priority label's tag.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter as PickerField
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler.ErrorRegistry
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.payments.transfers.Transfer.PriorityType
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.PrioritySelection
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder as PlaceholderWidget
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder as SelectorWithPlaceholderWidget
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transfer.DomesticTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral

class PriorityChain(
    private val executionDate: DateRangeValidation,
    private val dateTimeProvider: DateTimeProvider,
    scopeProvider: ChangeNotifier
) {

    /**
     * Read only inside attach's date mapping, so a change through setEnabled takes effect at the
     * next execution-date emission.
     */
    private var enabled = true
    /**
     * With no replay and one extra slot that drops the oldest item, tryEmit from the toggle's
     * click always succeeds and late collectors never see an earlier click.
     */
    private val eventFlow = MutableSharedFlow<PlaceholderWidget>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val formBridge =
        CheckboxBridge(
            PlaceholderWidget.empty(),
            eventFlow,
            createModel = ToggleFactory(eventFlow),
            scopeProvider = scopeProvider
        )

    /**
     * Root tag for the picker ("picker" child), each option and dropdown row (item(index)) and the
     * IconPickers' test tags.
     */
    private val header = Translations.TransferTranslations.domestic.priority().tag()
    private val label = Translations.TransferTranslations.domestic.priority().label()
    private val info = ClickableMessageModel(
        Translations.TransferTranslations.domestic.priority().infoTitle(),
        Translations.TransferTranslations.domestic.priority().infoText()
    )

    /**
     * Same buffering as eventFlow; PrioritySelectListener pushes picks here with tryEmit, and
     * PickerBridge consumes them.
     */
    private val selectionFlow = MutableSharedFlow<PriorityType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Initial cells: no error, enabled. The widget and every IconPicker share them, and nothing in
     * this class writes them afterwards.
     */
    private val errorState = FlowFactory.createReadOnlyValue(null)
    private val enabledState = FlowFactory.createReadOnlyValue(true)

    private val pickerWidget = PickerWidget(
        isEnabled = enabledState,
        tag = header.child("picker"),
        error = errorState,
        placeholder = "none",
        onItemSelected = PrioritySelectListener(selectionFlow)
    )

    /**
     * The bridge gets the option and dropdown factories, two header-tagged IconPickers with no
     * value name, all PriorityType constants as items, NORMAL as the initial pick, and an error
     * receiver wrapping the picker widget.
     */
    private val pickerBridge =
        PickerBridge(
            pickerWidget,
            selectionFlow,
            OptionFactory(header),
            DropdownItemFactory(header),
            IconPicker(label, null, testTag = header.value()).apply {
                bindError(errorState)
                bindEnabled(enabledState)
            },
            IconPicker(label, null, testTag = header.value()).apply {
                bindError(errorState)
                bindEnabled(enabledState)
            },
            PriorityType.values().toList(),
            PriorityType.NORMAL,
            CallbackErrorReceiver(ErrorRegistry(PickerField(pickerWidget))),
            scopeProvider,
        )

    /**
     * Null while no reset has been published; otherwise it holds the toggle model and the picker's
     * uiModel from the last reset.
     */
    private val selectionFlowState: MutableStateFlow<PrioritySelection?> = mutableStateFlowOf(null)

    /**
     * The picked value is read when selectionFlowState emits, so a later pick with no new
     * selection state does not emit again here.
     */
    val prioritySource: ValidationStateSource = ValidationStateSource {
        selectionFlowState.map {
            if (it != null) pickerBridge.value() as PriorityType else null
        }
    }

    /**
     * first() takes the toggle's checked value at that moment, once per selectionFlowState
     * emission, rather than following later toggles.
     */
    val selectionSource: ValidationStateSource = ValidationStateSource {
        selectionFlowState.map {
            if (it == null) null else (formBridge.model as ToggleItem).isChecked.asFlow().first()
        }
    }

    /**
     * Nothing is collected until the notifier calls attach with a scope; each call starts another
     * collection in the given scope.
     */
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        executionDate
            .validationState
            .flow()
            .map { date ->
                !enabled || date == null || date == dateTimeProvider.getDate()
            }
            .distinctUntilChanged()
            .map { skipReset ->
                // A set execution date other than today unchecks the toggle and resets the priority
                if (!skipReset) {
                    (formBridge.model as ToggleItem).isChecked.update(false)
                    // Goes through updatePick, so the picker returns to NORMAL before the
                    // selection below captures its uiModel.
                    pickerBridge.setItems(PriorityType.NORMAL)
                    PrioritySelection(formBridge.model as ToggleItem, pickerBridge.state())
                } else {
                    // Moving back to today, clearing the date or disabling (seen at the next date)
                    // publishes null, which makes both sources emit null.
                    null
                }
            }
            .onEach { selectionFlowState.value = it }
            .launchIn(scope)
    }

    /**
     * Converts the widget's pick callback into a PriorityType on selectionFlow; picks come from
     * PriorityType.values(), so the cast matches the items the bridge offers.
     */
    private class PrioritySelectListener(
        private val selectionFlow: MutableSharedFlow<PriorityType>,
    ) : (SelectorWithPlaceholderWidget?) -> Unit {
        override fun invoke(it: SelectorWithPlaceholderWidget?) {
            selectionFlow.tryEmit(it as PriorityType)
        }
    }

    /**
     * Each read calls FlowFactory.createStateFromMutable on selectionFlowState, so every holder
     * reflects the same underlying value.
     */
    val priorityState: StateHolder<PrioritySelection?>
        get() = FlowFactory.createStateFromMutable(selectionFlowState)

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * An inner class because each row needs the outer label, info message and the shared error and
     * enabled cells.
     */
    private inner class DropdownItemFactory(private val header: Tag) :
        (SelectorWithPlaceholderWidget, Int) -> IconPicker {
        override fun invoke(t: SelectorWithPlaceholderWidget, index: Int): IconPicker {
            // Row tags are indexed under the header, e.g. index 2 gives header.item(2), keeping
            // each row's test tag distinct.
            val tag = header.item(index)
            val type = t as PriorityType
            // The row's name is the translation keyed by the constant's name, e.g. HIGH resolves
            // the HIGH entry.
            val name = translate(
                Translations.TransferTranslations.domestic.priority(),
                type.name
            )
            return IconPicker(label, name, info, tag.value()).apply {
                bindError(errorState)
                bindEnabled(enabledState)
            }
        }
    }

    /**
     * Builds plain option rows that carry the PriorityType itself as the value, with the same
     * indexed tag and translated name as the dropdown rows.
     */
    private class OptionFactory(private val header: Tag) :
        (SelectorWithPlaceholderWidget, Int) -> OptionListItem {
        override fun invoke(t: SelectorWithPlaceholderWidget, index: Int): OptionListItem {
            val tag = header.item(index)
            val type = t as PriorityType
            val name = translate(
                Translations.TransferTranslations.domestic.priority(),
                type.name
            )
            return OptionListItem(t, null, name, testTag = tag.value())
        }
    }

    /**
     * The toggle starts unchecked; its click emits the placeholder model it was built for into
     * eventFlow, which the CheckboxBridge also reads.
     */
    private class ToggleFactory(
        private val eventFlow: MutableSharedFlow<PlaceholderWidget>,
    ) : (PlaceholderWidget) -> ToggleItem {
        override fun invoke(it: PlaceholderWidget): ToggleItem {
            return ToggleItem(
                Translations.TransferTranslations.domestic.toggleLabel(),
                isChecked = FlowFactory.createReadOnlyValue(false)
            ) {
                eventFlow.tryEmit(it)
            }
        }
    }
}

/** The priority picker's widget in the argument form the chain builds it by: enabled and error cells, tag, API field name, pick callback. */
@Suppress("UNCHECKED_CAST")
private fun PickerWidget(
    isEnabled: StateHolder<Boolean>,
    tag: Tag,
    error: StateHolder<*>,
    placeholder: String,
    onItemSelected: (SelectorWithPlaceholderWidget?) -> Unit,
) = PickerWidget(
    isEnabled = isEnabled,
    testTag = tag,
    error = error as StateHolder<String?>,
    apiFieldName = placeholder,
    picked = { onItemSelected(it as SelectorWithPlaceholderWidget?) },
)

/** The picked priority, the picker's widget, and a pick set back (to NORMAL), under the names the chain uses. */
private fun PickerBridge.value() = selectedValue()

private fun PickerBridge.state() = uiModel

private fun PickerBridge.setItems(pick: SelectorWithPlaceholderWidget) = updatePick(pick)

/**
 * Exposes the holder's flow so selectionSource can take its current value with first().
 */
private fun <T> StateHolder<T>.asFlow() = flow

/** The validated execution date's source. */
private val DateRangeValidation.validationState get() = validationStateSource

/** The priority texts (transfer.general.transfer_priority); the picker's test tag is built from the label's tag. */
private fun DomesticTranslations.priority() = Translations.TransferTranslations.general.transferPriority

/**
 * Tag.of wraps the label's testTag, which becomes the header every other tag in the chain derives
 * from.
 */
private fun TransferGeneral.TransferPriority.tag(): Tag = Tag.of(label.testTag)

/**
 * Tooltip title and body form the ClickableMessageModel attached to each dropdown row.
 */
private fun TransferGeneral.TransferPriority.infoTitle() = tooltipTitle

private fun TransferGeneral.TransferPriority.infoText() = tooltipBody

/** A priority's name, keyed by the enum constant (HIGH, LOW, NORMAL). */
private fun translate(priority: TransferGeneral.TransferPriority, key: String) = priority.resolve(key)

/** The toggle under the priority picker: retry the transfer when funds are short (RetryPriorityViews' retry toggle). */
private fun DomesticTranslations.toggleLabel() = Translations.TransferTranslations.general.retryIfLackOfFunds
