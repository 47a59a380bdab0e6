package pl.dorlelor.square.app.feature.account.domain

import pl.dorlelor.square.app.feature.finance.domain.Finances

/** The product whose account details the dashboard opens. */
class AccountDetailsModel(val product: Finances.Product)
