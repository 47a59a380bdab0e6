/*
 * Holds an ActivityTracker in a private property and adds no behavior of its own.
 */
package pl.dorlelor.square.app.permissions

import pl.dorlelor.square.app.ActivityTracker

internal class PermissionsActivityTracker(
    private val currentActivityTracker: ActivityTracker
)
