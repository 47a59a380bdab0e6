package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderRequest

/**
 * An edited order: the transaction it replaces and the order sent in its place.
 */
data class UpdateOrderParams(
    val transactionId: String,
    val order: RegisterOrderRequest,
)
