package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import pl.dorlelor.square.app.widget.lists.input.BlikInputWidget
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInput

/**
 * Composable functions are named like types, which the function-name check would otherwise flag.
 */
@Suppress("FunctionName")
@Composable
private fun BlikInputWidget.Widget() {
    // Alpha keeps the field width the same whenever iconVisible changes.
    TextInput(input) {
        // The icon keeps its space and is only hidden through alpha.
        Image(
            trailing,
            Modifier
                .padding(end = appTheme().paddings.medium)
                .size(InputDimens.iconSize)
                .alpha(if (iconVisible.collectState().value) 1.0f else 0.0f)
        )
    }
}

/** The BLIK input under the file's name, as the phone transfer form draws it (BlikInputStyleguide.widget(input)). */
object BlikInputStyleguide {
    @Composable
    fun widget(model: BlikInputWidget) = model.Widget()
}
