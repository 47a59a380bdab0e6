/*
 * Kotlinx serializable JSON body carrying the tax declaration part of a tax transfer. All fields
 * are private, so only serialization reads them. The nullable fields default to null so callers
 * can leave them out, while form type, payer name, year, settlement type and identifier must
 * always be given.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType

/**
 * Property names differ from their JSON keys: emitterName is sent as payer_name, periodType as
 * settlement_type and taxIdentifier as identifier_value. The two enum-like types are written
 * through their own serializers.
 */
@Serializable
class TaxDeclarationDataRequest(
    @SerialName("form_type") private val formType: String,
    @SerialName("payer_name") private val emitterName: String,
    @SerialName("payer_address") private val payerAddress: String? = null,
    @SerialName("year") private val year: String,
    @SerialName("settlement_type") @Serializable(with = TaxSettlementType.TaxSettlementTypeSerializer::class) private val periodType: TaxSettlementType,
    @SerialName("settlement_value") private val settlementValue: String? = null,
    @SerialName("identifier_type") @Serializable(with = NationalIdentifierType.NationalIdentifierTypeSerializer::class) private val taxIdentifierType: NationalIdentifierType,
    @SerialName("identifier_value") private val taxIdentifier: String,
    @SerialName("obligation_identifier") private val obligationIdentifier: String? = null,
    @SerialName("tax_office") private val taxOffice: String? = null,
)
