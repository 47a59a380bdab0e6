/*
 * Holds the three rich-text pieces a demo screen shows, with title kept private, plus the features
 * such a screen may stand for.
 */
package pl.dorlelor.square.app.feature.demo.presentation

import pl.dorlelor.square.app.widget.RichText

data class DemoModel(
    private val title: RichText,
    val header: RichText,
    val message: RichText,
) {

    enum class DemoFeature {
        PROPOSALS,
        EMPTY
    }
}
