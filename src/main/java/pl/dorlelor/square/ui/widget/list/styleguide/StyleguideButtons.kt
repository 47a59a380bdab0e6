package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/** A screen's bottom buttons ([ListTextButtons]) under the name the pay-by-link details call them by: a click hands the button's action. */
@Composable
fun StyleguideButtons(buttons: List<Button>, onClick: (Placeholder) -> Unit) = ListTextButtons(buttons = buttons, onClick = onClick)
