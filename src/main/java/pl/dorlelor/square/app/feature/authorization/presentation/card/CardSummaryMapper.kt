/*
 * Builds the confirmation summary for a card edit: the input's title, one titled list group whose
 * rows come from CardTransferRowsMapper, and a single button from summaryButton.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.card

import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.EditCardSummary
import pl.dorlelor.square.lib.translations.Translations

object CardSummaryMapper : TransferSummaryRows {

    /**
     * Declared as an extension so the input's own title is used directly, while group title and
     * list name come from the translations.
     */
    private fun EditCardSummary.buildSummary() =
        ProcessSummaryModel(
            title = title,
            listModel = ProcessSummaryModel.SummaryListModel(
                groupTitle = Translations.CardTranslations.summary().form().groupTitle(),
                name = Translations.CardTranslations.summary().form().listName(),
                rows = CardTransferRowsMapper.buildRows(this)
            ),
            buttons = listOf(summaryButton())
        )

    /**
     * Both branches call the same buildSummary, so the model depends only on the input's fields
     * and not on which operation it carries, UNLOCK included.
     */
    fun summaryFor(input: EditCardSummary): ProcessSummaryModel =
        when (input.operation) {
            CardsChangeRequest.Operation.UNLOCK -> input.buildSummary()
            else -> input.buildSummary()
        }

}
