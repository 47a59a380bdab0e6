/*
 * Turns the selfie welcome screen's actions into screen states and supplies the screen's fixed
 * amount, image and layout. The image and layout are built once, when the presenter is
 * constructed, from translations and a mapper singleton. Confirm yields a deferred task that
 * clears cached video paths and then builds a selfie verification presentation. Skip yields an
 * external service presentation at once. Any other action goes to the shared unhandled-interaction
 * helper, with an idle fallback.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType
import pl.dorlelor.square.app.feature.sylano.presentation.VideoPathsCleaner
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.mappers.SelfieWelcomeScreenMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.NewCustomerTranslations

class SelfieWelcomePresenter(
    private val sylanoVideoPathsCleaner: VideoPathsCleaner,
    private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
) : SelfieWelcomeScreen, BasePresentation() {
    override fun getAmount() = amount
    /**
     * Fixed at zero, and nothing in this presenter changes it.
     */
    private val amount: Double = 0.0

    override fun getImage() = image
    private val image: RichText = NewCustomerTranslations.selfieWelcomeScreen().image()
    override fun getActions() = actions
    /**
     * Created once per presenter instance, so every getActions call returns the same layout
     * object.
     */
    private val actions: WelcomeScreenLayout = SelfieWelcomeScreenMapper.INSTANCE.create()

    /**
     * Confirm puts the cache cleanup and Sylano presentation inside a GuardedTask, so neither runs
     * until the task itself is executed.
     */
    override fun create(entity: Placeholder): WelcomeScreenState {
        // Skip builds its presentation immediately and passes null, while Confirm's work waits
        // until its task runs.
        return when (entity) {
            is SelfieWelcomeAction.ConfirmAction -> WelcomeScreenState.AsyncState(
                GuardedTask {
                    // Old recordings are removed before a new verification starts
                    sylanoVideoPathsCleaner.cleanVideoCache()
                    // Runs only after the cleanup call has returned, and it is the last expression
                    // of the task's lambda.
                    orderNewProductByNewClientFactory.createSylanoPresentation(VerificationType.Selfie, 0.1)
                }
            )

            is SelfieWelcomeAction.SkipAction -> WelcomeScreenState.PresentationState(orderNewProductByNewClientFactory.recreateExternalServicePresentation(null))

            else -> handleUnhandledInteraction(entity) { WelcomeScreenState.IdleState }
        }
    }
}
