package pl.dorlelor.square.app.feature.balance

/**
 * The balance configuration as the configuration call returns it.
 */
typealias BalanceConfigurationResponse = BalanceConfiguration
