/*
 * Exposes the logged-in message form to its screen; getMapper turns a placeholder into the
 * CreateMessageEffect the screen acts on.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/** The logged-in message form as its screen reads it. */
interface LoggedInCreateMessageView : LifecycleOwner {
    val title: RichText
    val submitState: GuardedTask
    /**
     * Star-projected, so readers do not know the type of the value it holds.
     */
    val recipients: ReadOnlyStateHolder<*>
    fun getMapper(entity: Placeholder): CreateMessageEffect
}
