/*
 * Exposes named app icons as ResourceIcon values built from drawable resources. The properties are
 * created once, when the object is first used, and shared by every reader, while each function
 * member builds a fresh ResourceIcon on every call.
 */
package pl.dorlelor.square.ui

import pl.dorlelor.square.R

/**
 * Icons the screens show by name. Each is a plain placeholder drawable of its own colour, named
 * after the icon (R.drawable.ic_<name>).
 */
object AppIcons {
    val more = ResourceIcon.create(R.drawable.ic_more)
    val statusSuccess = ResourceIcon.create(R.drawable.ic_status_success)
    val statusError = ResourceIcon.create(R.drawable.ic_status_error)
    val rowArrow = ResourceIcon.create(R.drawable.ic_row_arrow)
    val iconSettings = ResourceIcon.create(R.drawable.ic_icon_settings)
    val iconBack = ResourceIcon.create(R.drawable.ic_icon_back)
    val contact = ResourceIcon.create(R.drawable.ic_contact)
    val confirmation = ResourceIcon.create(R.drawable.ic_confirmation)
    val back = ResourceIcon.create(R.drawable.ic_back)
    val atm = ResourceIcon.create(R.drawable.ic_atm)
    val Edit = ResourceIcon.create(R.drawable.ic_edit)
    fun switchCardIcon() = ResourceIcon.create(R.drawable.ic_switch_card_icon)
    fun share() = ResourceIcon.create(R.drawable.ic_share)
    fun close() = ResourceIcon.create(R.drawable.ic_close)

    /**
     * Uses the same ic_ticket drawable as the history rows' ticket icon, but as a plain
     * ResourceIcon rather than a background style.
     */
    object Regular {
        val ticket = ResourceIcon.create(R.drawable.ic_ticket)
    }
}
