package pl.dorlelor.square.app.feature.authorization.presentation.summary

import pl.dorlelor.square.app.widget.RichText

/**
 * Destination buttons and summary items are typed Any?, so entries may be null.
 */
data class ProcessSummaryModel(
    val screenTitle: RichText,
    val summary: SummaryListModel,
    val destinationButtons: List<Any?>,
) {

    data class SummaryListModel(
        val header: RichText,
        val description: RichText?,
        val items: List<Any?>
    )
}
