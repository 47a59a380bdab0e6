package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText

/**
 * Summary view with a title, details, and separate guarded states for fee and total.
 */
interface TransactionSummaryView : LifecycleOwner {

    val title: RichText

    val details: TransactionSummaryState

    val fee: GuardedTask

    val total: GuardedTask
}
