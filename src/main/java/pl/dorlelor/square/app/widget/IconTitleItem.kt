/*
 * A list entry that pairs an icon with a title and an optional subtitle.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * The id defaults to a freshly created IdentifiablePlaceholder.
 */
class IconTitleItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.create(),
    val icon: ImageSource,
    val title: RichText,
    val subtitle: RichText? = null
) : ErrorStateList
