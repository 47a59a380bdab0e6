/*
 * Holds the parts of the basket screen as state holders, rich texts and widget models. The
 * presenter fills one BasketLayout, and the main bridge supplies its payments picker. The nested
 * classes describe the picker, the summary, each account's section and each payment row. The
 * companion lets the bridges build a section under their own argument names.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem

class BasketLayout(
    val sectionHeader: RichText,
    val newTransferButton: StateHolder<*>,
    val basketEmptyLabel: RichText,
    val basketPaymentsPicker: PaymentsPicker,
) {

    /**
     * Groups the holders for selecting all payments, the per-account header list and the summary.
     * They are star-projected, so this class fixes none of their value types.
     */
    data class PaymentsPicker(
        val selectAll: StateHolder<*>,
        val headerList: StateHolder<*>,
        val summary: StateHolder<*>,
    )

    data class BasketSummary(
        val caption: StateHolder<*>,
        val totalAmount: StateHolder<*>,
        val authorize: TextAction,
    )

    data class HeaderSection(
        val name: StateHolder<*>,
        val balance: RichText,
        val totalAmount: StateHolder<*>,
        val paymentsItem: List<PaymentItemModel>,
    )

    /**
     * A clickable and swipeable payment row. It keeps separate identifiers for the click and the
     * swipe. The leading toggle is optional, and selected records whether the row is checked.
     */
    class PaymentItemModel(
        val clickId: IdentifiablePlaceholder,
        val swipeId: IdentifiablePlaceholder,
        val leadingButton: ToggleSwitchItem?,
        val selected: Boolean,
        val item: StatusCard,
    )

    /** The sections under the argument names the basket bridges pass. */
    companion object {
        /** An account's section: its name row, its balance line, its total and its payments. */
        fun HeaderSection(
            row: StateHolder<*>,
            description: RichText,
            amount: StateHolder<*>,
            items: List<PaymentItemModel>,
        ) = HeaderSection(name = row, balance = description, totalAmount = amount, paymentsItem = items)
    }
}
