package pl.dorlelor.square.app.feature.highways.presentation.activation

import kotlinx.coroutines.async
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.exhaustive
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.unsupportedEntity
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType.VAS_HIGHWAYS
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.highways.domain.HighwaysActivateRequest
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository.Location.DASHBOARD
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Implementacja prezentera dla ekranu aktywacji usługi autostradowej.
 *
 * @property getShortcutListRepository repozytorium menu głównego
 * @property productListingRepository repozytorium asortymentu usług
 */
class HighwaysActivationPresenter(
    private val userProfile: UserProfile,
    private val getShortcutListRepository: ShortcutsRepository,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val offerRepository: ProposalHubRepository,
    private val agreementsRepository: AgreementRepository,
    private val highwaysActivationUseCase: PostprocessedUseCase,
    private val highwaysRepository: HighwaysFullRepository,
    private val presentationFactory: AppComponent,
    private val authorizationResultFactory: (Boolean) -> ProcessResultMapper,
    private val orderProductDecorator: ExternalPresenterFactory
) : BasePresentation(), HighwayActivationScreen,
    ExternalPresenterFactory by orderProductDecorator {

    /**
     * Set only by loadScreenData, so reading it before that load finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: ActivationController

    override val toolbar: RichText = Translations.HighwaysTranslations.instance.translations().richText()

    /**
     * The three loads are started together and run concurrently; the form is built only after all
     * of them have completed.
     */
    override fun loadScreenData() = GuardedTask {

        val shortcutList = async { getShortcutListRepository.fetchShortcuts(DASHBOARD) }

        val productList = async { productListingRepository.loadPreferences().products }

        val agreementList = async { agreementsRepository.loadAgreement(VAS_HIGHWAYS) }

        form = ActivationController(
            shortcutList.await(),
            userProfile,
            lifecycle,
            productList.await(),
            agreementList.await(),
            offerRepository
        )

        form.presenter

    }

    /**
     * Entity types not listed here go through unsupportedEntity and fall back to NoAction.
     */
    override fun toViewState(entity: Placeholder): ActivationResult = when (entity) {
        is ActivationAction.ProceedAction -> ActivationResult.ProceedResult(GuardedTask { performActivation() })
        is ActivationAction.CreateAccountAction -> ActivationResult.ExternalServiceResult(createScreenPresenter(entity.offer))
        is ActivationAction.DocumentAction -> ActivationResult.DocumentResult(presentationFactory.createPdfReaderFromDataPresentation(entity.document))
        else -> unsupportedEntity(entity) { ActivationResult.NoAction }
    }

    private suspend fun performActivation() = validateForm(form.presenter) {

        val bankAccount = form.form.emailValidator.validate()

        val accountName = form.form.accountPicker.validate()

        // Whether the confirm box (add the service's tile to the dashboard shortcuts) is ticked.
        // Its row is a LabeledCheckbox, so its checked state is read from the box's model.
        val checked = form.form.confirmButton.model.isChecked.getCurrent()

        validate(form.form.reset())

        // Przerywa dalsze kroki, gdy którekolwiek pole formularza jest niepoprawne
        ensureValid()

        // Agreements contribute only the checkboxes that have a checked value, so unchecked ones
        // never reach the request.
        val request = HighwaysActivateRequest(
            accountName = accountName.data.accountName,
            email = bankAccount.data,
            agreements = form.form.agreementCheckboxes.mapNotNull { it.checkedValue }.map { it.accountName }
        )

        // An ApiException from the use case is turned into a completed result and goes through the
        // same mapper as a normal result. Any other exception is not caught here.
        return@validateForm try {

            // The same checked flag is used in the feature action and in choosing the mapper, so
            // both always agree.
            val feature: FeatureAction.ShortcutAction = FeatureAction.ShortcutAction.Highways(checked)

            val executionResult = highwaysActivationUseCase.process(
                ExecuteOperationUseCaseParams(feature) { highwaysRepository.activate(request) }
            )

            authorizationResultFactory(checked).mapResult(executionResult)

        } catch (ex: ApiException) {
            authorizationResultFactory(checked).mapResult(ConfirmationResult.CompletedResult(ex))
        }
    }

    override fun getTask(): GuardedTask = loadScreenData()

    override fun getTitle(): RichText = toolbar

    override fun createResult(placeholder: Placeholder): ActivationResult = toViewState(placeholder)
}

/** The form's e-mail field (prefilled from the profile's notification e-mail), under the name this presenter validates it by. */
private val ActivationForm.emailValidator get() = nameForm

/** The validation of the form's account picker, under the name this presenter reads the picked account by. */
private val ActivationForm.accountPicker get() = transferForm

/** The agreement checkboxes, under the name this presenter reads the checked ones by. */
private val ActivationForm.agreementCheckboxes get() = agreements

/**
 * The dashboard tile box (tileSelectionField: add the service to the dashboard shortcuts), the one box whose value is
 * the shortcut flag that the feature action and the result mapper take.
 */
private val ActivationForm.confirmButton get() = tileSelectionField

/**
 * The agreements' check (every required agreement ticked), the form's one validation this presenter has not run yet,
 * under the name it runs it by before [ensureValid].
 */
private fun ActivationForm.reset() = agreementsValidator

/** [FormValidator.checkAll] under the name this presenter calls: stops the run when a field is invalid. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.ensureValid() = checkAll()

/** The request under the names this presenter passes: the picked account, the validated e-mail text and the checked agreements. */
private fun HighwaysActivateRequest(accountName: String, email: Any?, agreements: List<String?>) =
    HighwaysActivateRequest(accountId = accountName, email = email as String, agreementsIds = agreements)

/** The screen title (highways.activation.screen_title), under the path this presenter reads it by. */
private val Translations.HighwaysTranslations.instance
    get() = object {
        fun translations() = object {
            fun richText() = Translations.HighwaysTranslations.activation.screenTitle
        }
    }

/** A checked agreement box's value is its Agreement; the request takes the agreement's id. */
private val Any.accountName: String get() = (this as pl.dorlelor.square.app.feature.agreement.domain.Agreement).id
