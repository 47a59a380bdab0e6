/*
 * Presents the process-agreement screen. It shows a fixed toolbar title, builds a phone-assignment
 * form from the fetched alias response when its guarded task runs, and turns placeholder entities
 * emitted by that form into screen states. The Back and Close branches of createState read the
 * stored form, so they depend on that guarded task having run first.
 */
package pl.dorlelor.square.app.feature.blik.processAgreement

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentEffect
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormPresenter
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class ProcessAgreementPresenter(
    private val blikAliasResponse: suspend () -> BlikAliasResponse?,
    private val presentationFactory: AppPresentationFactory2,
    private val formFactory: (lifecycle: Lifecycle, BlikAliasResponse?) -> PhoneAssignmentFormPresenter
) : BasePresentation(), ProcessAgreementScreen {

    /**
     * Assigned only inside the guarded task's function; because it is lateinit, reading it before
     * that task has run throws instead of returning null.
     */
    private lateinit var form: PhoneAssignmentFormPresenter
    override fun getText(): RichText = toolbarState
    private val toolbarState: RichText = Translations.BlikTexts.processAgreement.toolbarTitle

    // A new task on every access; loading it builds the form and keeps it for later interactions.
    override fun getGuardedTask() = GuardedTask(
            function = {
                formFactory(lifecycle, blikAliasResponse.invoke()).also { form = it }.phoneAssignmentForm
            }
        )

    /**
     * Each branch yields a new state: a document effect opens a PDF reader over the effect's
     * document data, Back hands back a fresh task that reloads the phone assignment on the
     * existing form, and Close reuses the form's own phoneAssignmentTarget as the state.
     */
    override fun createState(entity: Placeholder): PhoneAssignmentState =
        when (entity) {
            is PhoneAssignmentEffect.OpenDocument ->
                PhoneAssignmentState.ShowPresentation(
                    presentation = presentationFactory.createPdfReaderFromDataPresentation(
                        entity.document,
                    )
                )

            is PhoneAssignmentEffect.Back -> PhoneAssignmentState.ResultReceived(GuardedTask(function = { form.loadPhoneAssignment() }))

            is PhoneAssignmentEffect.Close -> form.phoneAssignmentTarget

            else -> {
                // Any entity not matched above is passed on together with a lambda that yields
                // Dismissed.
                InteractionUtils.handleUnhandledInteraction(entity) {
                    PhoneAssignmentState.Dismissed
                }
            }
        }
}
