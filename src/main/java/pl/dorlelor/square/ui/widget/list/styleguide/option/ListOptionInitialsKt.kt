/*
 * Renders list option rows that start with a circular initials badge, as Compose widgets on three
 * item models, plus a loading shimmer row. The labelled and image variants sit in a right-aligned
 * ListOption whose whole-row click reports the item's id. The plain initials variant is a padded
 * Row whose only click target is its optional trailing link button. Private accessors below get
 * its badge, action and labels by casting.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.ImageInitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.LabelledInitialsOptionItem
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.list.styleguide.common.CircleInitials
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun ListOptionInitialsButtonLoading() {
    // Shows shared shimmer content in a bare row box, with no click handling.
    ListRowBox(
        content = OptionSingletons.shimmerOptionContent
    )
}

@Composable
fun LabelledInitialsOptionItem.Widget(
    onClick: (ItemId?) -> Unit
) {
    // The click lambda captures this item's id, so the caller's handler receives that id instead
    // of a click event.
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(id) },
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                CircleInitials(initials)
                Spacer(Modifier.width(dimensions().spacings.inner))
                labels.renderSubComponent()
            }
        }
    )
}

@Composable
fun ImageInitialsOptionItem.Widget(
    onClick: (ItemId?) -> Unit
) {
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(id) },
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                CircleInitials(initials)
                Spacer(Modifier.width(dimensions().spacings.inner))

                // Weight 1 gives the labels all the width left after the badge, spacers and image,
                // so the image stays at the row's end; the title is capped at one line.
                labels.renderSubComponent(modifier = Modifier.weight(1f), titleMaxLines = MaxLinesOption.SINGLE)

                Spacer(Modifier.size(dimensions().spacings.outer))

                Image(image)
            }
        }
    )
}

@Composable
fun InitialsOptionItem.Widget(
    onButtonClick: (ItemId?) -> Unit
) {
    // This row is not wrapped in ListOption, so it supplies its own outer padding and has no
    // whole-row click.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            horizontal = dimensions().margins.outer,
            vertical = dimensions().spacings.outer
        )
    ) {
        CircleInitials(initials)
        Spacer(Modifier.width(dimensions().spacings.inner))
        labels.renderSubComponent(modifier = Modifier.weight(1f))
        Spacer(Modifier.size(dimensions().spacings.outer))
        // The link is drawn only when the item has an action; without one, the weighted labels and
        // trailing spacer still fill the row.
        button?.let { action ->
            ButtonLinkModel(
                model = action,
                align = Alignment.CenterEnd,
                onClick = onButtonClick
            )
        }
    }
}

/** The id an option row's click hands on. */
typealias ItemId = Placeholder

// InitialsOptionItem is a PairEntry: the badge, then the optional action, with the labels as its item.
private val InitialsOptionItem.initials get() = first as InitialsBadgeModel

/**
 * A nullable cast: a null second gives no button, but a non-null value of another type throws
 * ClassCastException.
 */
private val InitialsOptionItem.button get() = second as TextAction?

private val InitialsOptionItem.labels get() = item as MultiTextItem
