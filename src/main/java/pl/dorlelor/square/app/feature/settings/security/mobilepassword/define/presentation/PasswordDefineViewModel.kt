/*
 * Drives the define-mobile-password screen. It picks a presenter by the entry model's
 * authorization type and exposes the toolbar title, that presenter's sections and an action
 * stream. It also turns user events into PasswordDefineResult values. Proceed wraps the
 * presenter's requestPassword in a GuardedTask instead of running it, cancel dismisses, and any
 * other entity goes to the unhandled-interaction path with Closed as fallback.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.form.PatternPasswordPresenter
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.form.ChangePasswordPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PasswordDefineViewModel internal constructor(
    entryModel: PasswordChangeProcessModel,
    settingsRepository: SettingsRepository,
    executeOperationUseCase: PostprocessedUseCase,
    authorizationResultFactory: (Any?) -> AuthorizationResult,
) : BasePresentation(), DefineMobilePasswordView {

    /**
     * Passed only to the pattern presenter. action reads its events, so only the pattern path can
     * feed the action stream through this bus.
     */
    private val outcomes: EventBus = EventBus()

    /**
     * Declared after outcomes and before sections, which reads form.view, because property
     * initializers run in order.
     */
    private val form: DefineMobilePasswordSource = when (entryModel.authorizationType) {
        AuthorizationType.PATTERN -> PatternPasswordPresenter(
            authorizationResultFactory,
            entryModel,
            settingsRepository,
            executeOperationUseCase,
            outcomes,
            lifecycle
        )

        AuthorizationType.TRADITIONAL_PASSWORD -> ChangePasswordPresenter(
            authorizationResultFactory,
            entryModel,
            settingsRepository,
            executeOperationUseCase,
            lifecycle
        )
    }

    private val title: RichText = Translations.SettingsTranslations.settings().mobilePassword().toolbarTitle()
    private val sections: PasswordDefineSections = form.view
    private val action: ReadOnlyStateHolder<*> = FlowFactory.createFromFlow(outcomes.events)

    override fun getState(): RichText = title

    override fun onEvent(entity: Placeholder): PasswordDefineResult = when (entity) {
        // requestPassword is not called here; it runs only when the returned GuardedTask is
        // carried out.
        PasswordDefineEntity.ProceedEvent -> PasswordDefineResult.ActionRequested(
            GuardedTask { form.requestPassword() }
        )

        PasswordDefineEntity.CancelEvent -> PasswordDefineResult.Dismissed

        else -> InteractionUtils.handleUnhandledInteraction(entity, Closed)
    }

    /**
     * Returns the sections taken from the presenter at construction; they are not rebuilt on each
     * call.
     */
    override fun getNavigator(): PasswordDefineSections = sections
    override fun getAction(): ReadOnlyStateHolder<*> = action

}
