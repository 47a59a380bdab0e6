package pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.form

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validate
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

internal class RegisterFormSubmitter(
    private val useCase: PostprocessedUseCase,
    private val promotion: PromotionDetails.AvailableEdition,
    private val promotionsRepository: PromotionsRepository,
    offerRepository: ProposalHubRepository,
    products: List<BaseProduct>,
    lifecycle: Lifecycle,
) {

    val form = RegisterForm(lifecycle)

    val state = RegisterAgreementFactory(form).buildPresentation(promotion)

    init {
        // Created for their side effects; the instances are not kept.
        ProductPickerBinder(
            preselectedProduct = null,
            sourceProducts = products,
            dropDownPickerBridge = form.pickerState
        )

        OfferFlowBinder(
            productBinder = { flowOf(form.pickerState.changes.value) },
            form.stateFlow,
            offerRepository,
            supplier = lifecycle.onStack
        )
    }

    suspend fun submit() = state.validate {
        // The product is only validated for cash editions.
        val productValidation = if (promotion.editionType == PromotionDetails.EditionType.CASH) {
            validateField(form.transferForm)
        } else null

        validateField(form.validation)

        // applyPromotion is only reached after this call returns.
        throwIfInvalid()

        // execute is a lambda, so the promotion is applied when the use case runs it, not when the
        // params are built.
        val useCaseParams = ExecuteOperationUseCaseParams(
            action = FeatureAction.Confirmation.Confirmed,
            execute = { promotionsRepository.applyPromotion(promotion.agreements, productValidation?.data) }
        )

        // An ApiException becomes a completed result instead of propagating. Any other exception
        // still propagates out of submit.
        try {
            useCase.process(useCaseParams)
        } catch (error: ApiException) {
            ConfirmationResult.CompletedResult(ConfirmationResult.CompletedResult(error))
        }
    }

}

/** The product picker's pick as it changes (null while no product is picked): the flow the offer binder watches. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.changes
    get() = selectedItem

/** ProductPickerBinder under the names this submitter passes: the product to preselect, the products and the picker they fill. */
private fun ProductPickerBinder(
    preselectedProduct: pl.dorlelor.square.app.feature.account.domain.AccountNumber?,
    sourceProducts: List<BaseProduct>,
    dropDownPickerBridge: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge,
) = ProductPickerBinder(accountNumber = preselectedProduct, sourceProducts = sourceProducts, dropDownPickerBridge = dropDownPickerBridge)

/** OfferFlowBinder under the names this submitter passes: the picked product's source, the offer button's cell, the repository and the notifier. */
private fun OfferFlowBinder(
    productBinder: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    createAccountButton: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    offerRepository: ProposalHubRepository,
    supplier: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = OfferFlowBinder(selectedAccountDS = productBinder, createAccountButton = createAccountButton, offerRepository = offerRepository, stackScope = supplier)

/** The picker's validated data is the picked product (transferForm validates a BaseProduct picker). */
private suspend fun PromotionsRepository.applyPromotion(promotions: List<pl.dorlelor.square.app.common.domain.SerializableCode>, product: Any?) =
    applyPromotion(promotions, product as BaseProduct?)
