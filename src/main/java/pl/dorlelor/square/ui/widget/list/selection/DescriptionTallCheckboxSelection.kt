/*
 * Lays out a tall selection row pairing a checkbox, bound to a ToggleSwitchItem, with the content
 * of a MultiTitleRow drawn through its tooltipWidget extension.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
fun ListSelectionCheckboxDescriptionTall(
    modifier: Modifier = Modifier,
    model: MultiTitleRow,
    checkboxModel: ToggleSwitchItem
) {
    Row(
            modifier = modifier
                    .padding(
                            start = getPadding().horizontal.s,
                            end = getPadding().horizontal.xl,
                            bottom = getPadding().vertical.s,
                            top = getPadding().vertical.m
                    )
    ) {
        // The row's own start padding is only horizontal.s, so this extra horizontal.large on the
        // checkbox adds to its left inset.
        AppCheckbox(
                modifier = Modifier.padding(start = getPadding().horizontal.large).alignCenter(this),
                model = checkboxModel
        )
        Box(
                modifier = Modifier.alignBaseline(this)
        ) {
            // The same tooltipWidget rendering is reused here with showTooltip set to false,
            // inside a Box aligned through alignBaseline with the RowScope.
            model.tooltipWidget(showTooltip = false)
        }
    }
}
