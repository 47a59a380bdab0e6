package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.standing_orders

import pl.dorlelor.square.app.feature.account.domain.Account

// ToDo limit
data class StandingOrdersSupplyingAccountParams(
    val accountID: Account,
    val limit: Int? = null
)
