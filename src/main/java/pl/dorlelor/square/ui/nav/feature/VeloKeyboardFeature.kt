package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler

/**
 * Gives access to the keyboard of the registered VeloKeyboardFeatureRenderer.
 */
class VeloKeyboardFeature : Dismissible {

  private var renderer: VeloKeyboardFeatureRenderer? = null

  fun getKeyboard(): VeloKeyboardHandler = renderer!!.getKeyboardState()

  fun setRenderer(renderer: VeloKeyboardFeatureRenderer) {
    this.renderer = renderer
  }

  /**
   * Covers a pressed key with a rounded overlay and lightly tints
   * a hovered or focused key.
   */
  object KeyboardIndication : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
      val isPressed: State<Boolean> = interactionSource.collectIsPressedAsState()
      val isHovered: State<Boolean> = interactionSource.collectIsHoveredAsState()
      val isFocused: State<Boolean> = interactionSource.collectIsFocusedAsState()

      // Keyed on interactionSource so a new source gets a new instance; the State objects are read
      // at draw time, so changes redraw without recreating it.
      return remember(interactionSource) { KeyboardIndicationInstance(isPressed, isHovered, isFocused) }
    }

    private class KeyboardIndicationInstance(
      private val isPressed: State<Boolean>,
      private val isHovered: State<Boolean>,
      private val isFocused: State<Boolean>
    ) : IndicationInstance {

      override fun ContentDrawScope.drawIndication() {
        // Content is drawn first so the overlay lands on top of the key.
        drawContent()

        // Pressed wins: a pressed key gets only the 0.3 alpha rounded overlay, never the 0.1 tint
        // as well.
        if (isPressed.value) {
          drawRoundRect(
            color = Color.Companion.a().copy(alpha = 0.3f),
            size = size,
            cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
          )
        } else if (isHovered.value || isFocused.value) {
          drawRect(
            color = Color.Companion.a().copy(alpha = 0.1f),
            size = size,
          )
        }
      }
    }
  }

  object KeyboardRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
      AppTheme2.colors.ripple.content, !LocalDarkTheme.current
    )

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
      AppTheme2.colors.ripple.content, !LocalDarkTheme.current
    )
  }

}
