package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationRequest

/**
 * Bundles the transaction id with the notification request, since the use case takes a single
 * parameter.
 */
data class CurrencyExchangeUpdateNotificationUseCaseParams(
    val transactionId: String,
    val model: RegisterNotificationRequest,
)

/** The params under the name the notification form builds them by: (transactionId, model). */
typealias UpdateNotificationParams = CurrencyExchangeUpdateNotificationUseCaseParams
