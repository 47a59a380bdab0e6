package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

/** The inactive card list presentation under the name its screen uses. */
typealias InactiveCardListPresentation = InactiveCardListScreen
