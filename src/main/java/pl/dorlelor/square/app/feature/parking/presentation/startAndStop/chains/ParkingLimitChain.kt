package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Forwards each change of the current form's selected zone to the bridge.
 */
class ParkingLimitChain(
    private val bridge: StartAndStopBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.attach(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // A new form cancels collection of the previous form's selected value.
        bridge.formChange
            .transformLatest {
                // Consecutive equal zones are selected only once.
                emitAll(
                    it.selectedValue.value
                        .distinctUntilChanged()
                        .onEach { zone -> bridge.selectZone(zone) }
                )
            }
            .launchIn(scope)
    }

}

/** The picker's checked entries (its form value), under the name the chain reads them by. */
private val CheckboxFormBridge.selectedValue: ValidationStateSource get() = formValue

/** The checked parking type; the group bridge emits the checked box's value as an IdentifiablePlaceholder. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.value: Flow<IdentifiablePlaceholder?>
    get() = validationState as Flow<IdentifiablePlaceholder?>

/** The presenter's name for this chain: it forwards the zone's parking-type (limit) picks to the bridge. */
typealias ZoneDetailsChain = ParkingLimitChain
