/*
 * Holds a transfer's tax details as a kotlinx.serialization class whose snake_case JSON keys are
 * set by @SerialName; every field except isIrp implements TaxDetails.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.TaxDetails

/**
 * With default Json settings, only taxOffice may be absent and then decodes as null; the other
 * nullable fields still need their keys present, and isIrp is required.
 */
@Serializable
data class TransferTaxInfo(
    @SerialName("obligation_identifier")
    override val obligationIdentifier: String?,
    @SerialName("form_type")
    override val formType: String,
    @SerialName("identifier_type")
    override val identifierType: NationalIdentifierType,
    @SerialName("identifier_value")
    override val identifierValue: String,
    @SerialName("payer_name")
    override val payerName: String,
    @SerialName("payer_address")
    override val payerAddress: String?,
    @SerialName("year")
    override val year: String,
    @SerialName("settlement_type")
    override val settlementType: TaxSettlementType?,
    @SerialName("settlement_value")
    override val settlementValue: String?,
    @SerialName("tax_office")
    override val taxOffice: String? = null,
    @SerialName("is_irp")
    val isIrp: Boolean,
) : TaxDetails
