package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/** A picker over a fixed list of values, under the name the ticket purchase form holds its dropdown fields by. */
typealias ValuePickerBridge = PickerBridge

/**
 * A picker over [items], each shown by [itemLabel], with nothing picked (PickerBridge3's list form). Its row is
 * captioned [value] and sends [tag] when tapped, so the screen can open the list.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T : IdentifiablePlaceholder> ValuePickerBridge(
    value: RichText,
    items: List<T>,
    itemLabel: (T) -> RichText,
    scope: ChangeNotifier,
    tag: Placeholder,
): ValuePickerBridge = PickerBridge3(label = value, placeholder = value, labelExtractor = itemLabel, items = items, lifecycle = scope).apply {
    showPickIn(
        CaptionedField(caption = value, hintText = value, isEnabled = uiModel.isEnabled, errorMessage = placeholder.errorMessage, id = tag),
    ) { itemLabel(it as T) }
}
