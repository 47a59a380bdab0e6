package pl.dorlelor.square.ui.widget.list.styleguide.button

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button

/** One screen button ([ListTextButtons]) under the listener name the message form passes: a click hands the button's action. */
@Composable
fun ListTextButtons(buttons: Button, callback: (Placeholder) -> Unit) = ListTextButtons(buttons = buttons as Any?, onClick = callback)
