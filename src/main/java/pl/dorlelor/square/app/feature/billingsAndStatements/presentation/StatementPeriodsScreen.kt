package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TitledContent.PeriodList.PeriodAction
import pl.dorlelor.square.app.widget.TextAction

/**
 * Dialog listing statement periods. It has an empty description and the back action as its only
 * button.
 */
class StatementPeriodsScreen(
    title: RichText,
    private val back: TextAction,
    val periodList: List<PeriodAction>
) : DialogPresentation(
    title = title,
    text = createPlainText(text = ""),
    positiveButton = back,
    negativeButton = null
)
