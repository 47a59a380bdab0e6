/*
 * Runs a screen that fetches a one-time code, shows it with a countdown, and polls the code's
 * status until time runs out or a final status arrives. getCodeState loads the code, then
 * publishes the code, the screen model and a new timer into three state flows. onVisible watches
 * the timer flow and, for each timer, starts one coroutine that counts down plus a child coroutine
 * that polls the status. Both paths end through onTimerTick with zero, which switches the screen
 * to its refresh state and cancels that coroutine. Screen updates go through holders inside the
 * current model and do nothing while no model is loaded.
 */
package pl.dorlelor.square.app.feature.consent.presentation.code

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.transaction.TransactionRegistry
import pl.dorlelor.square.app.common.transaction.TransactionType
import pl.dorlelor.square.app.common.util.plainText
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.di.PlPresentationFactory
import pl.dorlelor.square.app.feature.consent.domain.GenerateGetinCodeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel
import pl.dorlelor.square.app.feature.consent.usecase.ClipboardCopyUseCase
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class GetinCodePresenter(
    private val dateTimeProvider: DateTimeProvider,
    private val onGetinCodeCopy: ClipboardCopyUseCase,
    private val getGetinCodeUseCase: NoArgUseCase<GenerateGetinCodeResponse>,
    private val pollCheckGetinCodeUseCase: ParamSuspendUseCase<GetinCode, Flow<GetinCodeStatusModel>>,
    private val presentationFactory: PlPresentationFactory,
    private val transactionService: TransactionRegistry,
) : BasePresentation(), CodeScreen {

    private val toolbarState = Translations.GetinCodeTranslations.home.getTitle()

    /**
     * Holds the current code; it stays null until getCodeState has loaded one, and checkStatus
     * only polls once it is set.
     */
    private val getinCodeFlow = MutableStateFlow<GetinCode?>(null)
    /**
     * A null value means no countdown is running; resetTimer sets it back to null when the time is
     * up.
     */
    private val timerFlow = MutableStateFlow<FlowTimer?>(null)

    /**
     * Holds the loaded model, whose holders are updated in place; every update helper skips while
     * this is null.
     */
    private val screenStateFlow = MutableStateFlow<GetinCodeModel?>(null)

    override fun getHeader() = toolbarState

    /**
     * Copies the current code to the clipboard and does nothing before a code is loaded.
     */
    override fun resendCode() {
        getinCodeFlow.value?.let { onGetinCodeCopy.copyToClipboard(it.code) }
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // Each non-null timer gets its own countdown coroutine; the null written by resetTimer is
        // filtered out.
        timerFlow.filterNotNull().onEach { timer ->
            val ticks = timer.observeTicks()
            scope.launch timerScope@{

                // Polling runs as a child of timerScope, so cancelling timerScope at zero also
                // stops it.
                launch { checkStatus(this@timerScope) }

                ticks.collect { remainingTime ->
                    updateTimerRemaining(remainingTime)

                    val remainingSeconds = DurationUtils.toSecondsCeil(remainingTime)
                    // Inside collect, this is timerScope, so a tick at zero cancels the countdown
                    // and the polling together.
                    onTimerTick(remainingSeconds, this)
                }
            }
        }.launchIn(scope)
    }

    /**
     * Order matters: the model is stored before the timer, so the first ticks and
     * setResultVisibility find it. Storing the code also restarts any running poll for the new
     * code.
     */
    override fun getCodeState()
        = GuardedTask {
            val response = getGetinCodeUseCase.execute()
            val state = GetinCodeMapper.createState(response, presentationFactory)
            getinCodeFlow.value = response.code
            screenStateFlow.value = state
            timerFlow.value = FlowTimer(expireDate = response.validTo, dateTimeProvider = this@GetinCodePresenter.dateTimeProvider)
            setResultVisibility()
            state
        }

    private fun onTimerTick(
        remainingSeconds: Int,
        scope: CoroutineScope,
    ) {
        // For example, remainingSeconds 0 writes the zero text, resets the screen and cancels the
        // scope; any other value only updates the text.
        screenStateFlow.value?.timeDescription?.update(GetinCodeMapper.formatRemainingTime(remainingSeconds))
        if (remainingSeconds == 0) {
            resetTimer()
            scope.cancel()
        }
    }

    private fun resetTimer() {
        // Shows the refresh button instead of the copy button, replaces the code with a
        // placeholder and empties the progress bar. A new countdown then needs another
        // getCodeState.
        setPendingVisibility()
        showCodeHint()
        updateTimerRemaining(0.seconds)
        timerFlow.value = null
    }

    private suspend fun checkStatus(scope: CoroutineScope) {
        // flatMapLatest drops polling of an older code when a new one arrives, and combine with
        // flowOf(code) pairs each status with the code it belongs to.
        getinCodeFlow.filterNotNull().flatMapLatest { code ->
            pollCheckGetinCodeUseCase.execute(param = code).combine(flowOf(code), ::Pair)
        }.map { statusWithCode ->
            check(TransactionType.VELO_CODE !in transactionService.startedTransactions()) {
                "Transaction VELO_CODE has already started."
            }
            // Reached only when the check passes. A started VELO_CODE transaction makes check
            // throw IllegalStateException, which the catch logs; polling then ends while the
            // countdown goes on.
            statusWithCode
        }.catch { throwable ->
            SquareLogger.error(throwable)
        }.collectLatest { (status, code) ->
            val presentationStatus = GetinCodeMapper.mapStatus(getinCodeStatusCode = status.status, code, presentationFactory)
            // Only a PresentationStatus stops the subscription to VELO_CODE transactions.
            val isAccepted = presentationStatus is GetinCodeModel.GetinCodeStatus.PresentationStatus
            if (isAccepted) {
                transactionService.unsubscribe(TransactionType.VELO_CODE)
            }
            screenStateFlow.value?.getinCodeStatus?.update(presentationStatus)
            // Final statuses end the countdown right away
            if (presentationStatus == GetinCodeModel.GetinCodeStatus.ExpiredStatus ||
                presentationStatus == GetinCodeModel.GetinCodeStatus.HiddenStatus ||
                presentationStatus == GetinCodeModel.GetinCodeStatus.UsedStatus
            ) {
                // Ends the countdown as a zero tick would: the screen resets and timerScope, this
                // polling included, is cancelled.
                onTimerTick(0, scope)
            }
        }
    }

    private fun updateTimerRemaining(remainingTime: Duration) {
        screenStateFlow.value?.time?.updateProgress(remainingTime)
    }

    private fun showCodeHint() {
        // A placeholder shown instead of an expired code, tagged for tests.
        val genericHint = "--- ---"
        screenStateFlow.value?.getinCode?.update(
            plainText(genericHint, "psd2.getin_code.code"),
        )
    }

    /**
     * Used after a code loads, so the copy button shows and the refresh button hides;
     * setPendingVisibility does the reverse.
     */
    private fun setResultVisibility() {
        screenStateFlow.value?.let { stateData ->
            stateData.copyButton.visibility.update(true)
            stateData.refreshButton.visibility.update(false)
        }
    }

    private fun setPendingVisibility() {
        screenStateFlow.value?.let { stateData ->
            stateData.copyButton.visibility.update(false)
            stateData.refreshButton.visibility.update(true)
        }
    }

    companion object
}

