package pl.dorlelor.square.app.feature.account.usecase

import kotlinx.coroutines.flow.m0
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.DefaultProductHolderRepository

class DefaultProductHolderFlowUseCase(
    private val defaultProductHolderRepository: DefaultProductHolderRepository
) : SupplierUseCase<m0<AccountDetails?>> {

    /**
     * Both load use cases write only non-null details into this state.
     */
    override fun get() = defaultProductHolderRepository.observeState()

}
