/*
 * Builds the fee statements section. It shows a titled empty-state message when there are no
 * statements, otherwise one period row per statement showing its date range with two actions.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper

import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatement
import pl.dorlelor.square.app.widget.TitledContent
import pl.dorlelor.square.app.widget.TitledContent.PeriodList
import pl.dorlelor.square.app.widget.TitledContent.PeriodList.PeriodAction
import pl.dorlelor.square.app.widget.TitledContent.TitledText
import pl.dorlelor.square.lib.translations.Translations

object FeeStatementsMapper {

    fun mapFeeStatements(list: List<FeeStatement>): TitledContent {
        val strings = Translations.BillingsTranslations.labels()
        // An empty list yields the text message rather than an empty PeriodList.
        return if (list.isEmpty()) {
            TitledText(strings.feeTitle(), strings.noFeeStatements())
        } else {
            // Rows keep the input order, and each row's actions use its position as suffix; for
            // example, the third statement gets index 2.
            PeriodList(
                title = strings.feeTitle(),
                periodList = list.mapIndexed { index, entry ->
                    PeriodAction(
                        text = createPlainText("${entry.dateFrom.formatDayMonthYear()} - ${entry.dateTo.formatDayMonthYear()}"),
                        actionList = actionsFor(entry, index)
                    )
                })
        }
    }
}