// The use cases, the registry, the model's slots and the texts under the names this presenter calls.

/** Copies the code (the use case strips its space) to the clipboard. */
private fun ClipboardCopyUseCase.copyToClipboard(code: String) = get(code)

private val GetinCode.code: String get() = plainCode

/** The countdown over the time the code has left ([expireDate]). */
private fun FlowTimer(expireDate: Duration, dateTimeProvider: DateTimeProvider) =
    FlowTimer(timeout = expireDate, dateTimeProvider = dateTimeProvider)

/**
 * The time the code has left, which sets the length of the countdown.
 */
private val GenerateGetinCodeResponse.validTo: Duration get() = timeLeft

private suspend fun <P, R> ParamSuspendUseCase<P, R>.execute(param: P): R = execute(params = param)

private fun TransactionRegistry.startedTransactions(): Set<TransactionType> = activeTransactions

private fun GetinCodeMapper.mapStatus(
    getinCodeStatusCode: GetinCodeStatusModel.Status,
    getinCode: GetinCode,
    presentationFactory: PlPresentationFactory,
) = mapStatus(status = getinCodeStatusCode, getinCode = getinCode, presentationFactory = presentationFactory)

/**
 * Casts StateHolder<*> to StateHolder<Any?> so that one helper can write any value; this cast does
 * not catch a value of the wrong type.
 */
@Suppress("UNCHECKED_CAST")
private fun pl.dorlelor.square.app.common.domain.StateHolder<*>.update(value: Any?) =
    (this as pl.dorlelor.square.app.common.domain.StateHolder<Any?>).update<Any?>(value)

/**
 * The tag becomes the text's testTag.
 */
private fun plainText(text: String, tag: String) = pl.dorlelor.square.app.common.util.createPlainText(text, testTag = tag)

/** The code screen shows a link while it is enabled (the copy link, else the refresh link). */
private val pl.dorlelor.square.app.widget.TextAction.visibility get() = isEnabled
