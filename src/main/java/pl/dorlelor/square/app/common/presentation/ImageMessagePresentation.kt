/*
 * Data for a message screen with a required image, header and message text, and an optional
 * button.
 */
package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class ImageMessagePresentation (
    val imageResource: ImageSource,
    val header: RichText,
    val message: RichText,
    val button: TextAction? = null
)
