package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket

/** The domestic transfer's edit texts (payments_basket.edit.domestic_transfer) under the names its edit screen reads. */
internal val EditPaymentsBasket.domestic get() = domesticTransfer
internal val EditPaymentsBasket.DomesticTransfer.recipientAccountNumber get() = accountNumber
internal val EditPaymentsBasket.DomesticTransfer.transactionDataHeader get() = transactionHeader
