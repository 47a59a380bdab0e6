/*
 * Carries the fields of one tax declaration, mapped from snake_case keys and exposed through the
 * TaxDetails interface. Form type, payer name, identifier type and identifier value must be
 * present when decoding. The other six fields default to null, so the input may omit them.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType

/**
 * As a data class, equality, hashCode and copy cover all ten fields.
 */
@Serializable
data class TaxDeclarationData(
    @SerialName("form_type") override val formType: String,
    @SerialName("payer_name") override val payerName: String,
    @SerialName("payer_address") override val payerAddress: String? = null,
    @SerialName("year") override val year: String? = null,
    @SerialName("settlement_type") override val settlementType: TaxSettlementType? = null,
    @SerialName("settlement_value") override val settlementValue: String? = null,
    @SerialName("identifier_type") override val identifierType: NationalIdentifierType,
    @SerialName("identifier_value") override val identifierValue: String,
    @SerialName("obligation_identifier") override val obligationIdentifier: String? = null,
    @SerialName("tax_office") override val taxOffice: String? = null,
) : TaxDetails
