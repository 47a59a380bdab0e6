/*
 * Holds the icon, title, subtitle and two buttons of the announcement screen.
 */
package pl.dorlelor.square.app.feature.announcement.presentation

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button

class AnnouncementContent internal constructor(
    val icon: ImageSource,
    val title: RichText,
    val subtitle: RichText,
    private val actionButton: Button,
    private val goBackButton: Button,
) {

    /**
     * The action button comes first and the go-back button second; callers reach the buttons only
     * through this list.
     */
    val buttons = listOf(actionButton, goBackButton)

}
