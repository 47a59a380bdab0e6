/*
 * Turns a fetched PSD2 payment consent into the rows and screen models of a read-only summary
 * screen or an editable consent screen. createFooterState and createScreenState both call
 * buildConsentItems. That method reads the first agreement, its first detail and the payment at
 * the given index, and picks a row builder from the detail's type. It then puts sender,
 * related-account and owner header rows in front of the builder's rows. Row helpers return null
 * for rows that do not apply, and the nulls stay in place in the nullable result; only the
 * four-argument overload drops them.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper as ConsentListItems
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.SingleSummaryConsentModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.ConsentTranslations

/**
 * Stateless object, so any caller may use it from any thread; the state it reads comes only from
 * its arguments.
 */
object ConsentItemMapper {

    /**
     * Builds the rows for the payment at [index]. The result holds the header rows first, then the
     * rows of the builder chosen by the agreement detail type. Throws IllegalStateException for a
     * detail type with no branch. The three cancellation types also force the receiver section
     * off, whatever the caller passed.
     */
    fun buildConsentItems(
        consentModel: ConsentGetModel,
        model: PrognoseFeeAndTimeModel?,
        showSenderSection: Boolean,
        showReceiverSection: Boolean,
        showOwnerNameSection: Boolean = false,
        product: BaseProduct? = null,
        index: Int = 0
    ): List<DataListModel.DataListItem?> {
        // first() throws NoSuchElementException when the list is empty, so every call needs at
        // least one agreement with at least one detail.
        val agreement = consentModel.agreements.first()
        // Only the foreign builder uses this product, as its debit account row. With no product
        // passed, the agreement's first product is used, which also throws when the agreement has
        // no products.
        val value = product ?: agreement.products.first()
        val agreementDetail = agreement.details.first()
        // List.get throws IndexOutOfBoundsException when [index] is past the last payment. Fees
        // and transfer times are read with getOrNull instead, so a short prognosis list only
        // leaves those rows empty.
        val currentPayment = agreementDetail.payments.get(index)
        // Works as a local flag. The three cancellation branches set it, and it is read after the
        // when to hide the receiver section.
        val shouldAddHistoricalConsent = MutableStateFlow(false)
        // Read from the first payment, not the one at [index], so every transfer of a bundle is
        // handled the same way here.
        val isSplitPayment = agreementDetail.payments.first().isSplitPayment
        // Declared without a value so that each branch must assign it exactly once; the throwing
        // else branch needs no assignment.
        val isSocialInsuranceRecipient: Boolean
        // Each branch yields the body rows and fixes whether buildHeaderItems must add a related
        // account row under the sender account.
        val itemsList = when (agreementDetail.type) {
            ConsentGetModel.AgreementType.PSD2_PIS_DOMESTIC, ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_DOMESTIC -> {
                // Domestic transfer: the related account row is requested only when the model
                // marks the payment at [index] as a social insurance transfer and the sender
                // section is shown.
                isSocialInsuranceRecipient =
                    consentModel.isSocialInsuranceRecipient(index) && showSenderSection
                buildPaymentItems(consentModel, model, currentPayment, index, false, showOwnerNameSection)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_STANDING_ORDER -> {
                // Same rule as the domestic branch, applied to standing orders.
                isSocialInsuranceRecipient =
                    consentModel.isSocialInsuranceRecipient(index) && showSenderSection
                buildStandingOrderItems(
                    consentModel,
                    model,
                    currentPayment,
                    index,
                    false,
                    showOwnerNameSection
                )
            }
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_DOMESTIC -> {
                // Set for all three cancellation types, so their summary never carries the
                // receiver (owner) section.
                shouldAddHistoricalConsent.value = true
                // Unlike the domestic branch, this does not check showSenderSection.
                // buildHeaderItems reads the flag only inside the sender section, so the effect
                // matches.
                isSocialInsuranceRecipient = consentModel.isSocialInsuranceRecipient(index)
                // Passing true as foreignCurrencyPanel drops the transfer time and fee rows, so a
                // cancellation shows no prognosis.
                buildPaymentItems(consentModel, model, currentPayment, index, true, showOwnerNameSection)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_STANDING_ORDER -> {
                shouldAddHistoricalConsent.value = true
                isSocialInsuranceRecipient = false
                // The owner-name flag is forced to false, so a cancelled standing order never gets
                // the social insurance note.
                buildStandingOrderItems(consentModel, model, currentPayment, index, true, false)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_TAX -> {
                shouldAddHistoricalConsent.value = true
                // Cancelled tax payments never ask for a related account row.
                isSocialInsuranceRecipient = false
                buildTaxPaymentItems(consentModel, model, currentPayment, index, true)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_TAX, ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_TAX -> {
                // Tax transfer: a split payment with the sender shown needs the related account
                // row. For example, isSplitPayment true and showSenderSection true make this true,
                // and buildHeaderItems throws if no related account row can be built.
                isSocialInsuranceRecipient = isSplitPayment && showSenderSection
                buildTaxPaymentItems(consentModel, model, currentPayment, index, false)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_VAT, ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_VAT -> {
                // Every VAT consent with the sender shown requests the related account row, so a
                // VAT agreement without one throws in buildHeaderItems.
                isSocialInsuranceRecipient = showSenderSection
                buildVatPaymentItems(consentModel, model, currentPayment, index)
            }
            ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_FOREIGN, ConsentGetModel.AgreementType.PSD2_PIS_FOREIGN -> {
                // Foreign transfers show the debit account at the end of their own rows instead,
                // taken from [value].
                isSocialInsuranceRecipient = false
                // Only this builder takes [value]; it uses it as the debit account.
                buildForeignPaymentItems(consentModel, model, value, currentPayment, index)
            }
            else -> throw IllegalStateException("unsupported consent types should be handled in InitializeConsentPresentation")
        }

        // Cancellation consents and split payments never show the receiver section
        return buildHeaderItems(
            model = consentModel,
            itemsList = itemsList,
            showSenderSection = showSenderSection,
            showReceiverSection = showReceiverSection && !isSplitPayment && !shouldAddHistoricalConsent.value,
            isSocialInsuranceRecipient = isSocialInsuranceRecipient
        )
    }

    /**
     * The form ConsentMapper2.buildContent calls: its two flags stand where the sender and the
     * receiver section flags stand. The screen's list takes no null entries, so absent rows drop.
     */
    fun buildConsentItems(
        consentModel: ConsentGetModel,
        model: PrognoseFeeAndTimeModel?,
        isEditable: Boolean,
        useVatInfo: Boolean,
    ): List<DataListModel.DataListItem> =
        buildConsentItems(consentModel, model, showSenderSection = isEditable, showReceiverSection = useVatInfo)
            .filterNotNull()

    /**
     * Prefixes the body rows with the optional header rows, in this order: sender account, related
     * account, owner. Returns one new list; [itemsList] is copied into it, nulls included.
     */
    private fun buildHeaderItems(
        model: ConsentGetModel,
        itemsList: List<DataListModel.DataListItem?>,
        showSenderSection: Boolean,
        showReceiverSection: Boolean,
        isSocialInsuranceRecipient: Boolean
    ): List<DataListModel.DataListItem?> {
        val agreement = model.agreements.first()
        val headerItems = buildList {
            val paymentRowMapper = PaymentRowMapper
            if (showSenderSection) {
                // The sender account row is always added when the sender section is shown; only
                // the related account row below is conditional.
                add(ConsentListItems.accountRowItem(paymentRowMapper.senderAccountRow(agreement)))
                if (isSocialInsuranceRecipient) {
                    // When the related account row comes back null, the elvis branch throws
                    // IllegalArgumentException instead of leaving the row out. The consent then
                    // cannot be built at all.
                    paymentRowMapper.relatedAccountRow(model.agreements.first())?.let {
                        add(ConsentListItems.accountRowItem(it))
                    }
                        ?: throw IllegalArgumentException("Related account must be provided for Tax consent")
                }
            }
            if (showReceiverSection) {
                // firstOrNull passes null when there are no owners; the owner row is left out
                // whenever ownerRow returns null.
                paymentRowMapper.ownerRow(agreement.owners.firstOrNull())?.let {
                    add(ConsentListItems.rowItem(it))
                }
            }
            // Body rows follow the header rows unchanged, null entries included.
            addAll(itemsList)
        }
        return headerItems
    }

    /**
     * Rows of a domestic transfer or a cancelled domestic transfer. foreignCurrencyPanel set to
     * true means the prognosis rows (transfer time and fee) are left out. showOwnerNameSection set
     * to true allows the social insurance note at the end.
     */
    private fun buildPaymentItems(
        model: ConsentGetModel,
        data: PrognoseFeeAndTimeModel?,
        currentPayment: ConsentGetModel.Agreement.Detail.Payment,
        index: Int,
        foreignCurrencyPanel: Boolean,
        showOwnerNameSection: Boolean
    ): List<DataListModel.DataListItem?> {
        return buildList {
            // Optional rows become null entries but keep their position, so the row order is fixed
            // by this list.
            addAll(
                listOf(
                    ConsentListItems.rowItem(PaymentRowMapper.consentTypeRow(model)),
                    PaymentRowMapper.recipientNameRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.recipientAddressRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.recipientAccountRow(currentPayment)),
                    (if (!model.isSocialInsuranceRecipient(index)) PaymentRowMapper.transferTitleRow(currentPayment) else null)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.amountRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.executionDateRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.transferModeRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.referenceRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.endToEndIdRow(currentPayment))
                )
            )
            // data or its lists may be null or shorter than index + 1. getOrNull then passes null
            // to the row mapper, and the rows are still added.
            if (!foreignCurrencyPanel) {
                addAll(
                    listOf(
                        ConsentListItems.rowItem(PaymentRowMapper.transferTimeRow(data?.transferTimes?.getOrNull(index))),
                        ConsentListItems.rowItem(PaymentRowMapper.feeRow(data?.fees?.getOrNull(index)))
                    )
                )
            }
            // Both conditions must hold: for example, the payment is a social insurance transfer
            // but showOwnerNameSection is false, so no note is added.
            if (model.isSocialInsuranceRecipient(index) && showOwnerNameSection) {
                // Nothing is added when the payment has no social insurance info; this is the only
                // place a row is skipped instead of stored as null.
                PaymentRowMapper.socialInsuranceInfo(currentPayment)?.let { ConsentListItems.infoItem(it) }?.let { add(it) }
            }
        }
    }

    /**
     * Builds the same layout as buildPaymentItems, minus the end-to-end id row. It adds frequency,
     * start date, end date and execution day rows, and it uses the standing order's own transfer
     * time row.
     */
    private fun buildStandingOrderItems(
        model: ConsentGetModel,
        data: PrognoseFeeAndTimeModel?,
        currentPayment: ConsentGetModel.Agreement.Detail.Payment,
        index: Int,
        foreignCurrencyPanel: Boolean,
        showOwnerNameSection: Boolean
    ): List<DataListModel.DataListItem?> {
        return buildList {
            addAll(
                listOf(
                    ConsentListItems.rowItem(PaymentRowMapper.consentTypeRow(model)),
                    PaymentRowMapper.recipientNameRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.recipientAddressRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.recipientAccountRow(currentPayment)),
                    (if (!model.isSocialInsuranceRecipient(index)) PaymentRowMapper.transferTitleRow(currentPayment) else null)?.let {
                        ConsentListItems.rowItem(
                            it
                        )
                    },
                    ConsentListItems.rowItem(PaymentRowMapper.amountRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.executionDateRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.transferModeRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.referenceRow(currentPayment)),
                    PaymentRowMapper.frequencyRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.startDateRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.endDateRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.executionDayRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                )
            )
            // Cancelled standing orders pass true here, so they get no transfer time or fee rows.
            if (!foreignCurrencyPanel) {
                addAll(
                    listOf(
                        ConsentListItems.rowItem(PaymentRowMapper.standingOrderTransferTimeRow(data?.transferTimes?.getOrNull(index))),
                        ConsentListItems.rowItem(PaymentRowMapper.feeRow(data?.fees?.getOrNull(index)))
                    )
                )
            }
            if (model.isSocialInsuranceRecipient(index) && showOwnerNameSection) {
                PaymentRowMapper.socialInsuranceInfo(currentPayment)?.let { ConsentListItems.infoItem(it) }?.let { add(it) }
            }
        }
    }

    /**
     * Rows of a foreign transfer. They include recipient country, bank name, bank address and
     * SWIFT rows, the fee and its info banner, cost split rows, and the debit account taken from
     * [value]. No transfer time row is produced.
     */
    private fun buildForeignPaymentItems(
        model: ConsentGetModel,
        data: PrognoseFeeAndTimeModel?,
        value: BaseProduct,
        currentPayment: ConsentGetModel.Agreement.Detail.Payment,
        index: Int
    ): List<DataListModel.DataListItem?> {
        // Built as a plain list, so every optional row stays as a null entry in this order.
        return listOf(
            ConsentListItems.rowItem(PaymentRowMapper.consentTypeRow(model)),
            PaymentRowMapper.recipientNameRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            PaymentRowMapper.recipientAddressRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentListItems.rowItem(PaymentRowMapper.recipientAccountRow(currentPayment)),
            ConsentRowMapper.recipientCountryRow(currentPayment, model.countries)?.let { ConsentListItems.rowItem(it) },
            PaymentRowMapper.transferTitleRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentListItems.rowItem(
                PaymentRowMapper.amountRow(currentPayment)
            ),
            ConsentRowMapper.recipientBankNameRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentRowMapper.recipientBankAddressRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentRowMapper.swiftCodeRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentRowMapper.foreignFeeRow(data?.fees?.getOrNull(index))?.let { ConsentListItems.rowItem(it) },
            ConsentRowMapper.feeInfoBanner()?.let { ConsentListItems.bannerItem(it) },
            ConsentListItems.rowItem(PaymentRowMapper.transferModeRow(currentPayment)),
            ConsentListItems.rowItem(PaymentRowMapper.referenceRow(currentPayment)),
            ConsentRowMapper.costSplitRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
            ConsentRowMapper.costSplitDescription(currentPayment)?.let { ConsentListItems.textItem(it) },
            ConsentListItems.rowItem(PaymentRowMapper.endToEndIdRow(currentPayment)),
            ConsentListItems.accountRowItem(ConsentRowMapper.debitAccountRow(currentPayment, value)),
        )
    }

    /**
     * Rows of a VAT transfer. The amount row is followed by gross amount, VAT amount, VAT
     * identifier, invoice number and contractor rows. The prognosis rows are always added, because
     * no VAT branch passes a cancellation flag.
     */
    private fun buildVatPaymentItems(
        model: ConsentGetModel,
        data: PrognoseFeeAndTimeModel?,
        payment: ConsentGetModel.Agreement.Detail.Payment,
        index: Int
    ): List<DataListModel.DataListItem?> {
        // A single addAll into buildList, with no conditional rows afterwards.
        return buildList {
            addAll(
                listOf(
                    ConsentListItems.rowItem(PaymentRowMapper.consentTypeRow(model)),
                    PaymentRowMapper.recipientNameRow(payment)?.let { ConsentListItems.rowItem(it) },
                    PaymentRowMapper.recipientAddressRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.recipientAccountRow(payment)),
                    PaymentRowMapper.transferTitleRow(payment)?.let {
                        ConsentListItems.rowItem(
                            it
                        )
                    },
                    ConsentListItems.rowItem(PaymentRowMapper.amountRow(payment)),
                    ConsentPaymentRowMapper.grossAmountRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentPaymentRowMapper.vatAmountRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentPaymentRowMapper.vatIdRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentPaymentRowMapper.invoiceNumberRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentPaymentRowMapper.contractorIdRow(payment)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.transferModeRow(payment)),
                    ConsentListItems.rowItem(PaymentRowMapper.referenceRow(payment)),
                    ConsentListItems.rowItem(PaymentRowMapper.endToEndIdRow(payment)),
                    ConsentListItems.rowItem(PaymentRowMapper.transferTimeRow(data?.transferTimes?.getOrNull(index))),
                    ConsentListItems.rowItem(PaymentRowMapper.feeRow(data?.fees?.getOrNull(index)))
                )
            )
        }
    }

