package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton

/**
 * Stateless mapper functions that convert raw strings
 * into typed enums used by the domain layer.
 */
internal object HistoryMappers {

    /**
     * Returns null for unknown input, so callers can drop it with mapNotNull.
     */
    fun parseTransactionType(input: String): TransfersSkeleton.TransferScheduleType? =
        HistoryTypeLookup.findTransactionType(input)

    fun parseHistoryType(input: String): TransferType? =
        HistoryCategoryLookup.findHistoryType(input)
}
