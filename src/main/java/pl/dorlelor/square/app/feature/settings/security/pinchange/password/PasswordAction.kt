/*
 * Lists the outcomes the password step can produce: navigating through a deferred task, finishing,
 * retrying, giving contact text, or cancelling.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.widget.RichText

sealed class PasswordAction : CommonMarker {

    class PasswordNavigateAction(
        val destinationScreenSingle: GuardedTask
    ) : PasswordAction()

    object PasswordDoneAction : PasswordAction()

    object PasswordRetryAction : PasswordAction()

    /**
     * Stores the phone number as a plain string and returns it unchanged as its communication text
     * through getText.
     */
    class PasswordErrorAction(private val phoneNumber: String) : PasswordAction(), CommunicationText {
        /** The contact number as the translation gives it. */
        constructor(phoneNumber: RichText) : this(phoneNumber.text)

        override fun getText(): String = phoneNumber
    }

    object PasswordCancelAction : PasswordAction()
}
