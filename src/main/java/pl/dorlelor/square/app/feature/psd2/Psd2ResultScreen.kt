/*
 * Holds the outcome, texts and return button that Psd2ResultMapper produces for the consent result
 * screen.
 */
package pl.dorlelor.square.app.feature.psd2

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button

class Psd2ResultScreen(
    val status: Status,
    val header: RichText,
    val description: RichText,
    val returnButton: Button
) {
    enum class Status {
        SUCCESS, ERROR;
    }
}
