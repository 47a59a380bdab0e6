/*
 * User events from the CAF details screen; revoke is the only one.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf

import pl.dorlelor.square.app.action.ActionItem

sealed class CafUserEvent : ActionItem {
    object RevokeEvent : CafUserEvent()
}
