/*
 * Lays out a tall account selection row: a checkbox bound to a ToggleSwitchItem next to the
 * account content that ListOptionAccountContent draws from a ContentBlock.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccountContent

@Composable
fun ListSelectionCheckboxAccountTall(
    modifier: Modifier = Modifier,
    model: ContentBlock,
    checkboxModel: ToggleSwitchItem
) {
    // Unlike CheckboxRowAccount, the caller's modifier comes before the padding here, so the
    // padding is applied inside whatever the caller sets.
    Row(
            modifier = modifier
                    .padding(
                            start = getPadding().horizontal.m,
                            end = getPadding().horizontal.xl,
                            bottom = getPadding().vertical.s,
                            top = getPadding().vertical.m
                    )
    ) {
        // The RowScope is handed to alignCenter as this, and the checkbox model is passed
        // positionally as the second argument.
        AppCheckbox(
                modifier = Modifier.alignCenter(this),
                checkboxModel
        )
        Box(
                modifier = Modifier.alignBaseline(this)
        ) {
            ListOptionAccountContent(model)
        }
    }
}
