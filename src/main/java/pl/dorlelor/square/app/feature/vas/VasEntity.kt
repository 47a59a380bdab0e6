/*
 * Singleton action items the complaints buttons carry and the presenter matches.
 */
package pl.dorlelor.square.app.feature.vas

import pl.dorlelor.square.app.action.ActionItem

sealed class VasEntity : ActionItem {

    object ServiceStatusEntity : VasEntity()
    object AccountEntity : VasEntity()
}
