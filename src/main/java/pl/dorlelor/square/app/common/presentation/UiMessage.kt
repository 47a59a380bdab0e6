package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.widget.RichText

/** A short message the screen shows (a toast), under the name the presenters give it: a [MessageState]. */
object UiMessage {
    fun Text(text: RichText): MessageState = MessageState.Text(text)
}
