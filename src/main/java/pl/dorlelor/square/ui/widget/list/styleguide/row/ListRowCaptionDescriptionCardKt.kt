/*
 * Renders an ImageLabelsRow as a padded horizontal row whose labels take the free width on the
 * left and whose image sits at a fixed 63 by 40 dp on the right, both centred vertically. The
 * public Widget only hands off to the private composable, which reads its parts through
 * description() and center(), casts that throw ClassCastException when the row holds other types.
 * The loading placeholder reuses the image's 40 dp height.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.row.ListRowLoading
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem

/**
 * Kept private because Kotlin exposes the members of an anonymous object's type only when the
 * declaration is private or local.
 */
private val DIMENS = object {
    val smallSize = 40.dp
    val largeSize = 63.dp
}

@Composable
fun ListRowCaptionDescriptionCardLoading() {
    ListRowLoading(height = DIMENS.smallSize)
}

@Composable
fun ImageLabelsRow.Widget() {
    ListRowCaptionDescriptionCardWidget()
}

@Composable
private fun ImageLabelsRow.ListRowCaptionDescriptionCardWidget() {
    Row(
        Modifier.padding(horizontal = getPadding().horizontal().base()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the labels have whatever width is left once the fixed-size image has been
        // measured, so long text wraps instead of pushing the image out.
        description().renderSubComponent(Modifier.weight(1f))
        val realEstateModifier = Modifier
            .size(width = DIMENS.largeSize, height = DIMENS.smallSize)
        Image(
            center(),
            realEstateModifier.align(Alignment.CenterVertically)
        )
    }
}

// The row keys its image as the entry's value and its labels as the item.
private fun ImageLabelsRow.description() = item as MultiTextItem
/**
 * Throws ClassCastException if the row's value is not an ImageSource.
 */
private fun ImageLabelsRow.center() = value as ImageSource
