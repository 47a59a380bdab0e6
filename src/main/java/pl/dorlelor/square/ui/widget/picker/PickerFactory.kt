package pl.dorlelor.square.ui.widget.picker

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker

/**
 * Creates a [PickerWidget] showing [label], tagged "picker", with a no-op event handler.
 */
fun createPicker(
    label: String = "konto",
    picked: String = "",
): PickerWidget = PickerWidget(
    items = FlowFactory.createReadOnlyValue(listOf(IconPicker(createPlainText(label)))),
    testTag = Tag.of("picker"),
    picked = {},
)
