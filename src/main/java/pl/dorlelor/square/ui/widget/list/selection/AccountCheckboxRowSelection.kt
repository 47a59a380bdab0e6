/*
 * Draws an account entry for a selection list: a checkbox bound to a ToggleSwitchItem sits beside
 * a column stacking the name, an optional label, a fixed gap and an optional caption-styled
 * suffix.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.selectable.AppCheckbox

@Composable
fun CheckboxRowAccount(
    modifier: Modifier = Modifier,
    name: RichText,
    label: RichText?,
    suffix: RichText?,
    model: ToggleSwitchItem,
) {
    // Padding comes first and the caller's modifier is chained with then, so caller modifiers act
    // inside this padding rather than around it.
    Row(
            modifier = Modifier
                    .padding(
                            top = getPadding().vertical.m,
                            start = getPadding().horizontal.m,
                            end = getPadding().horizontal.xl,
                            bottom = getPadding().vertical.s
                    )
                    .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // Align(Top) overrides the row's CenterVertically for the checkbox alone, pinning it to
        // the top however many text lines follow.
        AppCheckbox(
                modifier = Modifier.align(Alignment.Top),
                model = model
        )
        Column(
                modifier = Modifier.padding(top = getPadding().vertical.m),
                verticalArrangement = Arrangement.Top,
        ) {
            SegmentedText(
                    text = name,
                    style = AppTheme2.typography.body
            )
            // A null label is skipped outright, leaving no empty line between the name and the
            // gap.
            label?.also {
                SegmentedText(
                        text = it,
                        style = AppTheme2.typography.body
                )
            }
            // This spacer is emitted even when suffix is null, so the gap always follows the name
            // or label.
            Spacer(Modifier.height(getPadding().vertical.m))
            suffix?.also {
                SegmentedText(
                        text = it,
                        style = AppTheme2.typography.caption
                )
            }
        }
    }
}
