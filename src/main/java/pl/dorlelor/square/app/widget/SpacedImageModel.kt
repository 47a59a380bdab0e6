/*
 * Describes an image loaded from a URL, shown in a list with chosen spacing.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * visible defaults to false, and spacing defaults to the preset with no margin.
 */
class SpacedImageModel(
    val url: String,
    val visible: Boolean = false,
    final override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone(),
) : StateProvider
