/*
 * Draws two list rows that open with a circular initials badge, a spacer and the model's labels,
 * laid out in a vertically centred Row with the row's horizontal padding. The trailing variant
 * also lets the labels take the leftover width and puts rich text at the end. The private
 * properties at the bottom cast the models' generic fields to the concrete types these composables
 * need.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsTrailingModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.common.CircleInitials
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.InitialsBadgeModel

@Composable
fun ListRowInitialsModel.Widget() {
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().row.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleInitials(badge)
        Spacer(modifier = Modifier.width(getPadding().listItem.spacing))
        details.renderSubComponent()
    }
}

@Composable
fun ListRowInitialsTrailingModel.Widget() {
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().row.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleInitials(badge)
        Spacer(modifier = Modifier.width(getPadding().listItem.spacing))
        // weight(1f) measures the labels after the other children, so they shrink or wrap into
        // whatever width the badge, both spacers and the trailing text leave.
        details.renderSubComponent(Modifier.weight(1f))
        Spacer(modifier = Modifier.size(getPadding().listItem.padding))
        // The trailing text sits at the row's top rather than its centre, and it is cut with an
        // ellipsis instead of growing.
        SegmentedText(
            text,
            Modifier.align(Alignment.Top),
            overflow = TextOverflow.Ellipsis,
            style = AppTheme2.typography.bodyS,
        )
    }
}

// The initials badge, the labels and the trailing text are held as the entry's value (first), item and second.
private val ListRowInitialsModel.badge get() = value as InitialsBadgeModel
/**
 * Each cast throws ClassCastException when the field holds another type, so a model built with
 * mismatched content fails when the row is composed.
 */
private val ListRowInitialsModel.details get() = item as MultiTextItem
private val ListRowInitialsTrailingModel.badge get() = first as InitialsBadgeModel
private val ListRowInitialsTrailingModel.details get() = item as MultiTextItem
private val ListRowInitialsTrailingModel.text get() = second as RichText
