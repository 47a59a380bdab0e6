package pl.dorlelor.square.app.feature.authorization.presentation.card

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.card.presentation.EditCardSummary
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object CardTransferRowsMapper : TransferSummaryRows {

    /**
     * Returns null when the card has no name, and buildRows then drops the row. A name with a
     * balance gives three nodes: name, a line break, and the balance, wrapped in a Composite. A
     * name alone gives one node, which is used directly.
     */
    private fun buildHeaderRow(card: EditCardSummary): MultiTitleRow? =
        card.cardName?.let { name ->
            val title = Translations.CardTranslations.summary().form().cardNameLabel()
            val lines = listOfNotNull(
                TextNodeFactory.createPlainText(name),
                card.availableBalance?.let { money ->
                    MoneyOptionsMapper.toLabel(money)
                }
            )

            // Joins the lines into one text, separated by line breaks
            val nodes = buildList {
                lines.forEachIndexed { index, line ->
                    if (index > 0) {
                        add(RichText.Part.Text("\n"))
                    }
                    add(line.segment)
                }
            }

            MultiTitleRow(
                title = title,
                description = RichText(
                    if (nodes.size == 1) nodes[0] else RichText.Part.Composite(nodes),
                    "no-tag"
                )
            )
        }

    /**
     * Row order is product, header, card number, owner, activation date, then valid-thru month. Builders
     * that return null are removed by filterNotNull, and the last row is skipped when validThru is null.
     */
    fun buildRows(input: EditCardSummary) =
        buildList {
            add(productRow(input.relatedAccount))
            add(buildHeaderRow(input))
            add(cardNumberRow(input.cardNumber))
            add(ownerRow(input.cardOwner))
            add(dateRow(input.activationDate))
            input.validThru?.let { add(monthYearRow(it)) }
        }.filterNotNull()
}
