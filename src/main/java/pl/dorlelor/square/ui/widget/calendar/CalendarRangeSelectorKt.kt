/*
 * Draws a full-width header row whose height equals navButtonSize, with an optional previous
 * button at the start, a label in the centre and an optional next button at the end. Each chevron
 * is a square box of navButtonSize that passes taps to onPrevious or onNext through
 * debounceClickable and carries its own semantics tag. The label is drawn between the two chevrons
 * inside one Box, so any chevron that is hidden simply leaves its side empty.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
fun CalendarRangeSelector(text: RichText,
                          isEnabled: Boolean = true,
                          showNextChevron: Boolean = true,
                          showPreviousChevron: Boolean = true,
                          onSelect: () -> Unit = {},
                          onPrevious: () -> Unit = {},
                          onNext: () -> Unit = {}) {
  // The two tags are attached through withSemanticsTag so each chevron can be found by its tag.
  val nextChevron = "date_picker.header.right_chevron"
  val previousChevron = "date_picker.header.left_chevron"
  Box(modifier = Modifier.height(CalendarNavSizes.navButtonSize).fillMaxWidth()) {
    when {
      showPreviousChevron -> {
        Box(modifier = Modifier.width(CalendarNavSizes.navButtonSize).height(CalendarNavSizes.navButtonSize).align(Alignment.CenterStart).withSemanticsTag(previousChevron).debounceClickable(onClick = { onPrevious() })) {
          appIconStyled(modifier = Modifier.align(Alignment.Center),
            icon = AppIcons.previousIcon)
        }
      }
    }
    // Title style is used only when the row is enabled and at least one chevron is shown; for
    // example, enabled with both chevrons hidden falls to body.
    val style = when {
      isEnabled && (showNextChevron || showPreviousChevron) -> AppTheme2.typography.title
      else                                                  -> AppTheme2.typography.body
    }
    // isEnabled only gates the label: when false, tapping it does not call onSelect, and the
    // chevron boxes do not read it.
    SegmentedText(modifier = Modifier.align(Alignment.Center).clickable(enabled = isEnabled, onClick = onSelect), text = text, style = style)
    when {
      showNextChevron -> {
        Box(modifier = Modifier.width(CalendarNavSizes.navButtonSize).height(CalendarNavSizes.navButtonSize).align(Alignment.CenterEnd).withSemanticsTag(nextChevron).debounceClickable(onClick = { onNext() })) {
          appIconStyled(modifier = Modifier.align(Alignment.Center),
            icon = AppIcons.nextIcon)
        }
      }
    }
  }
}
