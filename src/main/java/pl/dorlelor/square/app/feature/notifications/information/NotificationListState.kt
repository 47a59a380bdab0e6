/*
 * Pairs an EmptyStateSection with an optional BorderedTextItem; section may be null.
 */
package pl.dorlelor.square.app.feature.notifications.information

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class NotificationListState(
    val list: EmptyStateSection,
    val section: BorderedTextItem?
)
