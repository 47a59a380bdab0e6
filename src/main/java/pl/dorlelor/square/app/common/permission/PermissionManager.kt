/*
 * Exposes app permissions as flows. Each permission has a stored state that records request
 * progress. This is merged with fresh status checks, which run each time the visibility source
 * emits true. fetchRequestState marks a permission Requesting, waits for the requester's callback,
 * then stores a newly checked status. Observers see the stored state and the visibility-driven
 * checks together, with consecutive duplicates removed.
 */
package pl.dorlelor.square.app.common.permission

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.StateSource
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.awaitCallback

@OptIn(ExperimentalCoroutinesApi::class)
class PermissionManager(
    private val visibilityProvider: StateSource,
    private val permissionController: PermissionRequester,
) : AppPermissionObserver {

    /**
     * One state flow per AppPermission value, each starting at Initial; getValue cannot miss
     * because every enum value gets an entry.
     */
    private val permissionStates: Map<AppPermission, MutableStateFlow<PermissionResult>> =
        AppPermission.values().associateWith { MutableStateFlow<PermissionResult>(PermissionResult.Initial) }

    private fun observeGranted(permission: AppPermission): Flow<PermissionStatus> {
        // mapLatest cancels an unfinished check if visibility emits true again before that check
        // returns.
        return visibilityProvider.state.filter { it == true }.mapLatest { checkIsGranted(permission) }
    }

    override fun observeRequestState(permission: AppPermission, skipFirst: Boolean): Flow<PermissionResult> {
        // With skipFirst, only the first visibility-driven result is dropped; the stored state,
        // starting with Initial, still reaches the merged flow.
        return merge(
            observeGranted(permission).drop(count = if (skipFirst) 1 else 0).mapLatest { PermissionResult.Result(it) },
            permissionStates.getValue(permission)
        ).buffer().distinctUntilChanged()
    }

    /**
     * Passes false downstream and drops before filtering, so with skipFirst the dropped item may
     * be Initial or Requesting rather than a Result.
     */
    override fun observeIsGranted(permission: AppPermission, skipFirst: Boolean): Flow<Boolean> =
        observeRequestState(permission, false).drop(count = if (skipFirst) 1 else 0)
            .filterIsInstance<PermissionResult.Result>()
            .mapLatest { it.permissionState.isGranted() }
            .distinctUntilChanged()


    override suspend fun fetchRequestState(permission: AppPermission): Boolean {
        permissionStates.getValue(permission).value = PermissionResult.Requesting
        // The returned Boolean comes from the request callback, while the stored status comes from
        // a second check made afterwards.
        val result = awaitCallback<Boolean> { permissionController.requestPermissions(permission, it) }.also {
            permissionStates.getValue(permission).value = PermissionResult.Result(
                permissionState = checkIsGranted(permission)
            )
        }
        return result
    }

    override suspend fun checkIsGranted(permission: AppPermission): PermissionStatus {
        return awaitCallback<PermissionStatus> { permissionController.requestPermission(permission, it) }
    }

    override suspend fun requestPermission(permission: AppPermission): Boolean {
        return checkIsGranted(permission).isGranted()
    }

    /**
     * Emits a check on every visible-true event, suppressing only repeats of the same status.
     */
    override fun observeAllStates(permission: AppPermission): Flow<PermissionStatus> {
        return observeGranted(permission).distinctUntilChanged()
    }
}
