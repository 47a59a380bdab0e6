/*
 * Turns permission screen actions into PermissionState values that lead to the launch destination
 * given at construction. Accept on iOS opens settings; on other platforms it wraps a location
 * permission request in a GuardedTask. Dismiss navigates straight on, and any other entity is
 * handed to the unhandled-interaction path with Idle as the result.
 */
package pl.dorlelor.square.app.feature.activation.permission.presentation

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.activation.permission.PermissionScreenFactory
import pl.dorlelor.square.app.feature.activation.permission.PermissionScreenState
import pl.dorlelor.square.app.feature.activation.permission.PermissionState
import pl.dorlelor.square.app.feature.activation.permission.PermissionView
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.awaitCallback

internal class PermissionPresenter(
    private val continueLaunchDestination: SplashDestinationState.Destination,
    private val permissionController: PermissionRequester,
    private val currentPlatform: ValueSupplier<Platform>
) : BasePresentation(), PermissionView {

    /**
     * Built once per presenter from the shared factory instance.
     */
    override val content: PermissionScreenState = PermissionScreenFactory.INSTANCE.createScreen()

    override fun createAction(entity: Placeholder) = when (entity) {
        // The platform is read on each Accept rather than once at construction.
        PermissionAction.Accept -> if (currentPlatform.get() == Platform.IOS) {
            PermissionState.OpenSettings(continueLaunchDestination)
        } else {
            PermissionState.RequestPermission(
                GuardedTask(
                    function = {
                        awaitCallback<Any?> {
                            permissionController.requestPermissions(
                                AppPermission.LOCATION, it
                            )
                        }
                        continueLaunchDestination
                    },
                )
            )
        }
        PermissionAction.Dismiss -> PermissionState.NavigateTo(continueLaunchDestination)
        else -> handleUnhandledInteraction(entity) {
            PermissionState.Idle
        }
    }
}
