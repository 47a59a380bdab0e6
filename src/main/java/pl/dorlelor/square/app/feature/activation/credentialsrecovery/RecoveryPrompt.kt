/*
 * Action items that the recovery presenter turns into URL or phone recovery actions.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery

import pl.dorlelor.square.app.action.ActionItem

sealed class RecoveryPrompt: ActionItem {
    class UrlPrompt(val url: String) : RecoveryPrompt()

    class PhonePrompt(val phoneNumber: String) : RecoveryPrompt()
}
