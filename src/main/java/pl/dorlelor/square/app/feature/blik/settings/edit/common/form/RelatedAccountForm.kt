/*
 * Lets the user pick one of the given products and submits an operation built around that pick.
 * Construction builds an AccountPickerBridge, derives the screen model from it once, then binds
 * the products into its picker, starting on the entry's preselected account. On submit the form
 * reads the picker's current pick, wraps a repository call for that product in operation params,
 * runs them through the use case and maps the outcome with a mapper made for that submit.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.form

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.AccountPickerBridge
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.BlikSettingsEditMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder

internal class RelatedAccountForm(
    lifecycle: Lifecycle,
    entryModel: EditParams.EditType.RelatedAccount,
    products: List<BaseProduct>,
    private val blikChangeRelatedAccountUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: () -> ProcessResultMapper,
    private val blikRepository: BlikApiService,

    ) : BlikSettingsEditForm {
    private val presenterBridge = AccountPickerBridge(lifecycle)
    private val settings = BlikSettingsEditMapper.mapAlias(presenterBridge)

    /**
     * Initialisers run in declaration order, so presenterBridge already exists when this block
     * binds its picker. The binder instance is not kept.
     */
    init {
        ProductPickerBinder(
            productPicker = presenterBridge.picker,
            products = products,
            preselected = entryModel.preselectedAccount,
        )
    }

    override suspend fun submitForm(): PresentationResult {
        // Reads the picker's value at this moment without waiting, unlike the checkbox forms. With
        // nothing picked, requireNotNull throws IllegalArgumentException. A pick that is not a
        // BaseProduct throws ClassCastException. Both happen before the use case runs.
        val selectedPicker = requireNotNull(presenterBridge.picker.selectedItem()) as BaseProduct

        val operation = ExecuteOperationUseCaseParams(
            action = FeatureAction.BlikAction.IncomingRequestAction.Skip
        ) {
            // Only captured here; the use case decides when the call runs.
            blikRepository.getProductLimits(selectedPicker)
        }
        val useCaseResult = blikChangeRelatedAccountUseCase.execute(operation)
        // The mapper is built after the use case has returned, one per submit.
        return authorizationResultFactory().mapResult(useCaseResult)
    }

    override fun getFormState(): EditScreenModel = settings
}

// The binder and the pick under the names this form uses.

/** Fills the one picker with the products and starts it on the preselected account. */
private fun ProductPickerBinder(productPicker: PickerFormBridge, products: List<BaseProduct>, preselected: AccountNumber) =
    ProductPickerBinder(accountNumber = preselected, sourceProducts = products, dropDownPickerBridge = productPicker)

/** The picker's current pick, read as the form calls it (selectedItem()). */
private operator fun <T> MutableStateFlow<T>.invoke() = value
