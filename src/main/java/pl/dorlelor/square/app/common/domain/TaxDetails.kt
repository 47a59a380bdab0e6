/*
 * Only formType, identifierType, identifierValue and payerName are non-null; every other field may
 * be null.
 */
package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType

/**
 * Tax payment details: form, payer, identifier, settlement period and tax office.
 */
interface TaxDetails {
    val obligationIdentifier: String?
    val formType: String
    /**
     * Names the kind of identifier that identifierValue holds.
     */
    val identifierType: NationalIdentifierType
    val identifierValue: String
    val payerName: String
    val payerAddress: String?
    val year: String?
    val settlementType: TaxSettlementType?
    val settlementValue: String?
    val taxOffice: String?
}
