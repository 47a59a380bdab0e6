/*
 * Actions the consent details screen can raise; revoking is the only one.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details

import pl.dorlelor.square.app.action.ActionItem

internal sealed class ConsentAction : ActionItem {
    object Revoke : ConsentAction()
}
