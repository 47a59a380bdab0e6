package pl.dorlelor.square.app.feature.credit.presentation

/** The credit list presentation (CreditListPresenter) under the name its screen uses. */
typealias CreditListContract = CreditScreenContract
