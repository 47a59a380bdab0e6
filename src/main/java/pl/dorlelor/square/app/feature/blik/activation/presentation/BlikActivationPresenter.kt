/*
 * Drives the BLIK activation screen: getDomainState loads the dashboard shortcuts, the product
 * list from the fees call and the BLIK alias, builds the form from them and returns the form's
 * state. createPresenter then turns widget actions into screen states. An Idle action leads to
 * either the phone assignment flow or the registration flow, depending on the form's secondary
 * checkbox. Both flows read the lateinit form, so getDomainState must have run first. Creating
 * presenters for external screens such as offers is delegated to orderProductDecorator.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.processBaseState
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.blik.activation.presentation.form.BlikActivationForm
import pl.dorlelor.square.app.feature.blik.activation.presentation.form.isPrimaryChecked
import pl.dorlelor.square.app.feature.blik.activation.presentation.form.isSecondaryChecked
import pl.dorlelor.square.app.feature.blik.domain.register.BlikRegisterRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.BlikActivationPhoneAssignment
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.widget.WidgetEntity
import pl.dorlelor.square.lib.translations.Translations

internal class BlikActivationPresenter(
    private val params: BlikActivationEntryModel,
    private val blikRepository: BlikApiService,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val offerRepository: ProposalHubRepository,
    private val getShortcutListRepository: ShortcutsRepository,
    private val blikActivationUseCase: PostprocessedUseCase,
    private val presentationFactory: AppComponent,
    private val authorizationResultFactory: (isUserAuthorized: Boolean, processDegraded: Boolean) -> ProcessResultMapper,
    private val orderProductDecorator: ExternalPresenterFactory,
) : BasePresentation(), ActivationScreen, ExternalPresenterFactory by orderProductDecorator {

    /**
     * Assigned only inside the getDomainState task and replaced each time that task runs; reading
     * it before the first run throws UninitializedPropertyAccessException.
     */
    private lateinit var form: BlikActivationForm

    override fun getHeader() = header
    private val header = Translations.BlikTranslations.activation.screenTitle

    /**
     * The form is validated only when the task runs, not when it is built. The validated product
     * and the primary checkbox, used as the add-shortcut flag, go into the phone assignment entry.
     */
    private fun createPhoneAssignmentFlow() = GuardedTask(
        onDomainStateRetrieval = {
            val product = form.validate()
            presentationFactory.createPhoneAssignmentPresentation(
                contentModel = BlikActivationPhoneAssignment(
                    productListingEntry = product,
                    primaryConfig = form.isPrimaryChecked,
                    blikProcess = params.isStartedFromBlikProcess
                )
            )
        }
    )

    /**
     * Validates the form, then builds a register request from the picked product's code. The use
     * case executes the registration call tagged with a shortcut action that carries the request's
     * registerP2p value, the primary checkbox and the BLIK-process flag.
     */
    private fun createAuthorizationFlow() = GuardedTask {
        val product = form.validate()
        val request = BlikRegisterRequest(product.code, false)
        val requiresInput = request.registerP2p
        val execAction = FeatureAction.ShortcutAction.Blik(
            requiresInput,
            form.isPrimaryChecked,
            params.isStartedFromBlikProcess
        )
        val result = blikActivationUseCase.execute(
            ExecuteOperationUseCaseParams(execAction) { blikRepository.registerBlik(request) }
        )
        try {
            // The mapper is built with isUserAuthorized set to false and the primary checkbox
            // passed as processDegraded, for both the normal and the failure path.
            authorizationResultFactory(false, form.isPrimaryChecked).mapResult(result)
        } catch (e: ApiException) {
            // API errors are mapped as a failed result instead of propagating
            authorizationResultFactory(false, form.isPrimaryChecked).mapResult(ConfirmationResult.Failure(e))
        }
    }

    /**
     * The secondary checkbox picks the branch. When it is checked, the phone assignment task is
     * wrapped in ResultFailed; otherwise the registration task is wrapped in ResultAvailable.
     * Neither task runs here.
     */
    private fun resolveAuthorizationAction() = if (form.isSecondaryChecked) {
        BlikActivationState.ResultFailed(createPhoneAssignmentFlow())
    } else {
        BlikActivationState.ResultAvailable(createAuthorizationFlow())
    }

    /**
     * createScreenPresenter comes from the delegated orderProductDecorator.
     */
    private fun createOfferProposalAction(proposal: OfferProposal) =
        BlikActivationState.ExternalPresented(createScreenPresenter(proposal))

    /**
     * Entities that are not BLIK actions go through processBaseState, with HiddenState as the
     * fallback state.
     */
    override fun createPresenter(entity: WidgetEntity): BlikActivationState = when (entity) {
        is BlikActivationAction.Idle -> resolveAuthorizationAction()
        is BlikActivationAction.DismissedAction -> BlikActivationState.EmptyState
        is BlikActivationAction.CreateAccount -> createOfferProposalAction(entity.offer)
        else -> entity.processBaseState { BlikActivationState.HiddenState }
    }

    override fun getDomainState() = GuardedTask {

        // The three loads run one after another inside the task, so a failure in any of them stops
        // the run before the form is reassigned.
        val shortcutList = getShortcutListRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
        val orderConfig = productListingRepository.loadFees().products
        // Only the phone from the returned alias is used, to prefill the form.
        val blikAlias = blikRepository.setBlikEnabled(false)

        form = BlikActivationForm(
            lifecycle,
            params,
            blikAlias.phone,
            orderConfig,
            shortcutList,
            offerRepository
        )

        // Returns the new form's state, so every reload of the domain state hands out a fresh
        // form's state.
        form.state
    }
}

/**
 * The phone assignment entry under the names this presenter passes: the product, the shortcut toggle, the BLIK-process
 * flag. The form's validated data is the source product picked in its transfer form.
 */
private fun BlikActivationPhoneAssignment(productListingEntry: Any?, primaryConfig: Boolean, blikProcess: Boolean) =
    BlikActivationPhoneAssignment(
        selectedProduct = productListingEntry as BaseProduct,
        isAddShortcut = primaryConfig,
        isStartedFromBlikProcess = blikProcess,
    )

/** The id of the validated form data, the picked source product, as the register request takes it. */
private val Any?.code: String get() = (this as BaseProduct).code
