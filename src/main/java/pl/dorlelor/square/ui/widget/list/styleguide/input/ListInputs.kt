package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

/** The input with its icon button under the name the prepaid transfer form draws it by, as [IconInputStyleguide]. */
@Composable
fun ListTextInput(widget: InputWithIconButton, onAction: (Placeholder) -> Unit) = IconInputStyleguide(widget, onAction)

/** The free amount input: the field with its label (the currency) at its end, as [TextInputItem.Widget] draws it. */
@Composable
fun ListAmountInput(input: TextInputItem) = input.Widget()
