package pl.dorlelor.square.app.di

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository

/**
 * The session's default product: the product screens set it and observe it. Kept in memory for
 * the session only; null until a product is chosen.
 */
class DefaultProductHolder : BillingsStatementsFlowRepository {
    private val state = MutableStateFlow<CodedValue?>(null)

    override fun updateState(state: CodedValue?) {
        this.state.value = state
    }

    override fun observeState(): StateFlow<CodedValue?> = state
}
