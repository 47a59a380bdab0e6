/*
 * Holds optional preset currencies and a destination product that the presenter applies to a newly
 * built form; every field defaults to null.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency

data class TransactionTabConfiguration(
    val sourceCurrency: Currency? = null,
    val destinationCurrency: Currency? = null,
    val destinationProduct: BaseProduct? = null,
)
