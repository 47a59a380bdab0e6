/*
 * Wraps a validator as a scope listener, so each CoroutineScope it receives starts that
 * validator's text-change collection.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.validation

import kotlinx.coroutines.CoroutineScope

internal class AttachFunctionReference(
  private val validator: BridgeErrorValidator,
) : (CoroutineScope) -> Unit {

  override operator fun invoke(scope: CoroutineScope) {
    BridgeErrorValidator.attachFromScope(this@AttachFunctionReference.validator, scope)
  }
}
