/*
 * Builds the picker for the recipient type: one bridge over every Recipient.Type, with its widget,
 * list items, chips and message fields. Clicks on the widget go into a shared flow that the bridge
 * receives as its pick stream. One error stream and one edit-mode flag are shared by the widget
 * and every IconPicker, so they are enabled or disabled together. The picker is open only for a
 * new recipient; an edited recipient keeps its type.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.base

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.SummaryMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

class RecipientTypePicker(
    lifecycle: Lifecycle,
    entryModel: RecipientFormState,
    currentContext: Context,
) {
    /**
     * Every enum value is offered, in declaration order.
     */
    private val types = Recipient.Type.values().toList()
    private val picker: PickerBridge

    init {
        // Reaches the widget as its apiFieldName through the helper below.
        val emptySelection = "none"
        val tag = RecipientTranslations.form().testTag()
        val pickerTitle = RecipientTranslations.form().typePicker().title()
        val noticeMessage = ClickableMessageModel(text = RecipientTranslations.form().verificationNotice())

        // The flow has no replay and a one-slot buffer that drops the oldest value. tryEmit in the
        // click callback therefore never fails, and if the collector lags, only the latest clicked
        // type waits.
        val onClickSubject = MutableSharedFlow<Recipient.Type>(0, 1, BufferOverflow.DROP_OLDEST)
        // Starts at null and is never written in this class.
        val errorStream = FlowFactory.createReadOnlyValue(null)
        // True only when the entry state has no recipient, so the type can be chosen while adding
        // but not while editing.
        val editMode = FlowFactory.createReadOnlyValue(entryModel.recipient == null)

        val pickerWidget = PickerWidget(
            enabled = editMode,
            testTag = tag.withSuffix("picker"),
            error = errorStream,
            emptyValue = emptySelection
        ) {
            // The widget hands back an untyped item; the cast assumes it is one of the values
            // passed as availableTypes.
            onClickSubject.tryEmit(it as Recipient.Type)
        }
        // Errors reported through this registry are routed to the picker widget via ItemSubmitter.
        val errorRouter = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

        // Each item gets a test tag indexed by the number the bridge passes, and a label from
        // SummaryMapper. With no type in the entry state, the initial pick is DOMESTIC.
        picker = PickerBridge(
            widget = pickerWidget,
            onPickFlow = onClickSubject,
            presentItemAsListItem = { item, i ->
                val nextTag = tag.withIndex(i)
                val label = SummaryMapper.recipientLabel(item as Recipient.Type)
                OptionListItem(
                    item = item,
                    drawableRes = null,
                    label = label,
                    testTag = nextTag.name
                )
            },
            presentItemAsChip = { item, i ->
                val nextTag = tag.withIndex(i)
                val label = SummaryMapper.recipientLabel(item as Recipient.Type)
                IconPicker(
                    title = pickerTitle,
                    label = label,
                    message = noticeMessage,
                    testTag = nextTag.name
                ).apply {
                    setError(errorStream)
                    setFlag(editMode)
                }
            },
            presentAsMessage = IconPicker(pickerTitle, label = null, testTag = tag.name).apply {
                // The message and help fields have no label and use the base test tag rather than
                // an indexed one. They still share the error stream and the edit flag.
                setError(errorStream)
                setFlag(editMode)
            },
            helpMessage = IconPicker(pickerTitle, label = null, testTag = tag.name).apply {
                setError(errorStream)
                setFlag(editMode)
            },
            availableTypes = types,
            initialType = entryModel.type ?: Recipient.Type.DOMESTIC,
            errorRegistry = CallbackErrorReceiver(errorRouter),
            threadLifecycle = lifecycle.onStack
        )
    }

    /**
     * Returns the same bridge on every call; both the view model and the form factory read it.
     */
    fun getPicker() = picker

}

// The widgets and the bridge under the argument names this picker passes.

@Suppress("UNCHECKED_CAST")
private fun PickerWidget(
    enabled: StateHolder<Boolean>,
    testTag: Tag,
    error: StateHolder<*>,
    emptyValue: String,
    picked: (obj: Any?) -> Unit,
) = PickerWidget(isEnabled = enabled, testTag = testTag, error = error as StateHolder<String?>, apiFieldName = emptyValue, picked = picked)

/** An option with no icon: the type's label is its title. */
private fun OptionListItem(item: IdentifiablePlaceholder, drawableRes: Int?, label: RichText, testTag: String) =
    OptionListItem(item, null, label, testTag = testTag)

/** The field's caption is the picker title, its title the picked type's label. */
private fun IconPicker(title: RichText, label: RichText?, message: ClickableMessageModel? = null, testTag: String) =
    IconPicker(title, label, message, testTag)

/**
 * The cast gives the star-projected stream the type the field expects. No check is made at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
private fun IconPicker.setError(errorStream: StateHolder<*>) {
    error = errorStream as StateHolder<Any?>
}

/**
 * The picker's enabled state follows the shared edit-mode flag rather than a fixed value.
 */
private fun IconPicker.setFlag(enabledFlag: StateHolder<Boolean>) {
    enabled = enabledFlag
}

/**
 * Forwards every argument in the same order, under the names the init block uses.
 */
private fun PickerBridge(
    widget: PickerWidget,
    onPickFlow: Flow<IdentifiablePlaceholder?>,
    presentItemAsListItem: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    presentItemAsChip: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    presentAsMessage: ListWithErrors,
    helpMessage: ListWithErrors,
    availableTypes: List<IdentifiablePlaceholder?>,
    initialType: IdentifiablePlaceholder?,
    errorRegistry: ErrorFocusHandler,
    threadLifecycle: ChangeNotifier,
) = PickerBridge(
    widget, onPickFlow, presentItemAsListItem, presentItemAsChip, presentAsMessage, helpMessage,
    availableTypes, initialType, errorRegistry, threadLifecycle,
)
