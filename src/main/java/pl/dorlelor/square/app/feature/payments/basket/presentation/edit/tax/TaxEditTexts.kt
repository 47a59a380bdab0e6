package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket

// The tax edit's texts (payments_basket.edit.tax_transfer) under the path the tax edit presenter and its forms read
// them by: PaymentsBasketTranslations.instance.edit().taxForm().

internal val PaymentsBasketTranslations.instance: PaymentsBasketTranslations
    get() = this

internal fun PaymentsBasketTranslations.edit(): EditPaymentsBasket = edit

internal fun EditPaymentsBasket.taxForm(): EditPaymentsBasket.TaxTransfer = taxTransfer
