/*
 * Renders two kinds of selection rows and a loading card. DescribedSelectionItem is drawn through
 * widgetSubComponent with a start padding of its leading inset plus the indent. ImageSelectionItem
 * is a card row of checkbox, 40dp image and text, where a tap anywhere on the card calls
 * checkbox.onClick. The loading entry points delegate to shared placeholders.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.selection.ImageSelectionItem
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.selection.SelectionOneRowTextLoading
import pl.dorlelor.square.ui.widget.list.styleguide.toPadding

@Composable
fun DescribedSelectionItem.Widget() {
    // Unlike the expandable row, no content lambda is passed here; only the item and the padding
    // modifier go to widgetSubComponent.
    widgetSubComponent(
        this,
        Modifier.padding(
            start = spacing.leadingInset.toPadding() + getPadding().content().indent(),
            end = getPadding().content().edge(),
        )
    )
}

@Composable
fun shortModelLoadingWidget() {
    // Delegates to the one-row text placeholder from the selection list package.
    SelectionOneRowTextLoading()
}

/** Loading state of a checkbox card (the loyalty program's card choice): a checkbox placeholder in a card. */
@Composable
fun ListSelectionCheckboxCardLoading() =
    pl.dorlelor.square.ui.view.container.ComponentCard { pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading() }

/** A checkbox card (the loyalty program's card choice): the checkbox, the card's image and its labels; a tap on the card ticks it. */
@Composable
fun ImageSelectionItem.Widget() {
    // padding comes before clickable, so the vertical s gap above and below the card is not part
    // of the tap area.
    ComponentCard(Modifier.padding(vertical = getPadding().vertical.s).clickable { checkbox.onClick() }) {
        Row(Modifier.padding(getPadding().horizontal.m), verticalAlignment = Alignment.CenterVertically) {
            AppCheckbox(model = checkbox)
            // value is cast to ImageSource and item below to MultiTextItem; a value of any other
            // type throws ClassCastException.
            Image(imageSource = value as ImageSource, modifier = Modifier.size(40.dp))
            // The spacer separates the image from the text, with no gap between the checkbox and
            // the image; the text's weight(1f) then gives it all the width left after the
            // fixed-size elements.
            Spacer(Modifier.width(getPadding().horizontal.m))
            (item as MultiTextItem).renderSubComponent(Modifier.weight(1f))
        }
    }
}
