/*
 * Keeps one value in two flows: stateFlow holds the current value, and sharedFlow feeds watchers.
 * updateValue writes to both, but only when the value actually changes. watch re-emits the current
 * value and then collects sharedFlow on the main dispatcher until the returned Cancellable is
 * cancelled.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.lib.Cancellable

class ObservableValue(initialValue: Any?) : Observable() {

  override val stateFlow: MutableStateFlow<Any?> = MutableStateFlow(value = initialValue)
  /**
   * Replay 1 with DROP_OLDEST lets tryEmit always succeed, and each new collector first receives
   * the latest emitted value.
   */
  private val sharedFlow = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  override var value: Any?
    get() = stateFlow.value
    set(value) { updateValue(value) }

  override val snapshot: StateHolder<Any?>
    get() {
      val currentValue: Any? = value
      // The snapshot pairs the live flow with the value read at this moment.
      return SeededState(stateFlow, currentValue)
    }

  init {
    // Seeds the replay cache so that the initial value is the first one replayed.
    sharedFlow.tryEmit(initialValue)
  }

  fun updateValue(newValue: Any?) {
    // Equal values are skipped, so setting the same value twice notifies no watcher.
    if (stateFlow.value != newValue) {
      sharedFlow.tryEmit(newValue)
      stateFlow.value = newValue
    }
  }

  override fun watch(
    errorBlock: (Throwable) -> Unit,
    completeBlock: () -> Unit,
    nextBlock: (Any?) -> Unit
  ): Cancellable {
    // The current value becomes the replayed one, so the new watcher starts from it; existing
    // watchers receive it again as well.
    sharedFlow.tryEmit(this.value)
    return sharedFlow.collectCancellable(errorBlock, completeBlock, nextBlock)
  }

  val currentValue: Any?
    get() = stateFlow.value
}

/**
 * Collects on the main thread until the returned Cancellable is cancelled.
 */
private fun <T> Flow<T>.collectCancellable(
    errorBlock: (Throwable) -> Unit,
    completeBlock: () -> Unit,
    nextBlock: (T) -> Unit
): Cancellable {
    // Because catch sits upstream of onCompletion, an error handled by errorBlock still ends the
    // flow normally, so completeBlock runs afterwards. Cancellation passes a
    // CancellationException, so in that case completeBlock is skipped.
    val job = CoroutineScope(Dispatchers.Main.immediate).launch {
        catch { errorBlock(it) }
            .onCompletion { if (it == null) completeBlock() }
            .collect { nextBlock(it) }
    }
    return Cancellable { job.cancel() }
}
