/*
 * Draws one tab of a bottom tab bar as an icon above a text label, both tinted with one shared
 * color. The color depends first on whether the item is pressed, then on whether it is selected,
 * and otherwise falls back to the inactive content color. Clicks go through a selectable modifier
 * that uses the same interaction source the press check reads. pickImage maps each TabTitle type
 * to its icon resource.
 */
package pl.dorlelor.square.ui.widget.bar.tab

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabTitle
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.ResourceIds

@Composable
fun TabBarItem(
  input: TabTitle,
  linePadding: Dp = 20.dp,
  selected: Boolean,
  onClick: () -> Unit,
) {
  // Remembered so the same source survives recomposition, because it feeds both the press-state
  // read below and selectable, which lets touches on the item drive the tint.
  val interactionSource = remember { MutableInteractionSource() }
  // Branch order sets priority, so a selected tab that is being pressed shows pressedColor rather
  // than selectedColor.
  val color = when {
    interactionSource.collectIsPressedAsState().value -> AppTheme2.colors.tabBar.pressedColor
    selected -> AppTheme2.colors.tabBar.selectedColor
    else -> AppTheme2.colors.content.inactive
  }
  // indication = null turns off the default touch indication, so the color change is the only
  // pressed feedback.
  val appliedModifier = Modifier
    .selectable(
      selected = selected,
      interactionSource = interactionSource,
      indication = null,
      onClick = onClick,
    )
    .defaultMinSize(minWidth = TabBarItemDimens.minSize, minHeight = TabBarItemDimens.minSize)
  Column(
    modifier = appliedModifier,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // linePadding sets the icon's square size, 20.dp by default, and the small bottom padding
    // separates the icon from the label.
    Icon(
      painter = pickImage(input),
      contentDescription = null,
      modifier = Modifier
        .padding(bottom = padding().vertical.tiny)
        .size(linePadding),
      tint = color,
    )
    val tabTitle = input.label
    SegmentedText(
      text = tabTitle,
      style = SegmentedTextStyle(AppTheme2.typography.caption.normal).withColor(color),
      textAlign = TextAlign.Center,
    )
  }
}

@Composable
fun pickImage(
  input: TabTitle,
): Painter {
  // This when is used as an expression with no else branch, so every TabTitle type must have a
  // branch here to compile.
  val res = when (input) {
    is TabTitle.FirstTab -> ResourceIds.firstTabIcon
    is TabTitle.SecondTab -> ResourceIds.secondTabIcon
    is TabTitle.ThirdTab -> ResourceIds.thirdTabIcon
    is TabTitle.FourthTab -> ResourceIds.fourthTabIcon
    is TabTitle.FifthTab -> ResourceIds.fifthTabIcon
  }
  return painterResource(id = res)
}
