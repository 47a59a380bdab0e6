/*
 * Presents an agreement in summary form and, when its side effect runs, accepts the consent
 * through the authorized base presentation. The summary state is mapped once from the consent
 * model, and the screen's time model is taken from it. Whether the agreement counts as already
 * agreed is fixed at construction by autoAccept.
 */
package pl.dorlelor.square.app.feature.consent.presentation.agreement

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementSummaryState
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAuthorizedPresentation
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Arguments reach the base by position, so acceptConsentUseCase goes last there, after
 * consentRepository, unlike this constructor's own order.
 */
class FlaggedAgreementPresenter(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    acceptConsentUseCase: PostprocessedUseCase,
    authorizationResultFactory: ValueSupplier<*>,
    consentRepository: ConsentRepository,
    autoAccept: Boolean,
) : ConsentAuthorizedPresentation(
    presentationFactory,
    entryModel,
    consentModel,
    timer,
    cancelConsentUseCase,
    authorizationResultFactory,
    consentRepository,
    acceptConsentUseCase,
), AgreementScreen {

    override fun isAgreed() = isAgreed
    private val isAgreed: Boolean = autoAccept
    override val presenter: AgreementSummaryState = ConsentMapper.mapDetails(consentModel)
    override val screen: ConsentItemMapper.TimeModel = presenter.timeModel
    /**
     * Maps the dialog anew from consentModel on each call.
     */
    override fun getConsentActions(): DialogPresentation
        = ConsentMessageMapper.mapAgreement(consentModel)

    override fun createSideEffect() = GuardedTask {
        acceptConsent()
    }

    /**
     * Each call yields a new task from createSideEffect, so every task wraps acceptConsent.
     */
    override fun getAgreementState(): GuardedTask = createSideEffect()

    /**
     * Returns the same summary instance that screen was read from, not a fresh mapping.
     */
    override fun getAgreementDetails(): AgreementSummaryState = presenter
}
