/*
 * Presents one consent in its read-only detail form. Every constructor argument except authorized
 * goes unchanged to ConsentAuthorizedPresentation. The summary model is built once from the
 * consent and the fee and time prognosis, and the screen's time model is taken from that summary.
 * Acceptance is reported straight from the authorized flag. The confirm action is a guarded task
 * that runs the base's acceptConsent.
 */
package pl.dorlelor.square.app.feature.consent.presentation.single

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper as ConsentUiModel
import pl.dorlelor.square.app.feature.consent.presentation.SingleSummaryConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAuthorizedPresentation
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.lib.ValueSupplier

class ConsentAuthorizationPresenter(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    authorizationResultFactory: ValueSupplier<*>,
    consentRepository: ConsentRepository,
    acceptConsentUseCase: PostprocessedUseCase,
    model: PrognoseFeeAndTimeModel,
    private val authorized: Boolean,
) : ConsentAuthorizedPresentation(
    presentationFactory,
    entryModel,
    consentModel,
    timer,
    cancelConsentUseCase,
    authorizationResultFactory,
    consentRepository,
    acceptConsentUseCase,
    model
), SingleConsentDetailScreen {

    /**
     * Built once at construction from both models; getSingleConsentDetails returns this same
     * instance on every call.
     */
    private val presenterModel = ConsentItemMapper.createFooterState(consentModel, model)

    /**
     * ConsentSinglePresenter.buildResult passes true here.
     */
    override fun isConsentAccepted(): Boolean
        = authorized

    /**
     * Declared after presenterModel and captured once, so screen returns this stored value rather
     * than a fresh read of the summary.
     */
    private val prognoseState = singleConsentDetails.timeModel

    override val screen: ConsentUiModel.TimeModel
        get() = prognoseState

    override fun getSingleConsentDetails(): SingleSummaryConsentModel
        = presenterModel

    /**
     * A new task on each call; acceptConsent runs only when the task's lambda is invoked, not
     * here.
     */
    override fun getSingleConsentState(): GuardedTask
        = GuardedTask { acceptConsent() }

    /**
     * Mapped again from consentModel on each call, with no caching.
     */
    override fun getConsentActions(): DialogPresentation
        = ConsentMessageMapper.mapConsent(consentModel)
}
