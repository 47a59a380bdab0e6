package pl.dorlelor.square.ui.widget.picker

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.PickerWidget

/**
 * [Widget] under the argument name the message form passes its pickers by (the topic and the
 * reply channel); a picker that is not there draws nothing.
 */
@Composable
@JvmName("WidgetOfData")
fun Widget(data: PickerWidget?) {
    if (data != null) Widget(model = data)
}
