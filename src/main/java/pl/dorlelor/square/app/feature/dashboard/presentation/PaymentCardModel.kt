package pl.dorlelor.square.app.feature.dashboard.presentation

/** The payment card model (debit or credit) under the name the card carousel uses. */
typealias PaymentCardModel = DashboardCardModel2
