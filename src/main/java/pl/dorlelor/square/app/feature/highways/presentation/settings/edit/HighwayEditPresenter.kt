/*
 * Builds the edit screen for one highway service status. loadForm returns a GuardedTask that
 * creates a ServiceStatusEditForm from the given status and collaborators and yields its form,
 * without fetching anything first. mapEntity maps interactions to EditResult: DiscardAction
 * returns whatever result the form holds at that moment, read through the private state extension
 * at the bottom of the file. SaveAction gives Idle, and other entities go through
 * handleUnhandledInteraction with Unavailable.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.EditFormAction
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.ServiceStatusEditForm
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class HighwayEditPresenter(
    private val serviceStatus: HighwayStatus,
    private val highwaysRepository: HighwaysFullRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: AuthorizationResultFactory,
) : BasePresentation(), ConsentGetPresenter {
    // Created in loadForm()
    private lateinit var form: ServiceStatusEditForm
    override val state: RichText = Translations.HighwaysTranslations.root().child().section().toRichText()
    /**
     * The DiscardAction branch reads the lateinit form, so it throws
     * UninitializedPropertyAccessException if it is hit before the loadForm task has run.
     */
    override fun mapEntity(entity: Placeholder): EditResult = when (entity) {
        is EditFormAction.DiscardAction -> form.state
        is EditFormAction.SaveAction -> EditResult.Idle
        else -> entity.handleUnhandledInteraction { EditResult.Unavailable }
    }

    override fun loadForm() = GuardedTask {
        form = ServiceStatusEditForm(
            lifecycle,
            serviceStatus,
            highwaysRepository,
            executeOperationUseCase,
            authorizationResultFactory
        )
        // The task's value is this form property, not a model as in the account presenter.
        form.form
    }
}

/** The form's result of the picked status, as this presenter reads it (the form writes getState()). */
private val ServiceStatusEditForm.state: EditResult
    get() = getState()
