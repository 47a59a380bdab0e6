package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Text style and cursor colour of a field, passed as one immutable value.
 */
@Immutable
internal class LabelConfig(
   val textStyle: TextStyle,
   val cursorColor: Color,
)
