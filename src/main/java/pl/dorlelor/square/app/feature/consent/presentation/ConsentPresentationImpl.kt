/*
 * Builds the consent screen for one entry. getFooter loads the consent through the use case and
 * checks it in a fixed order. An errored consent or an unsupported agreement type goes to an
 * authorization result screen. Other non-AIS consents first get a fee and time prognosis. Consents
 * that pass all the checks reach buildPresentation, which picks a screen type from the consent's
 * resolved view state and builds it through the presentation factory. buildErrorResult turns an
 * error code into an API exception and shows it through the NoTimeLeft authorization action. The
 * private top-level functions below map the argument names used here onto the factory, timer, use
 * case and exception calls.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlin.time.Duration
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ConsentPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.transaction.TransactionRegistry
import pl.dorlelor.square.app.common.transaction.TransactionType
import pl.dorlelor.square.app.common.util.collectChannel
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.EntryModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper2
import pl.dorlelor.square.app.feature.consent.usecase.PrognoseFeeUseCase.ConsentTransferInput
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.app.widget.RichText

/**
 * Every screen this class builds reuses the single entryModel given here. Each screen also comes
 * from a ConsentPresentationFactory looked up from presentationFactory at the moment it is needed.
 */
class ConsentPresentationImpl(
    private val dateTimeProvider: DateTimeProvider,
    private val entryModel: EntryModel,
    private val getConsentUseCase: ParamSuspendUseCase<EntryModel, ConsentGetModel>,
    private val prognoseFeeAndTimeUseCase: ParamSuspendUseCase<ConsentTransferInput, PrognoseFeeAndTimeModel?>,
    private val presentationFactory: ValueSupplier<*>,
    private val transactionService: TransactionRegistry,
) : BasePresentation(), ConsentScreen2 {

    /**
     * The base setup runs before the VELO_CODE transactions are observed. That collection lasts
     * until scope is cancelled.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        collectChannel(scope) {
            transactionService.observe(TransactionType.VELO_CODE)
        }
    }

    /**
     * The screen is computed inside the GuardedTask, not when getFooter is called. An errorCode is
     * checked before an unsupported agreement type, and both are checked before consent.error, so
     * the first check that matches decides the result.
     */
    override fun getFooter(): GuardedTask
        = GuardedTask {
            val consent = getConsentUseCase.execute(entryModel)
            // The branch below is the only place that fills this holder. It stays null for both
            // AIS consent types.
            val prognosePresentation = MutableStateFlow<PrognoseFeeAndTimeModel?>(null)
            // Only the first detail of the first agreement decides the type. An empty agreements
            // or details list gives null, which the next branch treats as unsupported.
            val agreementType = consent.agreements.firstOrNull()?.details?.firstOrNull()?.type

            if (consent.errorCode != null) {
                // The whole consent, not an exception, is passed as the completed result of the
                // Error action.
                val authorizationPresentation = presentationFactory.get<ConsentPresentationFactory>()
                    .createAuthorizationPresentation(
                        FeatureAction.ConsentAction.Error(entryModel),
                        ConfirmationResult.CompletedResult(consent),
                    )
                return@GuardedTask ConsentScreen.AuthorizationScreen(authorizationPresentation)
            } else if (agreementType == null || agreementType.isPsd2PaymentType()) {
                return@GuardedTask buildErrorResult(2000, consent.redirectUri)
            } else if (
                consent.type != ConsentGetModel.ConsentType.PSD2_AIS_ACCOUNTS &&
                consent.type != ConsentGetModel.ConsentType.PSD2_AIS
            ) {
                // agreements cannot be empty here, because agreementType was found in its first
                // entry. first() on an empty products list would still throw.
                val accountNumber = AccountNumber.create(
                    number = consent.agreements.first().products.first().accountNumber.number
                )
                // The use case may return null. A null prognosis is passed on unchanged to the
                // screen builders.
                prognosePresentation.value = prognoseFeeAndTimeUseCase.execute(
                    input = ConsentTransferInput(
                        consent = consent,
                        accountNumber = accountNumber
                    )
                )
            }

            // The prognosis has already been fetched by this point. So an errored non-AIS consent
            // still makes that call before it ends in the error result with its own code.
            if (consent.error != null) {
                return@GuardedTask buildErrorResult(consent.error.code.toInt(), consent.redirectUri)
            } else {
                // The timeout is the duration ConsentMapper2 derives from the consent. This one
                // timer instance goes into whichever presentation is built.
                val timer = FlowTimer(
                    millis = ConsentMapper2.getDurationSeconds(consent),
                    dateTimeProvider = dateTimeProvider
                )

                // The prognosis is read from the holder at this point, so it is null unless the
                // branch above ran.
                return@GuardedTask buildPresentation(
                    consentModel = consent,
                    timer = timer,
                    prognosePresentation.value,
                )
            }
        }

    /**
     * Each of the seven view states maps to exactly one outcome. Only the Single and Bundle
     * screens receive the prognosis, and only the Bundle presentations also get the header as a
     * title. displayAddress is always false here.
     */
    private fun buildPresentation(
        consentModel: ConsentGetModel,
        timer: FlowTimer,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    ): ConsentScreen =
        with(ConsentMapper2) {
            // The header is computed once and is shared by the screen and, for the Bundle
            // variants, by the presentation.
            val header = getTypeTitle(consentModel)
            // The consent's state comes from ConsentMapper2's resolveConsentState. The name of a
            // state, such as ErrorState or EmptyState, does not decide the screen; only the branch
            // mapped to it does.
            when (resolveConsentState(consentModel)) {
                ConsentViewState.AgreementState -> ConsentScreen.SingleScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createConsentSinglePresentation(
                            consentModel = consentModel,
                            timer = timer,
                            prognoseFeeAndTimeModel = prognoseFeeAndTimeModel,
                            entryModel = entryModel,
                        )
                )
                ConsentViewState.PaymentState -> ConsentScreen.SingleListScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>().
                    createConsentSingleDetailPresentation(
                        consentModel = consentModel,
                        timer = timer,
                        prognoseFeeAndTimeModel = prognoseFeeAndTimeModel,
                        displayAddress = false,
                        entryModel = entryModel,
                    )
                )
                ConsentViewState.ErrorState -> ConsentScreen.BundleScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createConsentBundleDetailPresentation(
                            consentModel = consentModel,
                            header = header,
                            timer = timer,
                            prognoseFeeAndTimeModel = prognoseFeeAndTimeModel,
                            entryModel = entryModel,
                        )
                )
                ConsentViewState.EmptyState -> ConsentScreen.BundleListScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createConsentBundlePresentation(
                            consentModel = consentModel,
                            header = header,
                            timer = timer,
                            prognoseFeeAndTimeModel = prognoseFeeAndTimeModel,
                            displayAddress = false,
                            entryModel = entryModel,
                        )
                )
                // The two Agreement screens get no prognosis argument at all.
                ConsentViewState.InitialState -> ConsentScreen.AgreementScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createConsentAgreementPresentation(
                            consentModel = consentModel,
                            timer = timer,
                            displayAddress = false,
                            entryModel = entryModel,
                        ),
                )
                ConsentViewState.LoadingState -> ConsentScreen.AgreementListScreen(
                    header = header,
                    presentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createConsentAgreementDetailPresentation(
                            consentModel = consentModel,
                            timer = timer,
                            displayAddress = false,
                            entryModel = entryModel,
                        )
                )
                // ReadyState builds no consent screen. It reuses the same code-2000 error result
                // that getFooter gives for unsupported types.
                ConsentViewState.ReadyState -> buildErrorResult(2000, consentModel.redirectUri)
            }
        }

    /**
     * The exception carries status 200 and a single ErrorResponse holding errorCode. It is shown
     * through the NoTimeLeft action, whose redirectUri may be null. For example,
     * buildErrorResult(2000, null) gives an AuthorizationScreen whose completed result holds
     * ApiException(200, [ErrorResponse(2000)]).
     */
    private fun buildErrorResult(errorCode: Int, repirectUri: String?): ConsentScreen.AuthorizationScreen {
        val exception = ApiException(
            code = 200,
            errors = listOf(ErrorResponse(errorCode = errorCode))
        )
        return ConsentScreen.AuthorizationScreen(
            presentation = presentationFactory.get<ConsentPresentationFactory>()
                .createAuthorizationPresentation(
                    FeatureAction.ConsentAction.NoTimeLeft(
                        entryModel = entryModel,
                        redirectUri = repirectUri,
                    ),
                    ConfirmationResult.CompletedResult(exception),
                )
        )
    }

    /**
     * True for the nine PSD2_PIS agreement types listed and false for every other type. getFooter
     * turns all nine into the error result instead of a consent screen.
     */
    private fun ConsentGetModel.AgreementType.isPsd2PaymentType() =
        this == ConsentGetModel.AgreementType.PSD2_PIS_GETPAYMENT ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_GETBUNDLE ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_GETRECURRINGPAYMENT ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_FOREIGN ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_VAT ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_BUNDLE_DOMESTIC ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_BUNDLE_FOREIGN ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_BUNDLE_VAT ||
                this == ConsentGetModel.AgreementType.PSD2_PIS_CANCEL_BUNDLE_TAX

    companion object
}

