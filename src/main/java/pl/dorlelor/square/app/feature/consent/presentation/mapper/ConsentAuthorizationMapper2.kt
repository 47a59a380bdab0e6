/*
 * Turns a fetched consent and an optional fee forecast into the success screen model shown after
 * authorization. map asks ConsentMapper2 for the view state of the consent, then picks one
 * builder: payment and agreement states go by the standing-order and cancel flags, error and empty
 * states use the bundle texts, and initial and loading states use a title chosen by consent type.
 * Each builder takes an amount text from getAgreementText or a title from getConsentTitle. It
 * pairs a translated heading with an info line and adds the destination buttons from the injected
 * ProcessMapper. Every built result is marked as success.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentViewState
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.ProcessMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The fields are read-only inputs, so map can be called more than once on the same instance.
 */
class ConsentAuthorizationMapper2(
    private val consentModel: ConsentGetModel,
    private val prognoseModel: PrognoseFeeAndTimeModel?,
    private val consentProcessResultMapper: ProcessMapper,
) {

    /**
     * Runs the injected ProcessMapper's map on every call and wraps its result as the only
     * destination button, so each builder gets a fresh one-element list.
     */
    private fun processResults() = consentProcessResultMapper.run { listOf(map()) }

    /**
     * Used for the initial and loading states: there are no info lines, only the title by consent
     * type, which is blank for types other than the two AIS ones.
     */
    private fun buildSimpleResult(model: ConsentGetModel): ProcessResultModel {
        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = getConsentTitle(model),
            info = emptyList(),
            destinationButtons = processResults(),
        )
    }

    /**
     * The bundle texts are used here: the info line joins the bundle info segment and the amount
     * text, in that order, under the bundle info label.
     */
    private fun buildAgreementResult(agreementTypeMessage: RichText): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.ConsentTranslations.authorization.transactionBundleSuccessMessage,
            info = listOf(
                RichText(
                    segment = RichText.Segment.Combined(
                        listOf(
                            Translations.ConsentTranslations.authorization.transactionBundleSuccessInfo.segment,
                            agreementTypeMessage.segment,
                        )
                    ),
                    label = Translations.ConsentTranslations.authorization.transactionBundleSuccessInfo.label,
                )
            ),
            destinationButtons = processResults(),
        )

    /**
     * Reached for cancel consents that are not standing orders. It has the same shape as the
     * bundle result but uses the cancel texts.
     */
    private fun buildTransferResult(msg: RichText): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.ConsentTranslations.authorization.transactionCancelSuccessMessage,
            info = listOf(
                RichText(
                    segment = RichText.Segment.Combined(
                        listOf(
                            Translations.ConsentTranslations.authorization.transactionCancelSuccessInfo.segment,
                            msg.segment,
                        )
                    ),
                    label = Translations.ConsentTranslations.authorization.transactionCancelSuccessInfo.label,
                )
            ),
            destinationButtons = processResults(),
        )

    private fun buildConditionalResult(
        msg: RichText,
        isCancel: Boolean,
    ): ProcessResultModel {
        // isCancel picks both the heading and the info line from the same pair, so cancel and
        // set-up texts never mix. For example, a cancelled standing order gets the cancel success
        // message and then the cancel info segment followed by the amount.
        val title = if (isCancel)
            Translations.ConsentTranslations.authorization.transactionStandingOrderCancelSuccessMessage
        else
            Translations.ConsentTranslations.authorization.transactionStandingOrderSuccessMessage
        val message = if (isCancel)
            Translations.ConsentTranslations.authorization.transactionStandingOrderCancelSuccessInfo
        else
            Translations.ConsentTranslations.authorization.transactionStandingOrderSuccessInfo
        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = title,
            info = listOf(
                RichText(
                    segment = RichText.Segment.Combined(
                        listOf(message.segment, msg.segment)
                    ),
                    label = message.label,
                )
            ),
            destinationButtons = processResults(),
        )
    }

    /**
     * The default for payment and agreement states that are neither standing orders nor cancels,
     * using the single-transaction texts.
     */
    private fun buildFallbackResult(msg: RichText): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.ConsentTranslations.authorization.transactionSingleSuccessMessage,
            info = listOf(
                RichText(
                    segment = RichText.Segment.Combined(
                        listOf(
                            Translations.ConsentTranslations.authorization.transactionSingleSuccessInfo.segment,
                            msg.segment,
                        )
                    ),
                    label = Translations.ConsentTranslations.authorization.transactionSingleSuccessInfo.label,
                )
            ),
            destinationButtons = processResults(),
        )

    private fun getConsentTitle(model: ConsentGetModel): RichText {
        val type = model.type
        val authTranslations = Translations.ConsentTranslations.authorization

        // Only the two AIS consent types have a title; every other type falls back to a plain
        // segment with no characters.
        val result = when (type) {
            ConsentGetModel.ConsentType.PSD2_AIS_ACCOUNTS ->
                authTranslations.transactionGetAccountAgreementSuccessMessage

            ConsentGetModel.ConsentType.PSD2_AIS ->
                authTranslations.transactionGetAccountDataAgreementSuccessMessage

            else -> RichText(RichText.Segment.Plain(""))
        }

        return result
    }
    private fun getAgreementText(
        model: ConsentGetModel,
        prognoseModel: PrognoseFeeAndTimeModel?,
    ): RichText {
        // Only the first detail of the first agreement is read. first() throws
        // NoSuchElementException when either list is empty, so the consent must carry at least one
        // of each, and the first branch below also needs at least one payment.
        val agreementDetail = model.agreements.first().details.first()

        // Domestic, tax, VAT and standing-order types and their cancel types show the first
        // payment's amount. Foreign transfers show the forecast transaction amount, and bundles
        // defer to BundleAmountMapper. A dash is shown for any other type, and for a foreign
        // transfer with no forecast, fee list or amount.
        val msg = when (agreementDetail.type) {
            ConsentGetModel.AgreementType.PSD2_PIS_DOMESTIC,
            ConsentGetModel.AgreementType.PSD2_PIS_TAX,
            ConsentGetModel.AgreementType.PSD2_PIS_VAT,
            ConsentGetModel.AgreementType.PSD2_PIS_STANDING_ORDER,
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_DOMESTIC,
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_TAX,
            ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_STANDING_ORDER ->
                MoneyOptionsMapper.toLabel(agreementDetail.payments.first().transferData.amount)

            ConsentGetModel.AgreementType.PSD2_PIS_FOREIGN ->
                prognoseModel?.fees?.first()?.transactionAmount
                    ?.let { MoneyOptionsMapper.toLabel(it) }
                    ?: "-".toRichText()

            ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_DOMESTIC,
            ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_TAX,
            ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_VAT,
            ConsentGetModel.AgreementType.PSD2_PIS_BUNDLE_FOREIGN ->
                BundleAmountMapper.toAmountText(agreementDetail)

            else -> "-".toRichText()
        }
        return msg
    }

    fun map(): ProcessResultModel {
        // The state is derived from the consent model alone, not passed in by the caller.
        val state = ConsentMapper2.resolveConsentState(consentModel)
        // ReadyState ends in error(), which throws IllegalStateException, so callers must not map
        // a consent that resolves to that state.
        return when (state) {
            is ConsentViewState.AgreementState,
            is ConsentViewState.PaymentState -> {
                val agreementText = getAgreementText(consentModel, prognoseModel)
                val isCancelType = ConsentMapper2.isCancelType(consentModel)
                val isStandingOrder = ConsentMapper2.isStandingOrderType(consentModel)
                // Standing order is checked first, so a cancelled standing order goes to the
                // conditional builder with isCancel true and never reaches the transfer builder.
                when {
                    isStandingOrder -> buildConditionalResult(
                        agreementText,
                        isCancelType
                    )

                    !isStandingOrder && isCancelType -> {
                        buildTransferResult(agreementText)
                    }

                    else -> {
                        buildFallbackResult(agreementText)
                    }
                }
            }

            is ConsentViewState.ErrorState, ConsentViewState.EmptyState -> {
                // Error and empty states also read the agreement text, so the first-agreement
                // precondition holds here too.
                val agreementText = getAgreementText(consentModel, prognoseModel)
                buildAgreementResult(agreementText)
            }

            is ConsentViewState.InitialState, ConsentViewState.LoadingState ->
                buildSimpleResult(consentModel)

            is ConsentViewState.ReadyState ->
                error("Accept result can't be returned for error type")
        }
    }
}
