/*
 * Turns the new-PIN screen's interactions into results and supplies the screen's header and model.
 * Construction builds a NewPinFormController on the presentation's lifecycle and takes the screen
 * model the controller has already built. Confirming wraps the controller's PIN submission in a
 * GuardedTask instead of running it. The submission only happens when whoever receives the result
 * runs that task.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.pinchange.PinChangeEntry
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form.NewPinFormController
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.interaction.NewPinInteraction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.InteractionEntity
import pl.dorlelor.square.lib.translations.Translations

class NewPinPresenter(
    entryModel: PinChangeEntry,
    settingsRepository: SettingsRepository,
    authorizationResultFactory: (FeatureAction.SecurityAction.Submit) -> ProcessResultMapper,
    eventRepository: EventBus,
) : BasePresentation(), NewPinScreen {

    /**
     * Read once at construction, so header() returns the same text for the presenter's whole
     * lifetime.
     */
    private val toolbar = Translations.SettingsTranslations.pinChange.newPin().header()

    private val form: NewPinFormController = NewPinFormController(
        entryModel = entryModel,
        settingsRepository = settingsRepository,
        eventRepository = eventRepository,
        authorizationResultFactory = authorizationResultFactory,
        lifecycle = lifecycle
    )

    /**
     * Must stay declared after form: property initializers run in declaration order, and
     * form.presenter is read here.
     */
    private val screenModel: NewPinScreenModel = form.presenter

    override fun createState(entity: InteractionEntity): NewPinResult = when (entity) {
        is NewPinInteraction.NewPinCancelAction -> {
            NewPinResult.Dismissed
        }
        is NewPinInteraction.NewPinConfirmAction -> {
            // The lambda is not invoked here; validation, the hashed request and any blockade
            // event happen only when the returned task is run.
            NewPinResult.AuthorizationRequested(GuardedTask { form.submitPinChange() })
        }
        else -> InteractionUtils.handleUnhandledInteraction(entity) {
            NewPinResult.Unsupported
        }
    }

    override fun header(): RichText = toolbar

    override fun navigation(): NewPinScreenModel = screenModel

}
