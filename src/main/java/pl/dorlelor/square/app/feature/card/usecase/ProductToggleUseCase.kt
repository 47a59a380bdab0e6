/*
 * Toggles whether a coded product is the current default. It compares the value with the state
 * held by the flow repository, writes the new flag through the sync repository, and then sets or
 * clears the held default. A product-closed event is published on every call.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository

/**
 * Toggles the product flag, updates the default product and posts a product event
 */
class ProductToggleUseCase(
    private val toggleProductRepository: ProductSyncRepository,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository,
    private val eventRepository: EventBus,
) : ParamSuspendUseCase<CodedValue, Boolean> {

    override suspend fun invoke(param: CodedValue): Boolean {
        return toggleProduct(param)
    }

    suspend fun toggleProduct(value: CodedValue): Boolean {
        val selectedProduct = defaultProductHolderRepository.observeState().value
        // Matching uses the code only, and a null held state counts as not selected. For example,
        // with A held, toggling A sets the flag to false, clears the state and returns true.
        // Toggling B instead sets the flag, holds B and returns false.
        val selected = selectedProduct?.code == value.code
        toggleProductRepository.updateProductFlag(!selected, value)
        defaultProductHolderRepository.updateState(if (selected) null else value)
        eventRepository.publish(EventBusEvent.ProductEvent.ProductClosed)
        return selected
    }
}