/** Collects [source] in [scope] for as long as the scope lives. */
private fun collectChannel(scope: CoroutineScope, source: () -> Flow<*>) {
    // launchIn's Job is not kept, so the collection can only stop by cancelling scope.
    source().launchIn(scope)
}

private suspend fun <P, R> ParamSuspendUseCase<P, R>.execute(input: P): R = execute(input)

/**
 * This maps the consent and accountNumber names that getFooter uses onto consentModel and
 * senderAccount.
 */
private fun ConsentTransferInput(consent: ConsentGetModel, accountNumber: AccountNumber) =
    ConsentTransferInput(consentModel = consent, senderAccount = accountNumber)

/** The timer under the argument names getFooter passes: the consent's remaining time is its timeout. */
private fun FlowTimer(millis: Duration, dateTimeProvider: DateTimeProvider) =
    FlowTimer(timeout = millis, dateTimeProvider = dateTimeProvider)

/**
 * The factory's consent presentations under the argument names buildPresentation passes: the consent, its timer, the
 * fee prognosis and the entry, the header as the bundle's title; displayAddress stands where the factory takes
 * isDeferredGranting.
 */
private fun ConsentPresentationFactory.createConsentSinglePresentation(
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    entryModel: ConsentEntryModel,
) = createConsentSinglePresentation(consentModel, timer, prognoseFeeAndTimeModel, entryModel)

