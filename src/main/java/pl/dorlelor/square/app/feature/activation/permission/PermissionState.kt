/*
 * Defines the outcomes the permission screen can produce: staying idle, running a guarded
 * permission request, navigating to a launch destination, or opening settings with a destination.
 * Each variant carries only the data its case needs.
 */
package pl.dorlelor.square.app.feature.activation.permission

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.widget.Placeholder

sealed class PermissionState : CommonMarker {
    object Idle : PermissionState()
    class RequestPermission(val task: GuardedTask) : PermissionState()
    class NavigateTo(val launchDestination: SplashDestinationState.Destination) : PermissionState()
    class OpenSettings(private val launchDestination: SplashDestinationState.Destination) : PermissionState()
}
