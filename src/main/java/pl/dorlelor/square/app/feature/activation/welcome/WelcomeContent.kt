/*
 * Holds the welcome screen's title, subtitle and proceed button as one value.
 */
package pl.dorlelor.square.app.feature.activation.welcome

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button

class WelcomeContent(
    val title: RichText,
    val subtitle: RichText,
    val proceed: Button,
)
