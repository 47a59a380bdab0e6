/*
 * Loads bank information for each destination account that a flow emits, and serves it to form
 * validation. Once the change notifier supplies a scope, every new destination cancels any load
 * still running, resets the state and fetches again. Errors are logged and kept as a failure.
 * validate() loads on demand when no data is present, then turns the state into a result.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@OptIn(ExperimentalCoroutinesApi::class)
class TransferInfoPresenter(
    scopeProvider: ChangeNotifier,
    private val bankInfoUseCase: ParamSuspendUseCase<AccountNumber, BankInfo>,
    private val destination: Flow<AccountNumber?>,
    private val allowUndefined: Boolean = false
) : TransferInfoView {
    /**
     * This single state is written both by the collection started in attach and by validate.
     */
    private val state = createStateFlow<UiState>(UiState.Idle)

    /**
     * Non-Data states map to null, so observers see only a loaded BankInfo.
     */
    private val readOnlyStateProvider = ValidationStateSource {
        state.map { (it as? UiState.Data)?.info }
    }

    /**
     * Exposes the whole UiState, including Idle and Failure.
     */
    val mutableStateProvider = ValidationStateSource {
        state
    }

    override val validationStateSource: ValidationStateSource
        get() = readOnlyStateProvider

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * mapLatest cancels an older load when a new destination arrives, so a stale result cannot
     * overwrite a newer one.
     */
    private fun attach(scope: CoroutineScope) {
        destination
            .mapLatest { loadBankInfo(it) }
            .launchIn(scope)
    }

    private suspend fun loadBankInfo(from: AccountNumber?) {
        // Resetting first stops old data being reported while loading or when there is no
        // destination.
        state.value = UiState.Idle
        if (from == null) return
        try {
            val bankInfo = bankInfoUseCase.execute(from)
            state.value = UiState.Data(bankInfo, from)
        } catch (e: Exception) {
            SquareLogger.warn(e)
            state.value = UiState.Failure(e)
        }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // Bank info may not be loaded yet for the current destination.
        if (state.value !is UiState.Data) {
            // first() suspends until the flow emits, then loads in the caller's coroutine.
            val from = destination.first()
            loadBankInfo(from)
        }
        return when (val value = state.value) {
            is UiState.Data -> ValidationResult.Valid(value.info)
            is UiState.Failure -> throw value.throwable
            // After a load, Idle means no destination; it passes as an empty BankInfo only when
            // allowUndefined is set, and is not valid otherwise.
            UiState.Idle -> {
                if (allowUndefined) {
                    ValidationResult.Valid(BankInfo())
                } else {
                    ValidationResult.Invalid()
                }
            }
        }
    }

    /**
     * Because the class is sealed, the when in validate covers every case without an else.
     */
    sealed class UiState {
        data class Data(
            val info: BankInfo,
            val accountNumber: AccountNumber?
        ) : UiState()

        class Failure(
            val throwable: Throwable
        ) : UiState()

        object Idle : UiState()
    }
}
