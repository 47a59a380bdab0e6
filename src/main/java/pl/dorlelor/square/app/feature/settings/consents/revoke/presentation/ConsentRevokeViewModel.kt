/*
 * Presents the revoke consent screen. It builds a revoke form from the entry model and its
 * dependencies, exposes the form's screen state and a title text, and turns screen events into
 * actions. Confirm wraps the form's revoke call in a GuardedTask, so the revoke runs only when
 * that task is invoked. Dismiss maps straight to a dismiss action, and any other event is passed
 * to the shared unhandled-interaction handler with a lambda that yields a cancel action.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.form.RevokeFormViewModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ConsentRevokeViewModel(
    entryModel: ConsentRevokeEntryModel,
    consentRepository: ConsentRepository,
    dateTimeProvider: DateTimeProvider,
    authorizationResultFactory: AuthorizationResultFactory,
) : BasePresentation(),
    RevokeConsentDependencies {

    /**
     * Must stay declared above router, whose initializer reads form.screenState; properties
     * initialize in declaration order. The authorization factory is wrapped in a lambda that
     * returns the same instance on every call.
     */
    private val form = RevokeFormViewModel(
        entryModel = entryModel,
        consentRepository = consentRepository,
        authorizationResultFactory = { authorizationResultFactory },
        dateTimeProvider = dateTimeProvider
    )

    override fun getTexts() = texts
    private val texts: RichText = Translations.SettingsTranslations.consentRevoke.title

    override fun getRouter() = router
    /**
     * Read once at construction rather than on each getRouter call.
     */
    private val router: ConsentRevokeLayout = form.screenState

    override fun createPresenter(entity: Placeholder): ConsentRevokeAction {
        return when (entity) {
            ConsentRevokeEvent.ConfirmEvent -> ConsentRevokeAction.RunAction(
                GuardedTask {
                    form.revoke()
                }
            )

            ConsentRevokeEvent.DismissEvent -> ConsentRevokeAction.DismissAction

            else -> InteractionUtils.handleUnhandledInteraction(entity) {
                ConsentRevokeAction.CancelAction
            }
        }
    }
}
