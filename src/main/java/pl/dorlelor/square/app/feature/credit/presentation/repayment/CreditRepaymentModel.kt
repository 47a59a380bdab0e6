/*
 * Screen state for the repayment form: the source-account picker row, an info box, statement title
 * and content, and the confirm action.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

internal data class CreditRepaymentModel(
    val sourceModel: ProductPickerRowModel,
    val info: BorderedTextItem,
    val statementTitle: RichText,
    val statementContent: RichText,
    val confirm: TextAction,
)
