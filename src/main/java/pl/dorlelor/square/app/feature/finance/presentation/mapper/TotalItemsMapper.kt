/*
 * Formats a count as parenthesised plain text, for example 3 becomes "(3)", with a test tag that
 * extends the given base tag.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText

object TotalItemsMapper {

    fun totalItemsTag(totalItems: Int, baseTestTag: RichText): RichText =
        createPlainText(
            text = "($totalItems)",
            testTag = baseTestTag.testTag + ".finances.total_items"
        )
}
