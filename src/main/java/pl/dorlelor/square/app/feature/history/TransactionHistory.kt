/*
 * Holds one page of transaction history items with its pagination state, read from the JSON key
 * pagination but exposed as paginator to satisfy PagedSource.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource

@Serializable
data class TransactionHistory(
    val list: List<Transaction.HistoryItem>,
    @SerialName("pagination") override val paginator: Pagination,
) : PagedSource
