package pl.dorlelor.square.ui.view.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme

/**
 * How an input draws its value: the text style of the field and the format of the segmented text.
 */
@Immutable
class InputTextStyleProvider(
    val textStyle: TextStyle,
    val format: (RichText) -> AnnotatedString,
)

object InputValueStyles {

    /**
     * The body style; the value is formatted with [format], else with the simple format of the
     * enabled or disabled text colour.
     */
    @Composable
    fun defaultStyle(
        format: ((RichText) -> AnnotatedString)? = null,
        enabled: Boolean = true,
    ): InputTextStyleProvider = InputTextStyleProvider(
        textStyle = AppTheme.typography.bodyTextStyle.normal,
        format = format ?: TextFormat.simpleFormat(enabled = enabled),
    )
}
