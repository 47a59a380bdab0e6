package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

/** A picker over a fixed list of items, under the name the foreign recipient form holds its country picker by. */
typealias ListPickerBridge = PickerBridge

/** A picker over [items], each shown by [itemMapper], with nothing picked (PickerBridge3's list form). */
@Suppress("FunctionName")
fun <T : IdentifiablePlaceholder> ListPickerBridge(
    label: RichText,
    placeholder: RichText,
    itemMapper: (T) -> RichText,
    items: List<T>,
    lifecycle: ChangeNotifier,
): ListPickerBridge = PickerBridge3(label = label, placeholder = placeholder, labelExtractor = itemMapper, items = items, lifecycle = lifecycle)
