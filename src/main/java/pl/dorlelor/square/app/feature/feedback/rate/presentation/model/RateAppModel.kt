/*
 * Holds what the rate-app view shows. The image is held directly, while the texts and buttons are
 * wrapped together in a StateHolder.
 */
package pl.dorlelor.square.app.feature.feedback.rate.presentation.model

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class RateAppModel(
    val image: ImageSource,
    val content: StateHolder<Content>
) {
    /**
     * Grouped into one class so that all texts and buttons sit in a single StateHolder rather than
     * one per field.
     */
    data class Content(
        val title: RichText,
        val message: RichText,
        val positiveButton: TextAction,
        val negativeButton: TextAction,
        val closeButton: AwesomeIconModel
    )
}
