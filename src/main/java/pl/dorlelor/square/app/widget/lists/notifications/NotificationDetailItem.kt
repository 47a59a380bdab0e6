/*
 * Carries an identifier, an optional image, and title, date and description texts for one
 * notification entry.
 */
package pl.dorlelor.square.app.widget.lists.notifications

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * The image is the only nullable field, so every other value must be given.
 */
class NotificationDetailItem(
    val id: IdentifiablePlaceholder,
    val image: ImageSource?,
    val title: RichText,
    val date: RichText,
    val description: RichText
) : ErrorStateList
