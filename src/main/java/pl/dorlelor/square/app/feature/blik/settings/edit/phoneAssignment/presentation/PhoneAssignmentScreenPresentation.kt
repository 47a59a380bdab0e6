/*
 * Builds the phone-assignment screen: getDomain fetches the alias response, creates the form
 * presenter from it and the lifecycle, and returns that presenter's form. createPresenter then
 * maps incoming effects to screen states, opening a PDF reader, reloading through the form or
 * returning the form's target. Both reload and close use the form, so getDomain's task must have
 * finished first.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormPresenter
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class PhoneAssignmentScreenPresentation(
    private val blikAliasResponse: suspend () -> BlikAliasResponse,
    private val presentationFactory: AppPresentationFactory2,
    private val formFactory: (Lifecycle, BlikAliasResponse) -> PhoneAssignmentFormPresenter
) : BasePresentation(), PhoneAssignmentScreen {

    override fun getHeader() = header
    /**
     * Read from Translations once, when the object is built.
     */
    private val header = Translations.blikTranslations.phoneAssignment().header()

    /**
     * Set only inside getDomain's task; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: PhoneAssignmentFormPresenter

    /**
     * The Back branch wraps the reload in a lambda, so form is read when the task runs. The Close
     * branch reads form at once. Any other entity is passed to handleUnhandledInteraction, with
     * Dismissed supplied as the fallback state.
     */
    override fun createPresenter(entity: Placeholder): PhoneAssignmentState {
        return when (entity) {
            is PhoneAssignmentEffect.OpenDocument -> PhoneAssignmentState.ShowPresentation(
                presentationFactory.createPdfReaderFromDataPresentation(entity.document)
            )
            is PhoneAssignmentEffect.Back -> PhoneAssignmentState.ResultReceived(
                GuardedTask(
                    function = { form.loadPhoneAssignment() }
                )
            )
            is PhoneAssignmentEffect.Close -> form.phoneAssignmentTarget

            else -> entity.handleUnhandledInteraction { PhoneAssignmentState.Dismissed }
        }
    }

    override fun getDomain()
        = GuardedTask(
            function = {
                val alias = blikAliasResponse()

                form = formFactory(lifecycle, alias)
                form.phoneAssignmentForm
            }
        )
}
