/*
 * Models a paged standing-orders response decoded with kotlinx.serialization. The outer class
 * holds the list of orders, the pagination and the permitted operations. Each Item describes one
 * standing order: its recipient, amount, schedule dates, status and its own permitted operations.
 * SerialName maps each JSON key to a property, so a name can differ from its key, as shouldRetry
 * does for retry_if_lack_of_funds.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.widget.Placeholder

/**
 * When the permitted_operations key is absent, PermittedOperations.empty is used; standing_orders
 * and pagination have no defaults, so decoding needs both of them.
 */
@Serializable
data class StandingOrdersDetails(
    @SerialName("standing_orders")
    val list: List<Item>,
    @SerialName("pagination")
    override val paginator: Pagination,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty
) : PagedSource, PermissionChecker {

    /**
     * The name, the optional dates, suspendDuration and sender default to null when their keys are
     * missing; relatedAccount is nullable but has no default, and non-null fields such as title,
     * amount and recipient have none either.
     */
    @Serializable
    data class Item(
        @SerialName("id")
        override val id: String,
        @SerialName("name")
        val name: String? = null,
        @SerialName("title")
        val title: String,
        @SerialName("amount")
        val amount: Money,
        @SerialName("priority")
        val priority: Transfer.PriorityType,
        @SerialName("duration")
        val duration: DateRange,
        @SerialName("first_accounting_date")
        val firstAccountingDate: LocalDate? = null,
        @SerialName("realization_date")
        val realizationDate: LocalDate? = null,
        @SerialName("suspend_duration")
        val suspendDuration: DateRange? = null,
        @SerialName("rejection_date")
        val rejectionDate: LocalDate? = null,
        @SerialName("recipient")
        val recipient: DomesticRecipient,
        @SerialName("status")
        val status: StandingOrderStatus,
        @SerialName("is_withheld_by_fraud")
        val isWithheldByFraud: Boolean,
        @SerialName("interval")
        val interval: Interval,
        @SerialName("send_notification_to_email")
        val sendNotificationToEmail: Boolean,
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations,
        @SerialName("remitter_name")
        val remitterName: String,
        @SerialName("remitter_address")
        val remitterAddress: String,
        @SerialName("retry_if_lack_of_funds")
        val shouldRetry: Boolean,
        @SerialName("sender")
        val sender: BaseProduct? = null,
        @SerialName("related_account")
        val relatedAccount: List<Account>?,
    ) : SerializableLabel,
        PermissionChecker,
        Placeholder {
        // Returns the order id as the account name required by an implemented interface, so two
        // items with the same id give the same accountName.
        override val accountName: String get() = id
    }
}
