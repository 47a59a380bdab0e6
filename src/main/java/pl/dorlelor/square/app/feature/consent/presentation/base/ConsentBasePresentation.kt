/*
 * Shared base for consent screens. It holds the entry and consent models and exposes a state flow
 * built from its own event bus. When the screen becomes visible it starts a timer-observing
 * presenter over that same bus. The redirect handling is chosen once from the entry model's kind
 * and applied when the cancel task runs. getConsentDetails answers only the idle interaction with
 * a cancel task and returns no action for anything else.
 */
package pl.dorlelor.square.app.feature.consent.presentation.base

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.ConsentPresenter
import pl.dorlelor.square.app.feature.consent.presentation.interaction.AuthorizationInteraction
import pl.dorlelor.square.app.feature.consent.presentation.interaction.CloseInteraction
import pl.dorlelor.square.app.feature.consent.presentation.interaction.ConsentInteraction
import pl.dorlelor.square.app.feature.consent.presentation.interaction.ConsentInteraction2
import pl.dorlelor.square.app.feature.consent.presentation.interaction.SkipInteraction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

abstract class ConsentBasePresentation(
    protected val presentationFactory: ValueSupplier<*>,
    protected val entryModel: ConsentEntryModel,
    protected val consentModel: ConsentGetModel,
    protected val timer: FlowTimer,
    private val cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
) : BasePresentation(), ConsentBaseScreen {
    /**
     * Subclasses supply the timing model that each onVisible passes to ConsentPresenter.
     */
    protected abstract val screen: ConsentItemMapper.TimeModel

    //CONSTRUCTION

    protected val eventBus = EventBus()

    override fun getConsentState() = consentState
    /**
     * This is built from eventBus during construction, so eventBus must stay declared above it.
     * Otherwise it would still be uninitialised when this initializer reads it.
     */
    private val consentState = FlowFactory.createFromFlow(eventBus.events)
    /**
     * The interaction is resolved on first use. Because when is used as an expression without an
     * else branch, every ConsentEntryModel kind must have a branch here, so a new kind must be
     * added or this will not compile.
     */
    private val interaction: ConsentInteraction by lazy {
        when (entryModel) {
            is ConsentEntryModel.Skip -> SkipInteraction
            is ConsentEntryModel.Close -> CloseInteraction
            is ConsentEntryModel.Authorization -> AuthorizationInteraction(presentationFactory)
        }
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // A fresh presenter is created on every onVisible, bound to the given scope and the shared
        // eventBus. super.onVisible runs before the timer is observed.
        ConsentPresenter(presentationFactory, eventBus, entryModel, consentModel, timer, screen, scope).observeTimer()
    }

    //INTERACTION


    override fun getConsentDetails(entity: Placeholder): ConsentAction {
        // Only Idle gets a task. The task calls the cancel use case with authorizeRequestKey and
        // passes the redirect response to the interaction chosen from entryModel.
        return when (entity) {
            is ConsentInteraction2.Idle -> ConsentAction.ExecuteTask(GuardedTask {
                cancelConsentUseCase.execute(consentModel.authorizeRequestKey)
                    .let(interaction::getRedirectState)
            })
            else -> ConsentAction.NoAction
        }
    }

    /**
     * The agreement screens' details model and accept task under the names their presenters keep them by
     * (AgreementPresenter2, FlaggedAgreementPresenter); they hand them out as getAgreementDetails / getAgreementState.
     * Other consent presentations have neither.
     */
    protected open val presenter: pl.dorlelor.square.app.feature.consent.presentation.BaseConsentModel? get() = null

    /**
     * By default there is no side-effect task, and subclasses may override this to provide one.
     */
    protected open fun createSideEffect(): GuardedTask? = null

}
