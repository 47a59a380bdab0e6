package pl.dorlelor.square.app.feature.highways.presentation.activation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * Keeps the select-all checkbox and the agreement checkboxes in step, in both directions.
 */
class ActivationChain(
    private val selectAllBridge: CheckboxBridge,
    private val agreementBridges: List<CheckboxBridge>,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Runs with the scope the notifier passes in. Both collectors below are launched in that scope
     * and end with it.
     */
    private fun attach(scope: CoroutineScope) {
        // This is a one-way flow (agreements -> selectAll)
        val allAgreementsFlow = combine(
            agreementBridges.map { it.checkedSource.current }
        ) { checkedStates ->
            checkedStates.all { it != null }
        }

        // combine emits only after every agreement flow has emitted once, so select-all is not set
        // before then.
        allAgreementsFlow
            .onEach { areAllChecked ->
                selectAllBridge.setChecked(isChecked = areAllChecked)
            }
            .launchIn(scope)

        // This handles the reverse direction (selectAll -> agreements)
        selectAllBridge.changesSource.current
            .onEach { isNowChecked ->
                agreementBridges.forEach { bridge ->
                    bridge.setChecked(isChecked = isNowChecked, triggerEvent = true)
                }
            }
            .launchIn(scope)
    }
}

/** A checkbox's checked-value flow (its value while checked, null while not), as this chain reads it. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.current: Flow<Any?> get() = validationState as Flow<Any?>

/** A checkbox's toggles, as this chain reads them. */
@Suppress("UNCHECKED_CAST")
private val ValueFlowSource.current: Flow<Boolean> get() = valueFlow as Flow<Boolean>

/** [CheckboxBridge.setChecked] under the chain's names: triggerEvent notifies the bridge's change collectors. */
private fun CheckboxBridge.setChecked(isChecked: Boolean, triggerEvent: Boolean = false) =
    setChecked(checked = isChecked, emitChange = triggerEvent)
