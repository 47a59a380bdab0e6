/*
 * Bundles the values shown when summarising a VAT transfer: source account, settlement mode, date,
 * VAT amount and invoice issuer details, with fields shared by transfer types kept in a nested
 * TransferSummary.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary

/**
 * Only offer has a default (BouncerState.Unavailable), so every other field must be passed when
 * constructing.
 */
data class VatTransferSummary(
    val offer: BouncerState = BouncerState.Unavailable,
    val sourceRelatedProduct: AccountBase,
    val settlementType: Transfer.Mode,
    val selectedDate: LocalDate,
    val canBeSavedForLatter: Boolean,
    val vatAmount: Money,
    val invoiceNumber: String,
    val invoiceIssuerIdentifierType: NationalIdentifierType,
    val invoiceIssuerIdentifier: String,
    val ownerName: String,
    val commonSummary: TransferSummary
)
