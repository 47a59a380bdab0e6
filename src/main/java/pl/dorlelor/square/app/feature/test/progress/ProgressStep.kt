/*
 * Button destinations on the error screens: Pending retries, Completed leaves.
 */
package pl.dorlelor.square.app.feature.test.progress

import pl.dorlelor.square.app.action.ActionItem

sealed class ProgressStep : ActionItem {
    object Pending : ProgressStep()
    object Completed : ProgressStep()
}
