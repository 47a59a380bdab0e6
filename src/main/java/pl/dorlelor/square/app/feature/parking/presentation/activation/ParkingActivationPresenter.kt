/*
 * Drives the parking account-picker dialog, which either activates parking or changes its account
 * depending on PickAccountType. proceed() loads the dashboard shortcuts and the product list,
 * builds the form view model and returns its agreement form to the dialog. navigate() then turns
 * the dialog's actions into navigation. The proceed action becomes a task that sends the selected
 * account to the parking repository and maps the confirmation through an authorization result
 * mapper. The form field is shared between these steps, so proceed() must have completed before
 * that action is handled.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.parking.repository.ParkingRepositoryFacade
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.ParkingTranslations

class ParkingActivationPresenter(
    private val pickAccountType: PickAccountType,
    private val userSegment: UserSegment,
    private val offerRepository: ProposalHubRepository,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val getShortcutListRepository: ShortcutsRepository,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val activateParkingUseCase: PostprocessedUseCase,
    private val parkingRepository: ParkingRepositoryFacade,
    private val presentationFactory: ExternalPresentationFactory,
) : BasePresentation(), AgreementPresenter {
    /**
     * Assigned only in proceed(). A Dismiss mapped before proceed() has run makes
     * startActivation read it unset, which throws UninitializedPropertyAccessException.
     */
    private lateinit var form: ParkingActivationViewModel

    /**
     * Resolved once, at construction; each enum value has its own branch, so a new PickAccountType
     * value needs a title here.
     */
    private val title: RichText = when (pickAccountType) {
        PickAccountType.ACTIVATION -> ParkingTranslations.activation.accountPicker.title
        PickAccountType.CHANGE_ACCOUNT -> ParkingTranslations.changeAccount.accountPicker.title
    }

    override fun text() = title

    /**
     * Reads the product selected in the picker. If nothing is selected, or the product has no
     * accountName, requireNotNull throws IllegalArgumentException. The branches differ in the
     * repository call and in the action given to the mapper: ACTIVATION calls updateVehicle and
     * passes the agreement checkbox state, while CHANGE_ACCOUNT calls removeVehicle with the
     * Extend action.
     */
    private fun startActivation() = GuardedTask {
        val product = form.form.picker.selectedItem.value as BaseProduct?

        val result = when (pickAccountType) {
            PickAccountType.ACTIVATION -> {
                val vehicle = parkingRepository.updateVehicle(
                    requireNotNull(product?.accountName),
                )
                    .let {
                        // The repository result must be a ConfirmationResult, otherwise the cast
                        // throws ClassCastException; a new mapper is built on each call from the
                        // current checkbox value.
                        authorizationResultFactory.invoke(FeatureAction.ShortcutAction.Parking(form.isAgreementChecked)).mapResult(it as ConfirmationResult)
                    }

                vehicle
            }

            PickAccountType.CHANGE_ACCOUNT -> {
                val vehicle = parkingRepository.removeVehicle(
                    requireNotNull(product?.accountName)
                ).let {
                    authorizationResultFactory.invoke(FeatureAction.ParkingAction.Extend).mapResult(it as ConfirmationResult)
                }

                vehicle
            }
        }

        // The mapped result from either branch is wrapped the same way, as Authorized.
        return@GuardedTask AgreementPresenter.AgreementPresenterOutcome.Authorized(result)
    }

    enum class PickAccountType {

        ACTIVATION,
        CHANGE_ACCOUNT,
    }

    /**
     * Dismiss is the action of the mapper's primary (proceed) button and Idle that of its cancel
     * button. CreateAccount opens the offer it carries in an external presentation, and any other
     * action falls back to Back through handleUnhandledInteraction.
     */
    override fun navigate(entity: Placeholder): AgreementNavigation = when (entity) {
        is AgreementAction.Dismiss -> {
            AgreementNavigation.Proceed(startActivation())
        }

        is AgreementAction.Idle -> {
            AgreementNavigation.Close
        }

        is AgreementAction.CreateAccount -> {
            AgreementNavigation.ShowExternal(presentationFactory.createExternalPresentation(
                ExternalServicePresentationModel(
                    contentModel = entity.offer
                )
            ))
        }

        else -> entity.handleUnhandledInteraction { AgreementNavigation.Back } as AgreementNavigation
    }

    /**
     * Fetches the shortcuts first, then the account list. Both are passed, together with the
     * lifecycle, into the view model, and its agreementForm is the task's result.
     */
    override fun proceed() = GuardedTask {
        val shortcuts = getShortcutListRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
        val accounts = productListingRepository.loadTransactions().products
        form = ParkingActivationViewModel(lifecycle, pickAccountType, accounts, userSegment, offerRepository, shortcuts)

        form.agreementForm
    }
}
