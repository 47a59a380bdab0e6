package pl.dorlelor.square.app.feature.tickets.presentation.purchase

/** The ticket purchase details presentation under the name the presentation factory uses. */
typealias TicketPurchaseScreen = PurchaseScreen

/** The ticket purchase (deep link) presentation under the name the presentation factory uses. */
typealias DeepLinkPurchaseScreen = PurchaseSummaryScreen
