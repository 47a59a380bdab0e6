/*
 * Declares the balance data calls: reading the balance sheet, reading the stored configuration and
 * saving a configuration request.
 */
package pl.dorlelor.square.app.feature.balance.repository

import pl.dorlelor.square.app.feature.balance.BalanceConfigurationResponse
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest

/**
 * Suspending balance calls.
 */
interface BalanceRepository {
    suspend fun getBalanceInfo(): BalanceSheet

    suspend fun getBalanceConfiguration(): BalanceConfigurationResponse

    /**
     * Returns nothing, so a caller that needs the stored configuration afterwards must call
     * getBalanceConfiguration again.
     */
    suspend fun saveConfiguration(request: SaveBalanceConfigurationRequest)
}