private fun ConsentPresentationFactory.createConsentSingleDetailPresentation(
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    displayAddress: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentSingleDetailPresentation(consentModel, timer, prognoseFeeAndTimeModel, displayAddress, entryModel)

private fun ConsentPresentationFactory.createConsentBundleDetailPresentation(
    consentModel: ConsentGetModel,
    header: RichText,
    timer: FlowTimer,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    entryModel: ConsentEntryModel,
) = createConsentBundleDetailPresentation(consentModel, header, timer, prognoseFeeAndTimeModel, entryModel)

private fun ConsentPresentationFactory.createConsentBundlePresentation(
    consentModel: ConsentGetModel,
    header: RichText,
    timer: FlowTimer,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    displayAddress: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentBundlePresentation(consentModel, header, timer, prognoseFeeAndTimeModel, displayAddress, entryModel)

private fun ConsentPresentationFactory.createConsentAgreementPresentation(
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    displayAddress: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentAgreementPresentation(consentModel, timer, displayAddress, entryModel)

private fun ConsentPresentationFactory.createConsentAgreementDetailPresentation(
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    displayAddress: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentAgreementDetailPresentation(consentModel, timer, displayAddress, entryModel)

/** The API error under the argument names buildErrorResult passes: code is the HTTP status code. */
private fun ApiException(code: Int, errors: List<ErrorResponse>) = ApiException(statusCode = code, errors = errors)

/**
 * This presentation under the name the getin code screen casts an in-progress status's presentation to: it loads
 * the consent and turns unsupported consent types into the error result (the mappers' "handled in
 * InitializeConsentPresentation").
 */
typealias InitializeConsentPresentation = ConsentPresentationImpl
