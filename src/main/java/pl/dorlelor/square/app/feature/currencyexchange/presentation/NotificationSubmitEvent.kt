package pl.dorlelor.square.app.feature.currencyexchange.presentation

/**
 * A submitted rate notification, as the notification form reports it: [buyingCurrency] is true when
 * the bought currency is the default one.
 */
data class NotificationSubmitEvent(val buyingCurrency: Boolean)
