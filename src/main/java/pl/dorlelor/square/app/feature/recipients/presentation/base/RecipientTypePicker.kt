package pl.dorlelor.square.app.feature.recipients.presentation.base

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.SummaryMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

/**
 * Wraps a PickerBridge offering every Recipient.Type, and preselects the entry model's type.
 */
class RecipientTypePicker(
    lifecycle: Lifecycle,
    entryModel: RecipientFormState,
    currentContext: Context,
) {
    /**
     * values() returns the types in declaration order.
     */
    private val types = Recipient.Type.values().toList()
    private val picker: PickerBridge

    init {
        val emptySelection = "none"
        val tag = RecipientTranslations.form().testTag()
        val pickerTitle = RecipientTranslations.form().typePicker().title()
        val noticeMessage = ClickableMessageModel(text = RecipientTranslations.form().verificationNotice())

        // No replay and a buffer of one that drops the oldest, so tryEmit never fails. Clicks that
        // arrive faster than they are collected keep only the newest type.
        val onClickSubject = MutableSharedFlow<Recipient.Type>(0, 1, BufferOverflow.DROP_OLDEST)
        val errorStream = FlowFactory.createReadOnlyValue(null)
        // True only when there is no existing recipient, so the type can be chosen only when
        // adding, never when editing.
        val editMode = FlowFactory.createReadOnlyValue(entryModel.recipient == null)

        val pickerWidget = PickerWidget(
            enabled = editMode,
            testTag = tag.withSuffix("picker"),
            error = errorStream,
            emptyValue = emptySelection
        ) {
            // The cast assumes the widget only reports Recipient.Type items. Any other item throws
            // ClassCastException.
            onClickSubject.tryEmit(it as Recipient.Type)
        }
        val errorRouter = ErrorFocusHandler.ErrorRouter(ItemSubmitter(pickerWidget))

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
                    // Every IconPicker shares the widget's error stream and enabled flag, so they
                    // all show the same state.
                    setError(errorStream)
                    setFlag(editMode)
                }
            },
            presentAsMessage = IconPicker(pickerTitle, label = null, testTag = tag.name).apply {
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

    fun getPicker() = picker

}
