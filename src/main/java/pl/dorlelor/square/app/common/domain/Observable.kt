/*
 * Contract for a holder of one untyped value that exposes it directly, as a snapshot and as a
 * mutable state flow, and lets callers watch it through a Cancellable.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.lib.Cancellable

abstract class Observable {
  abstract var value: Any?
  abstract val snapshot: StateHolder<Any?>
  abstract val stateFlow: MutableStateFlow<Any?>

  /**
   * Only nextBlock is required; error and completion callbacks default to doing nothing.
   */
  abstract fun watch(
    errorBlock: (Throwable) -> Unit = {},
    completeBlock: () -> Unit = {},
    nextBlock: (Any?) -> Unit
  ): Cancellable
}
