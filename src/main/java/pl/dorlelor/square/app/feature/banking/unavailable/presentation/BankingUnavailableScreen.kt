package pl.dorlelor.square.app.feature.banking.unavailable.presentation

import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData

/** The banking-unavailable screen's presentation, as the presentation factory names it. */
typealias BankingUnavailableScreen = BankingUnavailablePresenter

/** Builds the presentation for the given outage data (the factory's call). */
fun BankingUnavailablePresenter(data: BankingUnavailableData): BankingUnavailablePresenter =
    BankingUnavailablePresenter2(data)
