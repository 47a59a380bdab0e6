package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import pl.dorlelor.square.app.action.ActionItem

/**
 * The two user actions the define screen sends to onEvent.
 */
sealed class PasswordDefineEntity : ActionItem {

    object CancelEvent : PasswordDefineEntity()

    object ProceedEvent : PasswordDefineEntity() {
        /** The pattern input's submit: the same proceed event as the plain password's button (onEvent matches it). */
        val PATTERN get() = this
    }

}
