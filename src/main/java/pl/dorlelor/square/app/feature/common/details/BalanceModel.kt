/*
 * Pairs a rich-text title with a progress state that holds one Double value.
 */
package pl.dorlelor.square.app.feature.common.details

import pl.dorlelor.square.app.widget.RichText

data class BalanceModel(
    val title: RichText,
    val state: Progress,
) {
    data class Progress(val progressValue: Double)
}
