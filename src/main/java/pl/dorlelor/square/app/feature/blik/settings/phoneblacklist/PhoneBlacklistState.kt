/*
 * Phone-blacklist states: dismissed, or carrying a task to show the recipients picker or update
 * the blacklist.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneblacklist

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class PhoneBlacklistState : CommonMarker {
    object Dismissed : PhoneBlacklistState()
    /**
     * As a data class, two instances are equal when their tasks are equal.
     */
    data class ShowRecipientsPicker(val presentation: GuardedTask) : PhoneBlacklistState()
    data class UpdateBlacklist(val single: GuardedTask) : PhoneBlacklistState()
}
