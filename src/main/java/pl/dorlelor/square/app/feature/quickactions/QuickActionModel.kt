/*
 * Pairs a display name and an optional long name with one of six quick action kinds.
 */
package pl.dorlelor.square.app.feature.quickactions

import pl.dorlelor.square.app.widget.RichText

data class QuickActionModel(
    val name: RichText,
    val longName: RichText? = null,
    val type: QuickActionType
) {
    enum class QuickActionType {
        BLIK_ACTIVE, BLIK_BLOCKED, BLIK_JOIN, CONTACT, TRANSFER, HISTORY
    }
}
