/*
 * Builds the PickerBridge for choosing an agreement owner. A selection on the PickerWidget is cast
 * to an Owner and pushed into payloadFlow. The two lambdas turn each payload into an option row
 * and into the header shown once that owner is chosen. One error holder and one enabled holder are
 * shared by the widget, the prompt header, the item header and every selected-owner header, so all
 * of them show the same state. The bridge starts with no options.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder as PickerPayload
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations.ConsentTranslations

/**
 * scopeProvider is handed to the bridge last, and apiFieldName defaults to "none".
 */
fun createOwnerPicker(
  scopeProvider: ChangeNotifier,
  header: RichText,
  apiFieldName: String = "none",
): PickerBridge {
  val productPrompt = ConsentTranslations.general.pickerOwnerNameDefault
  val data = emptyList<PickerPayload>()
  // Replay 0, one extra slot and DROP_OLDEST mean tryEmit never fails. If two owners are picked
  // before a collector runs, only the second is kept, and a pick made with no collector is lost.
  val payloadFlow = MutableSharedFlow<ConsentGetModel.Agreement.Owner>(
    0,
    1,
    BufferOverflow.DROP_OLDEST,
  )
  // The error starts empty and the picker starts enabled.
  val errorFlow = createReadOnlyValue<RichText?>(null)
  val enabledFlow = createReadOnlyValue(true)

  // onItemSelected casts the payload to Owner, so any other payload type throws.
  val pickerWidget = PickerWidget(
      enabled = enabledFlow,
      tag = header.withSuffix("picker"),
      error = errorFlow,
      apiFieldName = apiFieldName,
      onItemSelected = { payloadFlow.tryEmit(it as ConsentGetModel.Agreement.Owner) }
  )

  // The registry wraps a submitter of this widget, and the CallbackErrorReceiver below reports
  // errors through it.
  val errReg = ErrorFocusHandler.ErrorRegistry(
    ItemSubmitter(pickerWidget)
  )
  // The prompt header carries the default prompt text, and both fixed headers are tagged with
  // header.name.
  val promptStyle = IconPicker(productPrompt, null, tag = header.name)
  promptStyle.setError(errorFlow)
  promptStyle.setEnabled(enabledFlow)

  // The item header has no text of its own.
  val itemStyle = IconPicker(null, null, tag = header.name)
  itemStyle.setError(errorFlow)
  itemStyle.setEnabled(enabledFlow)

  val err = CallbackErrorReceiver(errReg)
  return PickerBridge(
      pickerWidget,
      payloadFlow,
      // option row for each owner, tagged with its position
      { payload: PickerPayload, index: Int ->
        val itemTag = header.withIndex(index)
        // Throws if the data ever holds a payload other than an Owner.
        val owner = payload as ConsentGetModel.Agreement.Owner
        val text = owner.displayName.createPlainText()
        OptionListItem(
            owner,
            null,
            text,
            tag = itemTag.name
        )
      },
      // dropdown shown once an owner is selected
      { payload: PickerPayload, index: Int ->
        val itemTag = header.withIndex(index)
        val owner = payload as ConsentGetModel.Agreement.Owner
        // A new header is built for each call, with the same shared holders attached.
        IconPicker(
            text = owner.displayName.createPlainText(),
            tag = itemTag.name
        ).apply {
          setError(errorFlow)
          setEnabled(enabledFlow)
        }
      },
      itemStyle,
      promptStyle,
      data,
      null,
      err,
      scopeProvider
  )
}

/** The shared error and enabled holders of the picker, set on each header style. */
@Suppress("UNCHECKED_CAST")
private fun IconPicker.setError(error: pl.dorlelor.square.app.common.domain.StateHolder<out Any?>) {
  // The cast changes only the static type; the same holder object is assigned.
  this.error = error as pl.dorlelor.square.app.common.domain.StateHolder<Any?>
}

private fun IconPicker.setEnabled(enabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>) {
  this.enabled = enabled
}

/** The option row with its test tag given as tag. */
private fun OptionListItem(optionId: PickerPayload, label: RichText?, title: RichText, tag: String) =
  OptionListItem(optionId, label, title, testTag = tag)

/** The selected owner's header: its name as the title, no caption. */
private fun IconPicker(text: RichText, tag: String) = IconPicker(caption = null, title = text, testTag = tag)
