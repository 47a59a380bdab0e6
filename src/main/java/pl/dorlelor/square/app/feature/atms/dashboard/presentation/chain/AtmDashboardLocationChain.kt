package pl.dorlelor.square.app.feature.atms.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.util.DashboardActions

class AtmDashboardLocationChain(
    scopeProvider: ChangeNotifier,
    private val permissionManager: DashboardActions,
    private val permissionService: AppPermissionObserver,
) {

    init {
        scopeProvider.addOnChangeListener {
            // Every notified scope starts its own collection, so the first-status skip applies
            // again per scope. A status that is already GRANTED when attached never triggers the
            // action.
            attach(it)
        }
    }

    private fun attach(scope: CoroutineScope) {
        // The first emitted status is skipped; only later changes to GRANTED are handled.
        (permissionService.observeAllStates(
            AppPermission.LOCATION
        ) as Flow<PermissionStatus>).drop(1).filterGranted().onEach {
            // Runs for every GRANTED value after the first. Repeated GRANTED emissions each
            // trigger it, since nothing removes duplicates.
            permissionManager.onLocationPermissionGranted()
        }.launchIn(scope = scope)
    }

    private fun Flow<PermissionStatus>.filterGranted(): Flow<PermissionStatus> =
        GrantedStatusFlow(this)

    /**
     * Flow wrapping the upstream flow [source].
     *
     * Emits only those values from [source] which are equal to [PermissionStatus.GRANTED].
     *
     * @param source The source flow to relay filtered values from.
     */
    private class GrantedStatusFlow(private val source: Flow<PermissionStatus>) :
        Flow<PermissionStatus> {

        // Each collect call starts a new collection of source; nothing is shared between
        // collectors.
        override suspend fun collect(collector: FlowCollector<PermissionStatus>) {
            source.collect(GrantedStatusFilter(collector))
        }

        /**
         * A collector for [GrantedStatusFlow] which relays only the values
         * equal to [PermissionStatus.GRANTED].
         *
         * @param downstreamCollector The delegate collector to relay values to.
         */
        private class GrantedStatusFilter(private val downstreamCollector: FlowCollector<PermissionStatus>) :
            FlowCollector<PermissionStatus> {
            override suspend fun emit(value: PermissionStatus) {
                // Other statuses are dropped without reaching the downstream collector.
                if (value == PermissionStatus.GRANTED)
                    downstreamCollector.emit(value)
            }
        }
    }
}
