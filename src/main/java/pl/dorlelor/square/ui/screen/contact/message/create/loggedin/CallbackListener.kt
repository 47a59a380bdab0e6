package pl.dorlelor.square.ui.screen.contact.message.create.loggedin

import pl.dorlelor.square.app.widget.Placeholder

/** The create-message screen's one listener: every header action, file row and button hands its id (a [Placeholder]) to it. */
typealias CallbackListener = (Placeholder) -> Unit
