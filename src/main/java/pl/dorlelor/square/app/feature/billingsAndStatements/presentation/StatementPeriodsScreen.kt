package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Statement
import pl.dorlelor.square.app.widget.TextAction

/**
 * Dialog listing statement periods. It has an empty description, the back action as its only
 * button, and starts in the loading state.
 */
internal class StatementPeriodsScreen(
    title: RichText,
    private val back: TextAction,
    val periodList: List<Statement.CategoryItem>
) : DialogPresentation(
    title = title,
    description = createPlainText(text = ""),
    innerButton = back,
    outerButton = null,
    isLoading = true
)
