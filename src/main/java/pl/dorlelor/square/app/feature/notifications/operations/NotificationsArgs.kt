/*
 * Bundles what the notifications list needs: a required EmptyStateSection plus an optional
 * presentation, list configuration and tag, each of which may be null.
 */
package pl.dorlelor.square.app.feature.notifications.operations

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class NotificationsArgs(
    val list: EmptyStateSection,
    val presentation: ImageMessagePresentation?,
    val listConfig: BorderedTextItem?,
    val tag: String?,
)
