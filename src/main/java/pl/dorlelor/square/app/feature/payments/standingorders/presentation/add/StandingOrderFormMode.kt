/*
 * Describes the three ways the standing order form can open, each carrying the values the form
 * starts with. Add starts with every prefill empty, Edit carries an existing order's full
 * settings, and Prefilled lets a caller set any subset of fields. Callers read the shared abstract
 * prefill properties without needing to know which case they hold.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer.PriorityType

/**
 * Being sealed, a when over these modes can be exhaustive without an else branch.
 */
sealed class StandingOrderFormMode : AddStandingOrderContract {
    abstract val preSelectedSource: AccountNumber?
    abstract val preSelectedDestination: AccountNumber?
    abstract val title: String?
    abstract val recipientName: String?
    abstract val recipientAddress: String?
    abstract val amount: Money?
    abstract val preSelectedRecipient: RecipientDetails?

    data class Add(val autoFillOwnDestination: Boolean = false) : StandingOrderFormMode() {
        // Every prefill is fixed to null, so only autoFillOwnDestination varies between Add
        // instances.
        override val preSelectedSource: AccountNumber? = null
        override val preSelectedDestination: AccountNumber? = null
        override val recipientName: String? = null
        override val title: String? = null
        override val recipientAddress: String? = null
        override val amount: Money? = null
        override val preSelectedRecipient: RecipientDetails? = null
    }

    /**
     * Narrows preSelectedDestination, title and amount to non-null, so an edited order always
     * supplies them, while source, recipient name, address and details may still be null.
     */
    data class Edit(
        val standingOrderId: String,
        val name: String?,
        val priorityType: PriorityType,
        val retryIfLackOfFunds: Boolean,
        val sendNotificationToEmail: Boolean,
        val interval: Interval,
        val duration: DateRange,
        val realizationDate: LocalDate?,
        override val preSelectedSource: AccountNumber?,
        override val preSelectedDestination: AccountNumber,
        override val title: String,
        override val recipientName: String?,
        override val recipientAddress: String?,
        override val amount: Money,
        override val preSelectedRecipient: RecipientDetails?
    ) : StandingOrderFormMode()

    /**
     * With no arguments every prefill is null and enableDestinationEdit is true, so Prefilled()
     * starts as empty as Add but is a different type.
     */
    data class Prefilled(
        val enableDestinationEdit: Boolean = true,
        override val preSelectedSource: AccountNumber? = null,
        override val preSelectedDestination: AccountNumber? = null,
        override val recipientName: String? = null,
        override val recipientAddress: String? = null,
        override val title: String? = null,
        override val amount: Money? = null,
        override val preSelectedRecipient: RecipientDetails? = null
    ) : StandingOrderFormMode()
}
