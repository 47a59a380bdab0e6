/*
 * Matches a string to a TransferScheduleType name ignoring case, returning the first match or null
 * when nothing matches.
 */
package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.TransfersSkeleton

/**
 * Resolves type strings to [TransfersSkeleton.TransferScheduleType], ignoring case.
 */
internal object HistoryTypeLookup {

    fun findTransactionType(input: String): TransfersSkeleton.TransferScheduleType? =
        TransfersSkeleton.TransferScheduleType.values().find {
            input.equals(it.name, ignoreCase = true)
        }
}
