/*
 * Builds the list of markers shown on the map and writes it into a state holder. It reads three
 * fixed marker lists, three checkbox states and the camera position. Whenever any of these four
 * inputs changes, the list is rebuilt: checked categories are appended in the order agencies,
 * ATMs, deposits, then the camera position may narrow or empty the result.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.location.distanceMeters
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.CameraPosition
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState

internal class MapMarkersFilter(
    scopeProvider: ChangeNotifier,
    private val agencies: List<DashboardState.MarkerState>,
    private val deposits: List<DashboardState.MarkerState>,
    private val atms: List<DashboardState.MarkerState>,
    private val points: StateHolder<List<DashboardState.MarkerState>?>,
    private val agenciesCheckboxBridge: CheckboxBridge,
    private val atmsCheckboxBridge: CheckboxBridge,
    private val depositsCheckboxBridge: CheckboxBridge,
    private val cameraPosition: ValidationStateSource,
) {

    init {
        // Each scope from the notifier starts its own combined collection.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine emits nothing until each of the four flows has produced a value at least once.
        combine(
            agenciesCheckboxBridge.checkedSource.flow.map { it != null },
            atmsCheckboxBridge.checkedSource.flow.map { it != null },
            depositsCheckboxBridge.checkedSource.flow.map { it != null },
            cameraPosition.validationState as Flow<CameraPosition?>,
        ) { agencies, atms, deposits, position ->
            val result = mutableListOf<DashboardState.MarkerState>()

            // A checkbox counts as checked whenever its checked source holds any non-null value.
            if (agencies) {
                result.addAll(this.agencies)
            }
            if (atms) {
                result.addAll(this.atms)
            }
            if (deposits) {
                result.addAll(this.deposits)
            }
            // With no camera position, every marker from the checked categories is shown without
            // distance filtering.
            if (position != null) {
                // The comparison is strict: a marker 9,999 m from the camera is kept, and one at
                // exactly 10,000 m is dropped.
                if (position.distanceSuitableForPois) {
                    // Only points closer than 10 km to the camera position are shown.
                    result.filter { point ->
                        point.coordinates.distanceMeters(position.position) < 10_000
                    }
                } else {
                    // When the camera is not suitable for points, the map shows no markers even if
                    // categories are checked.
                    emptyList()
                }
            } else {
                result
            }
        }.onEach {
            // An empty list is written as well, and it replaces the markers shown before.
            points.write(it)
        }.launchIn(scope)
    }

}
