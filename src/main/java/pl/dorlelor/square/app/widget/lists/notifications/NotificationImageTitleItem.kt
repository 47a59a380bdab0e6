/*
 * Pairs an identifier and an optional image with title and date texts for a notification row.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * Unlike NotificationDetailItem it has no description, and only image may be null.
 */
class NotificationImageTitleItem(
    val id: IdentifiablePlaceholder,
    val image: ImageSource?,
    val title: RichText,
    val date: RichText
) : ErrorStateList
