/*
 * Describes a serializable request for scheduled transactions, optionally filtered by type and
 * date range and paged through the paginator required by PaginatedRequest. Every field defaults to
 * null, so an unfiltered request needs no arguments.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PaginatedRequest

@Serializable
data class ScheduledTransactionsRequest(
    val type: Type? = null,
    val duration: DateRange? = null,
    override val paginator: Paginator? = null
) : PaginatedRequest {
    enum class Type : IdentifiablePlaceholder {
        CYCLIC, FUTURE, ALL;

        /**
         * The id is the constant's name, so it does not depend on declaration order.
         */
        override val id: String get() {
            return name
        }
    }
}
