/*
 * Sealed message state whose only variant carries a RichText.
 */
package pl.dorlelor.square.app.common.presentation

import pl.dorlelor.square.app.widget.RichText

sealed class MessageState {
    class Text(val text: RichText): MessageState()
}
