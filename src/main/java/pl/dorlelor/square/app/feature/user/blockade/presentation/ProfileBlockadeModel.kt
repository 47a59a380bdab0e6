/*
 * Blockade screen content: a header, an optional message, an optional phone action button and a
 * close button.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button

data class ProfileBlockadeModel(
    val header: RichText,
    val message: RichText?,
    val actionButton: Button? = null,
    val close: Button
)