    /**
     * Rows of a tax payment or a cancelled tax payment. Tax office data comes from the payment's
     * usInfo, and foreignCurrencyPanel set to true drops the transfer time and fee rows.
     */
    private fun buildTaxPaymentItems(
        model: ConsentGetModel,
        data: PrognoseFeeAndTimeModel?,
        currentPayment: ConsentGetModel.Agreement.Detail.Payment,
        index: Int,
        foreignCurrencyPanel: Boolean
    ): List<DataListModel.DataListItem?> {
        // usInfo may be null; each usInfo row mapper takes it as is and may then return null for
        // its row.
        val usInfo = currentPayment.usInfo
        return buildList {
            addAll(
                listOf(
                    ConsentListItems.rowItem(PaymentRowMapper.consentTypeRow(model)),
                    ConsentUsInfoRowMapper.taxOfficeRow(usInfo)?.let { ConsentListItems.rowItem(it) },
                    ConsentUsInfoRowMapper.taxAccountRow(usInfo)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(
                        if (usInfo?.isIrp == true) {
                            PaymentRowMapper.paymentRow(currentPayment, ConsentTranslations.texts().irpAmountLabel())
                        } else {
                            PaymentRowMapper.paymentRow(currentPayment, ConsentTranslations.texts().taxAmountLabel())
                        }
                    ),
                    ConsentUsInfoRowMapper.periodRow(usInfo)?.let { ConsentListItems.rowItem(it) },
                    ConsentUsInfoRowMapper.formSymbolRow(usInfo)?.let { ConsentListItems.rowItem(it) },
                    ConsentUsInfoRowMapper.obligationIdRow(currentPayment)?.let { ConsentListItems.rowItem(it) },
                    ConsentListItems.rowItem(PaymentRowMapper.executionDateRow(currentPayment))
                )
            )

            // Identifier rows are added between the execution date and the reference rows, and
            // only when identifierItems returns a list.
            ConsentUsInfoRowMapper.identifierItems(usInfo)?.let { addAll(it) }

            // Reference and end-to-end id always follow the identifier rows.
            addAll(
                listOf(
                    ConsentListItems.rowItem(PaymentRowMapper.referenceRow(currentPayment)),
                    ConsentListItems.rowItem(PaymentRowMapper.endToEndIdRow(currentPayment))
                )
            )

            // Only PSD2_PIS_CANCEL_TAX passes true here; ordinary and bundled tax payments get the
            // prognosis rows.
            if (!foreignCurrencyPanel) {
                addAll(
                    listOf(
                        ConsentListItems.rowItem(PaymentRowMapper.transferTimeRow(data?.transferTimes?.getOrNull(index))),
                        ConsentListItems.rowItem(PaymentRowMapper.feeRow(data?.fees?.getOrNull(index)))
                    )
                )
            }
        }
    }

