/*
 * Presents the start-screen settings. It gives a fixed header, a guarded task that loads the
 * section and builds the form, and a mapping from screen entities to StartScreenResult values. The
 * form is stored in a lateinit field by the settings task. The proceed path reads that field, so
 * the settings task's block has to have run before a proceed task's block does.
 */
package pl.dorlelor.square.app.feature.settings.startscreen

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.ignoreAction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.Authorization
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.startscreen.form.StartScreenFormPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class StartScreenPresenter(
    private val beforeResponse: SectionBeforeResponse?,
    private val settingsRepository: SettingsRepository,
    private val presentationFactory: AppComponent,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (Authorization?) -> ProcessResultMapper
) : BasePresentation(), StartScreenSettingsScreen {
    /**
     * The header is read from the translations once, when the presenter is constructed.
     */
    private val screenWidget = Translations.SettingsTranslations.startScreen.header
    /**
     * This is assigned only inside the settings task. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: StartScreenFormPresenter
    override fun header(): RichText? = screenWidget

    override fun settings(): GuardedTask =
        GuardedTask {
            // A passed-in beforeResponse wins, and the repository is asked only when it is null.
            // If the repository's startScreen is also null, requireNotNull throws
            // IllegalArgumentException inside the task block.
            val response = requireNotNull(beforeResponse ?: settingsRepository.loadSettings().startScreen)
            // apply stores the new form presenter on this presenter before the block yields its
            // mapper.
            StartScreenFormPresenter(response, lifecycle).apply { this@StartScreenPresenter.form = this }.mapper
        }

    /**
     * Reads the request from form inside the task block. The same request goes into the feature
     * action and into the repository save in the trailing block.
     */
    private fun authorizeBeforeLogin() = GuardedTask {
        val request = form.buildRequest()
        val params = ExecuteOperationUseCaseParams(FeatureAction.SecurityAction.SaveStartScreenSettings(request)) {
            settingsRepository.saveStartScreen(request)
        }
        // The result mapper is built from the params' authorization before the use case runs.
        val processResultMapper = authorizationResultFactory(params.authorization)
        val operationResult = executeOperationUseCase.execute(params)
        processResultMapper.mapResult(operationResult)
    }

    /**
     * Proceed and external service build new objects, while skip maps to a fixed object. Any other
     * Placeholder goes to ignoreAction, with IgnoredResult as its block.
     */
    override fun createState(entity: Placeholder): StartScreenResult = when (entity) {
        is StartScreenEntity.ProceedEntity -> StartScreenResult.Proceed(authorizeBeforeLogin())
        is StartScreenEntity.SkipEntity -> StartScreenResult.SkippedResult
        is StartScreenEntity.ExternalService -> {
            // The external presentation is created from the proposal the entity carries.
            StartScreenResult.ExternalService(
                presentationFactory.createExternalPresentation(ExternalServicePresentationModel(entity.proposal))
            )
        }
        else -> ignoreAction(entity) { StartScreenResult.IgnoredResult }
    }
}
