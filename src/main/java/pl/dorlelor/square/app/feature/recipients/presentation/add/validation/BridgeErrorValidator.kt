/*
 * Shows per-field errors for a group of form bridges that fail together only when all of them are
 * empty. It listens on a ChangeNotifier, and each CoroutineScope that notifier delivers starts a
 * collection of every bridge's text flow. Any text change then registers a null error on all
 * bridges. On submit, validate registers each bridge's own error when every field is blank.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText

// A convenience wrapper for simple error-showing cases (like required fields)
class BridgeErrorValidator(
  scopeProvider: ChangeNotifier,
  private val bridgesWithCorrespondingErrors: List<Pair<FormBridge, RichText>>,
) : FormSubmitter {
  private val bridges = bridgesWithCorrespondingErrors.map { it.first }

  init {
    // Reaches the private attach through AttachFunctionReference and the companion, and each
    // notification launches its own collector in the given scope.
    scopeProvider.addOnChangeListener(AttachFunctionReference(this))
  }

  private fun attach(scope: CoroutineScope) {
    bridges
      .map {
        it.modelTextSource.flow()
      }.merge()
      .onEach {
        bridges
          .forEach {
            it.registerWithCaller(null, this)
          }
      }
      .launchIn(scope)
  }

  /**
   * Example: texts "" and "abc" give Valid, while two empty texts give Invalid and register both
   * errors.
   */
  override suspend fun validate(): ValidationResult<Any?> = if (
    bridges.all { bridge -> bridge.currentText.isEmpty() }
  ) {
    val result = ValidationResult.Invalid<Any?>()

    bridgesWithCorrespondingErrors.forEach { (bridge, onError) ->
      bridge.registerWithCaller(onError, this)
    }

    result
  } else {
    ValidationResult.Valid(Unit)
  }

  companion object {

    fun attachFromScope(
      validator: BridgeErrorValidator,
      scope: CoroutineScope,
    ) {
      validator.attach(scope)
    }
  }

  /**
   * Every bridge gets the same error message.
   */
  constructor(
    scopeProvider: ChangeNotifier,
    bridges: List<FormBridge>,
    errorMessage: RichText,
  ) : this(
    scopeProvider = scopeProvider,
    bridgesWithCorrespondingErrors = bridges.map { bridge ->
      bridge to errorMessage
    },
  )
}
