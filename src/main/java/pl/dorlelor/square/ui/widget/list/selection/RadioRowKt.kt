/*
 * Draws a CheckboxRow as a radio button followed by the item's text, which renderSubComponent
 * draws. The button is centred vertically in the row while the text is baseline-aligned. Value
 * must be a ToggleSwitchItem and item a MultiTextItem; with any other type the casts throw
 * ClassCastException.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.alignBaseline
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.selectable.AppRadioButton
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * Radio button followed by the row's text.
 *
 * @see [renderSubComponent]
 * */
@Composable
fun CheckboxRow.Widget() {
    // The row pads only its start; the end and vertical spacing come from the text's modifier.
    Row(
        modifier = Modifier
            .padding(
                start = dimens.spacing.large,
            ),
    ) {
        AppRadioButton(
            modifier = Modifier
                .alignCenter(this),
            checkbox = value as ToggleSwitchItem,
        )

        (item as MultiTextItem).renderSubComponent(
            modifier = Modifier
                .alignBaseline(this)
                .padding(
                    top = dimens.spacing.medium,
                    bottom = dimens.spacing.medium,
                    end = dimens.padding.extraLarge,
                ),
        )
    }
}
