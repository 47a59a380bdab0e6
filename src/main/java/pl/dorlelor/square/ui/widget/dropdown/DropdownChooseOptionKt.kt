/*
 * Fills the generic Dropdown with a hint and an optional pickup-form line, and draws a shimmer
 * placeholder laid out like that row while data loads. The hint and form line go in as Dropdown's
 * content, while the optional text is handed to Dropdown, which shows it under them. Unlike
 * Dropdown, selected defaults to true here, so the arrow takes the brand tint unless the caller
 * passes false.
 */
package pl.dorlelor.square.ui.widget.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun DropdownChooseOption(hint: RichText, personalPickupForm: RichText?, modifier: Modifier = Modifier, text: RichText? = null, enabled: Boolean = false, selected: Boolean = true, onClickListener: () -> Unit) {
     // A non-null text does two things: Dropdown shows it under this column and switches to a
     // filled background instead of an outline.
     Dropdown(modifier = modifier, enabled = enabled, selected = selected, text = text, onClickListener = onClickListener, content = {
          Column {
               // The hint shrinks to a label once a text is shown below
               SegmentedText(text = hint, style = if (text != null) AppTheme2.typography.label else AppTheme2.typography.paragraph)
               if (personalPickupForm != null) {
                    // Kept to one ellipsized line so a long pickup form cannot make the row
                    // taller.
                    SegmentedText(text = personalPickupForm, overflow = TextOverflow.Ellipsis, maxLines = MaxLinesOption.SINGLE, style = AppTheme2.typography.paragraphStrong)
               }
          }
     })
}

@Composable
fun DropdownChooseOptionLoading() {
     // Uses the same medium padding as Dropdown, so the placeholder takes about the same space as
     // the real row.
     Row(modifier = Modifier.padding(horizontal = spacing.horizontal.medium, vertical = spacing.vertical.medium).fillMaxWidth()) {
          Column {
               // The two bars take the label and paragraph line heights, matching the two stacked
               // text lines of a filled row.
               Shimmer(modifier = Modifier.width(100.dp).height(PaddingTokens.labelLineHeight))
               Shimmer(modifier = Modifier.width(150.dp).height(PaddingTokens.paragraphLineHeight))
          }
          // The weighted spacer pushes the square to the end, where Dropdown draws its arrow.
          Spacer(modifier = Modifier.weight(1f))
          Box(modifier = Modifier.align(Alignment.CenterVertically)) {
               Shimmer(modifier = Modifier.width(18.dp).height(18.dp))
          }
     }
}
