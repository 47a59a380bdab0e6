/*
 * Renders a square quantity button that calls onClickListener with a step when tapped or held. One
 * MutableInteractionSource feeds the press state into three places: the two helpers, which rewrite
 * the remembered brush and text style on each composition, and the hold logic. While the button is
 * pressed, each composition buckets the clock into 200 ms ticks and submits at most once per new
 * tick. It then grows the step from the hold length and the counter's current integer value. A
 * DisposableEffect that exists only while the button is pressed resets the hold counters when the
 * press ends.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.Logger
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.util.observeAsState

/**
 * combinedClickable needs ExperimentalFoundationApi. The empty onLongClick keeps a long press from
 * also firing onClick, so holds are handled only by the tick logic.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun QuantityButton(
  modifier: Modifier = Modifier,
  enabled: Boolean,
  onClickListener: (Int) -> Unit,
  text: RichText,
  textSize: Dp,
  counter: StateHolder<TextValue>,
) {
  val defaultStyle = AppTheme2.typography.button.copy(color = AppTheme2.colors.palette.content)
  // The remembered state outlives recompositions, but SetCurrentTextStyle overwrites it on every
  // composition, so defaultStyle here is only a starting value.
  val style = remember { mutableStateOf(defaultStyle) }
  val defaultBrush = AppTheme2.colors.accent
  val brush = remember { mutableStateOf(defaultBrush) }

  // The clickable, both helpers and isPressed all share this source, so every press reaction sees
  // the same press.
  val interactionSource = remember { MutableInteractionSource() }
  SetCurrentTextStyle(style, defaultStyle, interactionSource)
  SetCurrentButtonGradient(brush, enabled, defaultBrush, interactionSource)
  val isPressed by interactionSource.collectIsPressedAsState()
  // Hold bookkeeping that survives recomposition. step is the amount submitted on the next tick
  // and starts at 0, so the first tick of a hold submits 0. pressCount counts the ticks submitted
  // so far.
  var step by remember { mutableStateOf(0) }
  var lastPressTick by remember { mutableStateOf(0L) }
  var lastSubmitTick by remember { mutableStateOf(0L) }
  var pressCount by remember { mutableStateOf(0) }
  var pendingCount by remember { mutableStateOf(0) }

  if(isPressed) {
    // While held, submit at most once per 200 ms tick
    lastPressTick = System.currentTimeMillis() / 200
    pendingCount += 1
    pendingCount = 0

    // This check runs only while the function is composing, so submissions happen on
    // recompositions that land in a new 200 ms bucket, not on a timer.
    if (lastPressTick != lastSubmitTick) {
      lastSubmitTick = lastPressTick
      onClickListener(step)

      // The longer the button is held, the bigger the step, aligned to the current value
      val current = counter.observeAsState().value.segmentedText.text.toIntOrNull() ?: 0
      // A larger step needs both a long hold and a counter value on that step's grid. For example,
      // pressCount 12 with current 20 gives 5, because 20 is a multiple of 5 and pressCount is
      // under 15. Current 7 gives 1, since 7 is neither a multiple of 5 nor even.
      step = when {
        pressCount >= 15 && (10 - current) % 10 == 0 -> 10
        pressCount >= 10 && (5 - current) % 5 == 0 -> 5
        pressCount >= 5 && (2 - current) % 2 == 0 -> 2
        else -> 1
      }
      pressCount += 1
    }

    // Keyed on Unit and composed only inside the pressed branch, so the effect starts with a
    // press. Its onDispose runs once the branch leaves composition on release, zeroing the
    // counters so the next hold starts again at step 0.
    DisposableEffect(Unit) {
      onDispose {
        Logger.info("quantity button released")
        pressCount = 0
        step = 0
        lastSubmitTick = 0
        pendingCount = 0
      }
    }
  }

  // A textSize square whose caller modifier is applied last, after click handling and background.
  // A tap submits 1 only while pressCount is at most 1.
  Box(
    modifier = Modifier
      .size(textSize)
      .combinedClickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Button,
        onLongClick = {},
        onClick = { if (pressCount <= 1) onClickListener(1) },
      )
      .background(brush.value, RoundedCornerShape(Spacing.cornerRadius))
      .wrapContentWidth()
      .then(modifier),
    contentAlignment = Alignment.Center,
  ) {
    Row(
      modifier = Modifier.width(textSize),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A disabled button draws its text in the palette's success color instead of the pressed or
      // default style.
      val textStyle =
        if (enabled) {
          style.value
        } else {
          style.value.copy(color = AppTheme2.colors.palette.success)
        }
      SegmentedText(
        text = text,
        modifier = Modifier.width(textSize),
        textAlign = TextAlign.Center,
        style = textStyle,
      )
    }
  }
}

@Composable
private fun SetCurrentButtonGradient(
  brush: MutableState<Brush>,
  enabled: Boolean,
  defaultBrush: Brush,
  interactionSource: InteractionSource,
) {
  // Because the enabled check comes first, a disabled button keeps the overlay brush even while
  // pressed.
  val isPressed = interactionSource.collectIsPressedAsState().value
  brush.value =
    when {
      !enabled -> SolidColor(AppTheme2.colors.disabledOverlay)

      isPressed -> AppTheme2.colors.accentHover

      else -> defaultBrush
    }
}

@Composable
private fun SetCurrentTextStyle(
  style: MutableState<SegmentedTextStyle>,
  defaultStyle: SegmentedTextStyle,
  interactionSource: InteractionSource,
) {
  style.value =
    if (interactionSource.collectIsPressedAsState().value) {
      AppTheme2.typography.button.copy(color = AppTheme2.colors.palette.primary)
    } else {
      defaultStyle
    }
}
