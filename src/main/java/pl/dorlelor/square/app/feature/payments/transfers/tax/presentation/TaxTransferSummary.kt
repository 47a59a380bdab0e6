package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.widget.IconStyle

/**
 * Values shown on the tax transfer summary. offer defaults to Unavailable. taxOffice,
 * obligationIdentifier, emitterAddress, info and estimatedDeliveryDate may be null. selectedDate
 * and estimatedDeliveryDate share the type LocalDate.
 */
data class TaxTransferSummary(
    val sourceRelatedProduct: AccountBase?,
    val offer: BouncerState = BouncerState.Unavailable,
    val selectedDate: LocalDate,
    val canBeSavedForLatter: Boolean,
    val emitterName: String,
    val emitterAddress: String? = null,
    val taxFormType: TaxFormTypesModel.Item,
    val taxOffice: TaxOfficeModel.Item?,
    val taxIdentifierType: NationalIdentifierType,
    val taxIdentifier: String,
    val periodType: TaxSettlementType,
    val period: PeriodModel,
    val ownerName: String,
    val obligationIdentifier: String?,
    val commonSummary: TransferSummary,
    val info: IconStyle?=null,
    val estimatedDeliveryDate: LocalDate? = null,
)
