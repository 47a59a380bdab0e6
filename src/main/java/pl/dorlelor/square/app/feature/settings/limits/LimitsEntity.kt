/*
 * Two action items the limits presenter handles: Submit and Dismiss.
 */
package pl.dorlelor.square.app.feature.settings.limits

import pl.dorlelor.square.app.action.ActionItem

sealed class LimitsEntity : ActionItem {

    object Submit : LimitsEntity()

    object Dismiss : LimitsEntity()
}
