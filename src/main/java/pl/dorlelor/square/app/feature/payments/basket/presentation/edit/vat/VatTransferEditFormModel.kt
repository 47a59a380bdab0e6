package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

/**
 * The VAT basket edit screen renders the form model under this name.
 */
typealias VatTransferEditFormModel = VatTransferEditForm
