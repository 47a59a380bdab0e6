/*
 * Picks the overlay to show before exchanging. An inactive flow gives the time info sheet.
 * Otherwise, the hours flow decides: null when exchange is open, and the inactive info sheet when
 * it is not.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.widget.OverlaySheet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeInfoMapper

object ExchangeAvailability {

    suspend fun checkAvailability(
        isExchangeHoursOk: Flow<Boolean>,
        isActiveFlow: Boolean
    ): OverlaySheet? {
        // The hours flow is collected only when isActiveFlow is true. first() suspends until it
        // emits.
        return if (!isActiveFlow) {
            CurrencyExchangeInfoMapper.INSTANCE.createTimeInfo()
        } else if (isExchangeHoursOk.first()) {
            // everything OK - return null
            return null
        } else {
            // Inactive
            CurrencyExchangeInfoMapper.INSTANCE.createInactiveInfo()
        }
    }
}
