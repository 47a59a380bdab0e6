/*
 * Picks how the presenter gets its transaction: an item already loaded, or an id fetched from the
 * repository.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.feature.history.Transaction

sealed class DetailsParams {
    class DetailsItemParams(val model: Transaction.HistoryItem) : DetailsParams()
    class DetailsIdParams(val id: String) : DetailsParams()
}
