/*
 * Holds optional starting values for an own VAT transfer entry; every field defaults to null, so
 * callers may pass any subset.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType

/**
 * Implementing OwnVatTransferPresenter lets the screen presenter accept it as that type and
 * recover it with as?.
 */
class OwnVatTransferEntryModel(
    val sourceAccount: AccountNumber? = null,
    val recipientAccount: AccountNumber? = null,
    val amount: Amount? = null,
    val identifierType: NationalIdentifierType? = null,
    val reference: String? = null
) : OwnVatTransferPresenter

/** The accounts screen's name for the same entry data. */
typealias OwnVatTransferData = OwnVatTransferEntryModel
