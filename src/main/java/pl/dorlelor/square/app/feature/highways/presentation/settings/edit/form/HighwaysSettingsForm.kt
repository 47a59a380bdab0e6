/*
 * Builds a settings form around an account picker, fills the picker with the given products and
 * submits the chosen product as a highways operation. The picker bridge is created first. The form
 * model is made from it, and the init block binds the products to that same picker, so the model
 * and the submit step read one selection. On submit, the selection becomes the fetch step of the
 * operation parameters. The use case runs those parameters, and its result goes through the mapper
 * the factory gives for the action.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.HighwaysAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditForm
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge.PickerBridge
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.model.SettingsFormModelFactory
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class HighwaysSettingsForm(
    lifecycle: Lifecycle,
    number: AccountNumber?,
    products: List<BaseProduct>,
    private val highwaysRepository: HighwaysFullRepository,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (HighwaysAction.VehicleAction) -> ProcessResultMapper,
) {

    /**
     * Shared by the form model and the product binder; submit reads the picked product from its
     * picker.
     */
    private val bridge = PickerBridge(lifecycle = lifecycle)

    val model: EditForm = SettingsFormModelFactory.createServiceForm(bridge)

    init {
        // Binds the available products to the picker of the form
        ProductPickerBinder(
            productPick = bridge.picker,
            payerId = number,
            products = products
        )
    }

    /**
     * Runs inside runValidation with the model; requireNotNull throws IllegalArgumentException
     * when no account is picked, and that check comes before throwIfInvalid.
     */
    suspend fun submit(): PresentationResult = runValidation(model) {

        val product = requireNotNull(bridge.picker.selectedValue())

        val action = HighwaysAction.VehicleAction.Cancel
        // The fetch is held as a lambda, so the repository is asked for the product only when the
        // use case invokes onFetchProcess.
        val param = ExecuteOperationUseCaseParams(
            highwayAction = action,
            onFetchProcess = { highwaysRepository.fetchProduct(product) }
        )

        throwIfInvalid()
        val result = executeOperationUseCase.process(param)
        // Only the mapping sits in this try: an ApiException thrown by mapResult is wrapped in a
        // CompletedResult and mapped again by the mapper the factory returns for the same action.
        try {
            result
                    .let(authorizationResultFactory(action)::mapResult)
        } catch (ex: ApiException) {
            ConfirmationResult.CompletedResult(ex)
                    .let(authorizationResultFactory(action)::mapResult)
        }
    }

}

// The binder and the product fetch under the names this form uses.

/** Fills the account picker with the products and starts it on the payer's account. */
private fun ProductPickerBinder(productPick: PickerFormBridge, payerId: AccountNumber?, products: List<BaseProduct>) =
    ProductPickerBinder(accountNumber = payerId, sourceProducts = products, dropDownPickerBridge = productPick)

/** The pick is a product: the picker holds only the products bound above. */
private suspend fun HighwaysFullRepository.fetchProduct(product: IdentifiablePlaceholder) = fetchProduct(product as BaseProduct)
