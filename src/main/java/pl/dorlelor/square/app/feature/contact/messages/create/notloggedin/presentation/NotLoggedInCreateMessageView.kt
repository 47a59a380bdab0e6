/*
 * Exposes the not-logged-in message form to its screen, without the logged-in form's recipients
 * state; getMapper turns a placeholder into an AuthorizationState.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/** The not-logged-in message form as its screen reads it. */
interface NotLoggedInCreateMessageView : LifecycleOwner {
    val title: RichText
    val submitState: GuardedTask
    fun getMapper(entity: Placeholder): AuthorizationState
}
