/*
 * Drives the currency exchange summary screen for a registered transaction whose rate stays frozen
 * for a limited time. The transaction response lives in the shared holder's flow, and the screen
 * state and a countdown timer are both built from it when the presenter is constructed. The timer
 * is kept in a local state flow, so a new response can swap it. While the screen is visible, each
 * tick moves the progress bar, and a failing timer resets the form so that only a rate refresh is
 * offered. The refresh task registers the transaction again and then writes the timer, the holder
 * and the state in turn. The confirm task runs the confirmation use case with the held response
 * and maps its outcome to a result screen.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import kotlin.time.Duration
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.di.scope.RegisterTransactionHolder
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.withRetry

/**
 * Exposes the state as details, confirmation as total and the rate refresh as fee; each of the two
 * tasks is built as a new GuardedTask on every read of its property.
 */
class TransactionSummaryPresenter(
    private val dateTimeProvider: DateTimeProvider,
    private val scope: RegisterTransactionHolder,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val confirmTransactionUseCase: PostprocessedUseCase,
    private val registerTransactionUseCase: ParamSuspendUseCase<RegisterTransactionRequest, RegisterTransactionResponse>,
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : BasePresentation(),
    TransactionSummaryView {
    override val title: RichText = Translations.Default.currencyExchangeSummary.title

    /**
     * Built from whatever response the holder has when the presenter is constructed; later
     * responses reach this state only through updateModel in fee.
     */
    private val state: TransactionSummaryState =
        TransactionSummaryBuilder.build(
            coroutineContext = lifecycle.coroutineContext,
            response = loadResponse(),
        )

    /**
     * Holds the timer for the current response; setting a new value is how a refresh restarts the
     * countdown.
     */
    private val responseFlow = MutableStateFlow(buildTimer(response = loadResponse()))

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // transformLatest cancels the ticks of the previous timer once a new one is set, so only
        // the latest response drives the bar; the collection runs in the scope passed in and ends
        // with it.
        responseFlow
            .transformLatest { timer ->
                emitAll(
                    timer
                        .observeTicks()
                        .onEach { time ->
                            state.rate.progress.updateProgress(
                                progress = time,
                            )
                        }.catch {
                            // An error from the tick flow ends that timer's collection and puts
                            // the form into its expired state, instead of letting the error reach
                            // the scope.
                            resetForm()
                        },
                )
            }.launchIn(scope)
    }

    override val details: TransactionSummaryState
        get() = state

    override val total: GuardedTask
        get() =
            GuardedTask(
                function = {
                    try {
                        // Both the action and the notification lambda read the holder when they
                        // run, so a confirm after a refresh uses the refreshed transaction and its
                        // id.
                        val params =
                            ExecuteOperationUseCaseParams(
                                request =
                                    FeatureAction.RegisterTransactionAction.Registered(
                                        model = loadResponse(),
                                    ),
                                transaction = {
                                    currencyExchangeRepository.fetchNotification(
                                        transactionId = loadResponse().transactionId,
                                    )
                                },
                            )
                        // Only ApiException is turned into a completed result carrying that error;
                        // any other exception is not caught here and leaves the task.
                        authorizationResultFactory
                            .get()
                            .mapResult(result = confirmTransactionUseCase(param = params))
                    } catch (throwable: ApiException) {
                        // api error
                        authorizationResultFactory
                            .get()
                            .mapResult(
                                result = ConfirmationResult.CompletedResult(throwable = throwable),
                            )
                    }
                }
            )

    /**
     * Refreshes the rate. The precondition check sits outside the try, so when no refresh button
     * is set the task fails with IllegalStateException, and that failure is not passed through
     * withRetry.
     */
    override val fee: GuardedTask
        get() =
            GuardedTask(
                function = {
                    val readCurrent = state.rate.refreshButton.readCurrent
                    check(readCurrent != null) {
                        "Cannot refresh"
                    }
                    try {
                        // Registers again with a request derived from the held response; the new
                        // response then replaces the old one in the timer, the holder and the
                        // state.
                        registerTransactionUseCase
                            .execute(
                                param = loadResponse().toRequest(),
                            ).also {
                                // update response & timer
                                responseFlow.value = buildTimer(response = it)
                                // Saved to the holder after the timer is swapped, so later
                                // loadResponse calls, including those made by confirmation, see
                                // the new transaction; the state model is updated last, from the
                                // same response.
                                saveResponse(it)
                                TransactionSummaryBuilder.updateModel(
                                    response = it,
                                    state = state,
                                )
                            }
                    } catch (e: Exception) {
                        // Any failure is rethrown through withRetry with fee, which reads the
                        // property again and so passes in a fresh refresh task.
                        throw e.withRetry(fee)
                    }
                }
            )

    /**
     * Puts the screen into its expired-rate form: confirmation is disabled, a refresh action is
     * set so that fee's non-null check passes, the fee text is cleared and a placeholder replaces
     * the rate info.
     */
    private fun resetForm() {
        state.confirm.isEnabled.updateCurrent(value = false)
        state.rate.refreshButton.updateCurrent(
            value =
                TextAction(
                    text = Translations.Default.currencyExchangeSummary.rateSection.refresh,
                )
        )
        state.transactionFee.updateCurrent(value = null)
        state.rate.info.updateCurrent(value = TransactionSummaryBuilder.createPlaceholderItem())
    }

    /**
     * The countdown starts at the response's creation time and lasts for its freeze duration,
     * measured against the injected clock.
     */
    private fun buildTimer(response: RegisterTransactionResponse) =
        FlowTimer(
            timeout = response.freezeCurrencyExchangeTime,
            dateTimeProvider = dateTimeProvider,
            startTime = response.createdAt,
        )

    /**
     * Reads the holder's current value on every call; the presenter keeps no copy of it.
     */
    private fun loadResponse() = scope.responseFlow.value

    private fun saveResponse(response: RegisterTransactionResponse) = run { scope.responseFlow.value = response }
}

