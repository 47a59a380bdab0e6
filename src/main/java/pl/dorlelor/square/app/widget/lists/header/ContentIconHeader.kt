/*
 * A header entry that passes an icon and a ButtonHeader into a value entry and is also an
 * empty-state list item.
 */
package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

class ContentIconHeader(
    icon: ImageSource,
    content: ButtonHeader
) : ListEntry.ValueEntry(icon, content), EmptyStateList
