package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.input.IconInputWidget
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInput

@Suppress("FunctionName")
@Composable
private fun IconInputWidget.Widget(
    onClickListener: (Any?) -> Unit
) {
    TextInput(input) {
        // The listener receives only the trailing icon's id.
        trailing.IconButton({ onClickListener(trailing.id) })
    }
}

/** The icon input under the file's name, as the BLIK request screen draws it; the button's id goes to [onClickListener]. */
@Composable
fun IconInputStyleguide(widget: IconInputWidget, onClickListener: (Placeholder) -> Unit) =
    widget.Widget { onClickListener(it as Placeholder) }
