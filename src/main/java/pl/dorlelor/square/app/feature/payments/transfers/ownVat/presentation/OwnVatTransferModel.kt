package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

/**
 * The own VAT transfer form's model under the name its screen and form read it by: the same
 * widget set (pickers, header, amount, invoice number, emitter identifier, future, conversion,
 * date, time and cost, e-mail confirmation, confirm), in the same order.
 */
typealias OwnVatTransferModel = OwnVatTransferWidgets