    /**
     * Builds the read-only summary screen. Sender, receiver and owner sections are all requested,
     * the subtitle depends on whether the consent is a cancellation, and the warning banner
     * depends on whether the first agreement is editable.
     */
    fun createFooterState(
        consentResponse: ConsentGetModel,
        model: PrognoseFeeAndTimeModel?
    ): SingleSummaryConsentModel {
        // Passed to ConsentMapper2.createInfoBanner below to decide the warning banner.
        val isEditable =
            consentResponse.agreements.first().isEditable
        // Reads the same first agreement and first detail as buildConsentItems, so both use the
        // same consent type.
        val description = when (consentResponse.agreements.first().details.first().type) {
            // The three cancellation types get the cancellation subtitle; every other type gets
            // the ordinary summary subtitle.
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_DOMESTIC,
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_STANDING_ORDER,
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_TAX
            -> ConsentTranslations.texts().cancelSummarySubtitle()
            else -> ConsentTranslations.texts().summarySubtitle()
        }
        // Goes through the private named-argument helper below, which passes the values on in
        // constructor order.
        return SingleSummaryConsentModel(
            progressState = ConsentMapper2.buildProgressState(consentResponse),
            dataList = DataListModel(
                header = ConsentTranslations.texts().summaryTitle(),
                description = description,
                items = createReadOnlyCell(
                    buildConsentItems(
                        consentResponse,
                        model,
                        showSenderSection = true,
                        showReceiverSection = true,
                        showOwnerNameSection = true
                    )
                )
            ),
            confirmActionState = TextAction(ConsentTranslations.texts().acceptButton()),
            secondaryActionState = TextAction(ConsentTranslations.texts().rejectButton()),
            warningBannerState = ConsentMapper2.createInfoBanner(isEditable)
        )
    }