// The calls above in the forms they are written in: the builder's entry points take the persistent
// notifier of the lifecycle (its coroutine scope) and the response, the holders are updated and read
// by property, and the use cases and the repository take their single argument by these names.
private val Lifecycle.coroutineContext: ChangeNotifier get() = onStack

private fun TransactionSummaryBuilder.build(coroutineContext: ChangeNotifier, response: RegisterTransactionResponse) =
    build(scope = coroutineContext, input = response)

private fun TransactionSummaryBuilder.updateModel(response: RegisterTransactionResponse, state: TransactionSummaryState) =
    updateModel(input = response, model = state)

private fun <T> StateHolder<T>.updateCurrent(value: T) = write(value)

private val <T> StateHolder<T>.readCurrent: T get() = readCurrent()

/** The timer's ticks are the time left, so the bar empties from full (its start) as the rate's freeze runs out. */
private fun ProgressTimerModel.updateProgress(progress: Duration) = updateProgress(elapsed = progress)

private fun ExecuteOperationUseCaseParams(request: FeatureAction, transaction: suspend () -> ConfirmationResult) =
    ExecuteOperationUseCaseParams(operationType = request, operation = transaction)

private suspend fun CurrencyExchangeRepository.fetchNotification(transactionId: String) = fetchNotification(id = transactionId)

private suspend operator fun PostprocessedUseCase.invoke(param: AuthorizationProvider) = execute(param)

private suspend fun <P, R> ParamSuspendUseCase<P, R>.execute(param: P) = execute(params = param)

private fun ConfirmationResult.Companion.CompletedResult(throwable: Throwable): ConfirmationResult =
    ConfirmationResult.CompletedResult(error = throwable)

/** The summary screen's texts (currency_exchange.transaction_summary): its title and the rate's refresh button. */
private val Translations.Default.currencyExchangeSummary get() = CurrencyExchangeSummaryTexts

/**
 * Every text is read through a getter, so each access calls the translation function again.
 */
private object CurrencyExchangeSummaryTexts {
    val title get() = Translations.CurrencyExchangeTranslations.transactionSummary.title()
    val rateSection get() = RateSection

    object RateSection {
        val refresh get() = Translations.CurrencyExchangeTranslations.transactionSummary.rates.refreshButton()
    }
}
