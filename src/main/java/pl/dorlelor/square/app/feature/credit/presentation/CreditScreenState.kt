/*
 * Immutable snapshot of what the credit screen renders; nullable sections may be absent, and
 * non-null ones must always be supplied.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

class CreditScreenState(
	val productHeader: SelectableHeader,
	val remainingRepayment: ListRowCaptionModel,
	val summary: CreditProgressItems?,
	val productItems: List<*>?,
	val creditInteractionList: CreditInteractions,
	val mainCreditInfo: List<*>,
	val extraItems: List<*>?,
	val optionalInfo: List<*>?,
	val additionalInfo: List<*>,
	val banner: StateHolder<*>,
	val footerItems: List<*>?,
) {
	/**
	 * Wraps the button list; its elements are untyped, so consumers must check each item's type.
	 */
	class CreditInteractions(
		val buttons: List<*>
	)
}