    /**
     * Builds the editable consent screen. Sender and receiver rows appear in the read-only list
     * only when the matching picker models are absent. The picked source account, when present,
     * becomes the debit account of a foreign transfer.
     */
    fun createScreenState(
        consentResponse: ConsentGetModel,
        model: PrognoseFeeAndTimeModel?,
        sourceAccountBridge: PickerBridge,
        relatedVatAccountBridge: PickerBridge,
        ownerNameBridge: PickerBridge
    ): SingleEditableConsentModel {
        // Null means the consent offers no editable payment details; the sender rows are then
        // shown read-only instead.
        val paymentDetails = ConsentMapper2.mapPaymentDetails(
            consentResponse,
            sourceAccountBridge,
            relatedVatAccountBridge
        )
        // Null means no owner name picker; the owner row is then shown read-only in the list.
        val ownerName = ConsentMapper2.mapOwnerName(
            consentResponse,
            ownerNameBridge
        )
        val progressState = ConsentMapper2.buildProgressState(consentResponse)
        // Arguments are positional, so their order must follow the SingleEditableConsentModel
        // constructor. The description is null, and the list uses the edit title.
        return SingleEditableConsentModel(
            paymentDetails,
            createReadOnlyCell(ownerName),
            progressState,
            DataListModel(
                ConsentTranslations.texts().editTitle(),
                null,
                createReadOnlyCell(
                    buildConsentItems(
                        consentResponse,
                        model,
                        paymentDetails == null,
                        ownerName == null,
                        product = sourceAccountBridge.value as BaseProduct?,
                    )
                )
            ),
            TextAction(ConsentTranslations.texts().proceedButton()),
            TextAction(ConsentTranslations.texts().rejectButton())
        )
    }
}

