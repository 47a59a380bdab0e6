/*
 * Gives access to the keyboard handler of a registered VeloKeyboardFeatureRenderer and supplies
 * styling for keys. The styling is a custom indication for press, hover and focus states, plus a
 * ripple configuration taken from the app theme. getKeyboard throws until setRenderer has stored a
 * renderer. KeyboardIndication creates one node per interaction source. Each node collects
 * interactions into three lists and turns them into flags. It then requests a redraw, and draw
 * reads those flags to choose an overlay.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler

/**
 * Gives access to the keyboard of the registered VeloKeyboardFeatureRenderer.
 */
class VeloKeyboardFeature : Dismissible {

  private var renderer: VeloKeyboardFeatureRenderer? = null

  fun getKeyboard(): VeloKeyboardHandler = renderer!!.keyboardState

  fun setRenderer(renderer: VeloKeyboardFeatureRenderer) {
    this.renderer = renderer
  }

  /**
   * Covers a pressed key with a rounded overlay and lightly tints
   * a hovered or focused key.
   */
  object KeyboardIndication : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode =
      KeyboardIndicationInstance(interactionSource)

    /**
     * Because this is a singleton, identity equality and a fixed hash code make every reference to
     * it compare equal.
     */
    override fun hashCode(): Int = -1

    override fun equals(other: Any?) = other === this

    private class KeyboardIndicationInstance(
      private val interactionSource: InteractionSource
    ) : Modifier.Node(), DrawModifierNode {
      private var isPressed = false
      private var isHovered = false
      private var isFocused = false

      // The interactions are read as they come, and each change redraws the key.
      override fun onAttach() {
        coroutineScope.launch {
          // Lists let a Release, Cancel, Exit or Unfocus remove the exact start event it ends. For
          // example, two presses followed by one release leave one entry, so isPressed stays true.
          val presses = mutableListOf<PressInteraction.Press>()
          val hovers = mutableListOf<HoverInteraction.Enter>()
          val focuses = mutableListOf<FocusInteraction.Focus>()
          // Collection runs in the node's coroutineScope, so it stops when the node is detached.
          interactionSource.interactions.collect { interaction ->
            when (interaction) {
              is PressInteraction.Press -> presses.add(interaction)
              is PressInteraction.Release -> presses.remove(interaction.press)
              is PressInteraction.Cancel -> presses.remove(interaction.press)
              is HoverInteraction.Enter -> hovers.add(interaction)
              is HoverInteraction.Exit -> hovers.remove(interaction.enter)
              is FocusInteraction.Focus -> focuses.add(interaction)
              is FocusInteraction.Unfocus -> focuses.remove(interaction.focus)
            }
            isPressed = presses.isNotEmpty()
            isHovered = hovers.isNotEmpty()
            isFocused = focuses.isNotEmpty()
            // Only drawing is invalidated, because the flags affect nothing but the overlay.
            invalidateDraw()
          }
        }
      }

      override fun ContentDrawScope.draw() {
        // The key's content is drawn first, so the overlay sits on top of it.
        drawContent()

        // Press takes priority: a pressed key that is also hovered or focused gets only the
        // rounded overlay at alpha 0.3, not the 0.1 tint.
        if (isPressed) {
          drawRoundRect(
            color = Color.Black.copy(alpha = 0.3f),
            size = size,
            cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
          )
        } else if (isHovered || isFocused) {
          drawRect(
            color = Color.Black.copy(alpha = 0.1f),
            size = size,
          )
        }
      }
    }
  }

  companion object {
    /**
     * Colour and alpha come from the theme's ripple content colour. The light-theme flag is the
     * inverse of LocalDarkTheme. Because the getter is composable, it reads these values at each
     * call site.
     */
    @OptIn(ExperimentalMaterialApi::class)
    val KeyboardRippleTheme: RippleConfiguration
      @Composable
      get() = RippleConfiguration(
        RippleDefaults.rippleColor(AppTheme2.colors.ripple.content, !LocalDarkTheme.current),
        RippleDefaults.rippleAlpha(AppTheme2.colors.ripple.content, !LocalDarkTheme.current)
      )
  }

}

/**
 * Lets code refer to the feature under the name KeyboardFeature.
 */
typealias KeyboardFeature = VeloKeyboardFeature
