/*
 * Drives the editable single-consent screen by keeping the fee and time prognosis in a state flow
 * seeded with the given model. It lazily builds a PrognoseConsentPresenter over that flow, the
 * base lifecycle and a callback that routes to the base's fetchPrognose. The picked source account
 * and the editable summary both come from that binder. The state task comes from the base's
 * loadPrognose, and buildResult moves on to a ConsentAuthorizationPresenter marked authorized. Two
 * private top-level adapters only rename arguments for the factory and the binder.
 */
package pl.dorlelor.square.app.feature.consent.presentation.single

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.ConsentPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.PrognoseConsentPresenter
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentPrognosePresentation
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.feature.consent.usecase.PrognoseFeeUseCase
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get

/**
 * Six of the seven parameters go to ConsentPrognosePresentation; model is used only to seed
 * prognoseFlow.
 */
class ConsentSinglePresenter(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    model: PrognoseFeeAndTimeModel,
    prognoseFeeAndTimeUseCase: ParamSuspendUseCase<PrognoseFeeUseCase.ConsentTransferInput, PrognoseFeeAndTimeModel?>,
) : ConsentPrognosePresentation(
    presentationFactory,
    entryModel,
    consentModel,
    timer,
    cancelConsentUseCase,
    prognoseFeeAndTimeUseCase,
), SingleConsentScreen {

    /**
     * Starts at the prognosis given by the caller. The same flow instance is handed to
     * PrognoseConsentPresenter, so the binder and this presenter observe one value.
     */
    override val prognoseFlow = MutableStateFlow<PrognoseFeeAndTimeModel?>(model)

    /**
     * Created on the first access through selectedProduct or getBundleSummary, then reused. It
     * needs the base's lifecycle and a reference to getPrognoseFeeAndTime, which sends fee
     * requests back to fetchPrognose.
     */
    private val featureFactory: PrognoseConsentPresenter by lazy {
        PrognoseConsentPresenter(
            consentModel,
            prognoseFlow,
            lifecycle,
            prognoseFeeAndTimeUseCase = this::getPrognoseFeeAndTime
        )
    }

    /**
     * Builds the next step once a prognosis is in hand. The factory is fetched from
     * presentationFactory at each call. The detail presenter gets this presenter's timer and
     * entryModel, with authorized fixed at true, so its isConsentAccepted reports true.
     */
    override fun buildResult(
        consentModel: ConsentGetModel,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel,
    ): ConsentAuthorizationPresenter =
        presentationFactory.get<ConsentPresentationFactory>().createConsentSingleDetailPresentation(
            consentModel = consentModel,
            timer = timer,
            model = prognoseFeeAndTimeModel,
            authorized = true,
            entryModel = entryModel
        )

    /**
     * Read from bundleSummary at each access rather than stored, unlike the detail presenter,
     * which captures its time model once.
     */
    override val screen: ConsentItemMapper.TimeModel
        get() = bundleSummary.timeModel

    /**
     * The source account picker's pick, read at each access.
     */
    override val selectedProduct: BaseProduct
        get() = featureFactory.pickers.sourceAccountPicker.selectedValue as BaseProduct

    /**
     * Returns the lazily built binder's view model, so the first call creates the binder.
     */
    override fun getBundleSummary(): SingleEditableConsentModel
        = featureFactory.consentView

    /**
     * Delegates to the base's loadPrognose at each call; no task is cached here.
     */
    override fun getSingleConsentState(): GuardedTask
        = loadPrognose()

    /**
     * Same mapping as the detail presenter, from the unchanged consentModel.
     */
    override fun getConsentActions(): DialogPresentation
        = ConsentMessageMapper.mapConsent(consentModel)
    /** The fee and time prognosis for the picked source product, as the base fetches it; handed to the binder. */
    private suspend fun getPrognoseFeeAndTime(product: BaseProduct) = fetchPrognose(product)
}

/**
 * The detail presentation under the argument names this presenter passes (the Java factory's are consentGetModel,
 * flowTimer, prognoseFeeAndTimeModel, isDeferredGranting, entryModel).
 */
private fun ConsentPresentationFactory.createConsentSingleDetailPresentation(
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    model: PrognoseFeeAndTimeModel,
    authorized: Boolean,
    entryModel: ConsentEntryModel,
) = createConsentSingleDetailPresentation(consentModel, timer, model, authorized, entryModel)

/**
 * The editable presenter with the fee loader under the name this presenter passes. The loader goes on to the base's
 * fee binder, which calls it with the picked source product.
 */
@Suppress("UNCHECKED_CAST")
private fun PrognoseConsentPresenter(
    consentGetModel: ConsentGetModel,
    prognoseFeeAndTimeModel: StateFlow<PrognoseFeeAndTimeModel?>,
    lifecycle: Lifecycle,
    prognoseFeeAndTimeUseCase: suspend (BaseProduct) -> PrognoseFeeAndTimeModel?,
) = PrognoseConsentPresenter(
    consentGetModel,
    prognoseFeeAndTimeModel as StateFlow<PrognoseFeeAndTimeModel>,
    lifecycle,
    prognoseFeeAndTimeUseCase,
)
