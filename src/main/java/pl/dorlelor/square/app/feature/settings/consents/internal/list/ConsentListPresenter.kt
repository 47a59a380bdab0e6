/*
 * Loads the inside consent history when the navigation task runs, builds a ConsentListForm from
 * that response and returns the form's content as the screen, keeping the form in listForm.
 * Afterwards, createPresenter turns a Details action into a presented state for the history
 * details, and hands any other placeholder to handleUnhandledInteraction with Idle as its
 * fallback.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsState
import pl.dorlelor.square.app.feature.settings.consents.internal.list.form.ConsentListForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ConsentListPresenter(
    private val presentationFactory: SettingsPresentationFactory,
    private val consentRepository: ConsentRepository,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(), ConsentsDependencies {

    override fun getTexts() = texts
    /**
     * The title is read once, when the presenter is constructed, so getTexts keeps returning that
     * value.
     */
    private val texts = Translations.SettingsTranslations.current().consents().title()

    private var listForm: ConsentListForm? = null

    // A new task is created on every access.
    override fun getNavigation(): GuardedTask
        = GuardedTask(function = {
            val response = consentRepository
                .getConsentHistory(GetHistoryResponse.ConsentHistoryType.INSIDE)

            val listForm = ConsentListForm(
                response = response,
                dateTimeProvider = dateTimeProvider,
                scopeProvider = lifecycle.scopeProvider(),
            ).also {
                // The qualified this writes the property rather than the local val of the same
                // name, so each run of the task replaces the stored form.
                this@ConsentListPresenter.listForm = it
            }

            listForm.content
        })


    /**
     * Picks the next state from the placeholder an interaction delivers.
     */
    override fun createPresenter(entity: Placeholder): ConsentsState? = when (entity) {
        is ConsentListAction.Details -> ConsentsState.Presented(
            presentationFactory.createConsentHistoryDetailsPresentation(entity.details)
        )

        else -> handleUnhandledInteraction(entity) {
            // Idle is the state produced for any placeholder other than Details.
            ConsentsState.Idle
        }
    }
}
