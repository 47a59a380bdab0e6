/*
 * Picks the text style and cursor color for an input from its InputState and returns them as a
 * LabelConfig. getCurrentColors maps each state to one of five builders whose defaults come from
 * AppTheme, and a caller can call a builder directly to override either value.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import pl.dorlelor.square.ui.AppTheme

internal object Styling {

    @Composable
    fun getCurrentColors(
        inputState: InputState,
    ): LabelConfig {
        // The when is an expression over the enum, so it must be exhaustive: a new InputState
        // value will not compile until it has a branch here.
        return when (inputState) {
            InputState.ACTIVE -> activeColors()
            InputState.ENABLED -> enabledColors()
            InputState.DISABLED -> disabledColors()
            InputState.ERROR -> errorColors()
            InputState.ERROR_AND_EMPTY -> errorEmptyColors()
        }
    }

    @Composable
    fun activeColors(
        textStyle: TextStyle = AppTheme.typography.bodyTextStyle.normal,
        cursorColor: Color = AppTheme.colors.input.primary,
    ) = LabelConfig(
        textStyle = textStyle,
        cursorColor = cursorColor,
    )

    @Composable
    fun enabledColors(
        textStyle: TextStyle = AppTheme.typography.bodyTextStyle.normal,
        cursorColor: Color = AppTheme.colors.input.secondary,
    ) = LabelConfig(
        textStyle = textStyle,
        cursorColor = cursorColor,
    )

    @Composable
    fun disabledColors(
        textStyle: TextStyle = AppTheme.typography.bodyTextStyle.normal,
        cursorColor: Color = AppTheme.colors.input.primary,
    ) = LabelConfig(
        textStyle = textStyle,
        cursorColor = cursorColor,
    )

    /**
     * Only this builder defaults to the label text style, while the others use the normal body
     * style. As a result, ERROR and ERROR_AND_EMPTY share the error cursor color and differ only
     * in text style.
     */
    @Composable
    fun errorColors(
        textStyle: TextStyle = AppTheme.typography.labelTextStyle.normal,
        cursorColor: Color = AppTheme.colors.status.error,
    ) = LabelConfig(
        textStyle = textStyle,
        cursorColor = cursorColor,
    )

    @Composable
    fun errorEmptyColors(
        textStyle: TextStyle = AppTheme.typography.bodyTextStyle.normal,
        cursorColor: Color = AppTheme.colors.status.error,
    ) = LabelConfig(
        textStyle = textStyle,
        cursorColor = cursorColor,
    )
}
