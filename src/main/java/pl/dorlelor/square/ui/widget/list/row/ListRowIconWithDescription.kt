/*
 * Adds a Compose rendering to IconTextRow that lays out the row's icon, a medium spacer and its
 * text side by side inside a ListRowBox. The text box is weighted, so it fills the width left
 * after the icon and spacer, and the text has no line limit.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.row.IconTextRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.icon.AppIcons

@Composable
fun IconTextRow.Widget() {

    ListRowBox(
        content = {
            Row {
                // Inside the Row lambda `this` is the RowScope, so this@Widget is needed to reach
                // the IconTextRow's icon and text.
                AppIcons.appIconStyled(
                    icon = ModelHolder(this@Widget.icon),
                    modifier = Modifier.alignCenter(this)
                )

                Spacer(Modifier.size(dimens().spacing().medium()))

                // Weight 1f gives the text all width left after the icon and spacer are measured,
                // so long text wraps instead of pushing past the row.
                Box(modifier = Modifier.weight(1f)) {
                    SegmentedText(
                        text = this@Widget.text,
                        style = AppTheme2.typography.description,
                        maxLines = MaxLinesOption.UNLIMITED
                    )
                }
            }
        }

    )

}
