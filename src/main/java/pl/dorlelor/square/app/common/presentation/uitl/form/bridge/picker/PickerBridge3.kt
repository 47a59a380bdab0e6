package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem

// The picker bridge under the name the tax and foreign transfer forms, their chains and the ticket
// purchase form hold it by, with the builders in the argument forms those forms pass.

typealias PickerBridge3 = PickerBridge

/** A picker over [items] labelled by [labelExtractor], with [initialItem] picked. */
@Suppress("FunctionName")
fun <T : IdentifiablePlaceholder> PickerBridge3(
    label: RichText,
    placeholder: RichText,
    labelExtractor: (T) -> RichText,
    items: List<T> = emptyList(),
    initialItem: T? = null,
    lifecycle: ChangeNotifier,
): PickerBridge3 = createLabelPicker(lifecycle, label, placeholder, items, initialItem, labelExtractor)

/** A picker whose items are set later (setItems), labelled by [labelMapper]. */
@Suppress("FunctionName")
fun <T : IdentifiablePlaceholder> PickerBridge3(
    label: RichText,
    labelMapper: (T) -> RichText,
    placeholder: RichText,
    bridge: ChangeNotifier,
): PickerBridge3 = createLabelPicker(bridge, label, placeholder, emptyList(), null, labelMapper)

/** A picker over [items] titled [title], with nothing picked. */
@Suppress("FunctionName")
fun <T : IdentifiablePlaceholder> PickerBridge3(
    title: RichText,
    placeholder: RichText,
    itemStringConverter: (T) -> RichText,
    items: List<T>,
    parentLifecycle: ChangeNotifier,
): PickerBridge3 = createLabelPicker(parentLifecycle, title, placeholder, items, null, itemStringConverter)

/**
 * Same wiring as createIntValuePicker: the label is the test tag, each row and the picked header
 * show the item's label, and the placeholder stands under the label while nothing is picked. The
 * bridge's captioned row (placeholder) shares the widget's enabled and error cells.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : IdentifiablePlaceholder> createLabelPicker(
    scopeProvider: ChangeNotifier,
    label: RichText,
    placeholder: RichText,
    items: List<T>,
    initialItem: T?,
    convert: (T) -> RichText,
): PickerBridge {
    // A pick with no collector is lost, and only the newest pending pick is kept.
    val pickFlow = MutableSharedFlow<IdentifiablePlaceholder>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateFlow = mutableValueOf<RichText?>(null)
    val enableFlow = mutableValueOf(true)

    val pickerWidget = PickerWidget(
        widgetTestTag = label.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = stateFlow) { item -> pickFlow.tryEmit(item as IdentifiablePlaceholder) }

    val notifier = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))

    val prompt = IconPicker(label, placeholder, tooltipAuxFmt = label.name).apply {
        assignDoneNotifier(stateFlow)
        assignChangeNotifier(enableFlow)
    }

    val captionField = CaptionedField(label, hintText = placeholder, isEnabled = pickerWidget.isEnabled, errorMessage = ObservableState(stateFlow))

    return PickerBridge(
        pickerWidget,
        pickFlow,
        { item, idx -> OptionListItem(item, null, convert(item as T), tagCaption = label.withIndex(idx).name) },
        { item, idx ->
            IconPicker(label, convert(item as T), tooltipAuxFmt = label.withIndex(idx).name).apply {
                assignDoneNotifier(stateFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        prompt,
        prompt,
        items,
        initialItem,
        CallbackErrorReceiver(notifier),
        scopeProvider).apply { showPickIn(captionField) { convert(it as T) } }
}
