/*
 * Results of the login-or-alias screen's interactions: a phone number exposed as communication
 * text, doing nothing, going back, or a guarded task for the next screen; sealed, so a when over
 * them can be exhaustive.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class LoginOrAliasAction : CommonMarker {

    class PhoneNumberAction(
        phoneNumber: String
    ) : LoginOrAliasAction(), CommunicationText {
        private val text = phoneNumber

        override fun getText(): String = text
    }

    object NoOpAction : LoginOrAliasAction()

    object BackAction : LoginOrAliasAction()

    class DestinationAction(
        val destinationScreenSingle: GuardedTask
    ) : LoginOrAliasAction()

}