/** The summary model in the argument names createFooterState passes; the warning banner's action is the edit action. */
private fun SingleSummaryConsentModel(
    progressState: ConsentListItems.TimeModel,
    dataList: DataListModel,
    confirmActionState: TextAction,
    secondaryActionState: TextAction,
    warningBannerState: TextAction?,
): SingleSummaryConsentModel =
    SingleSummaryConsentModel(progressState, dataList, confirmActionState, secondaryActionState, warningBannerState)

/** The source account picker's current pick. */
private val PickerBridge.value get() = selectedValue

/** The VAT payment's identifier row: the invoice issuer identifier's kind. */
private fun ConsentPaymentRowMapper.vatIdRow(model: ConsentGetModel.Agreement.Detail.Payment) =
    createVatIdentifierTypeRow(model)

/** A plain text under a row, shown as an info item the way the ZUS / KRUS note is. */
private fun ConsentListItems.textItem(text: RichText) = infoItem(IconStyle.BrandIcon(text))

/** The bundle builders reach this mapper under this name. */
typealias ConsentListMapper = ConsentItemMapper

/**
 * The rows of one transfer of a bundle, under the argument names the bundle builders pass: their three flags stand
 * where the sender, receiver and owner section flags stand, and [selectedProduct] is the debit account.
 */
fun ConsentItemMapper.buildConsentItems(
    consentModel: ConsentGetModel,
    model: PrognoseFeeAndTimeModel?,
    isFirst: Boolean,
    firstItemRequestSent: Boolean,
    startOfTimer: Boolean,
    selectedProduct: BaseProduct?,
    index: Int,
): List<DataListModel.DataListItem?> = buildConsentItems(
    consentModel = consentModel,
    model = model,
    showSenderSection = isFirst,
    showReceiverSection = firstItemRequestSent,
    showOwnerNameSection = startOfTimer,
    product = selectedProduct,
    index = index,
)
