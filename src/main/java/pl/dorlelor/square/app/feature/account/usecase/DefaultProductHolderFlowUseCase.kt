/*
 * Exposes the state flow held by BillingsStatementsFlowRepository, which both load use cases
 * update whenever a response selects an account. Collectors see the latest CodedValue or null.
 */
package pl.dorlelor.square.app.feature.account.usecase

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository

class DefaultProductHolderFlowUseCase(
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository
) : SupplierUseCase<StateFlow<CodedValue?>> {

    override fun get() = defaultProductHolderRepository.observeState()

}
