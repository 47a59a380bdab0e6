package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/** Where a prefilled transfer takes the money from. */
sealed interface TransferSource {
    class Account(val accountNumber: AccountNumber?) : TransferSource
}
