/*
 * An icon-plus-ButtonHeader value entry like the other icon headers, with an
 * IdentifiablePlaceholder id kept as its own field.
 */
package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

class IconHeader(
    val id: IdentifiablePlaceholder,
    icon: ImageSource,
    content: ButtonHeader
) : ListEntry.ValueEntry(icon, content), EmptyStateList
