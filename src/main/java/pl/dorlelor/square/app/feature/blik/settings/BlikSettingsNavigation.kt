/*
 * Lists where the BLIK settings flow can navigate: close, or open the edit, phone-assignment or
 * phone-blacklist screen, each of those three holding the screen instance to show.
 */
package pl.dorlelor.square.app.feature.blik.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.settings.edit.BlikSettingsEditScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2

sealed class BlikSettingsNavigation : CommonMarker {

    /**
     * Carries no screen; as an object it is a single instance.
     */
    object CloseNavigation : BlikSettingsNavigation()

    /**
     * A plain class rather than a data class, so two instances wrapping the same screen compare by
     * identity and are not equal.
     */
    class EditNavigation(
        val presentation: BlikSettingsEditScreen
    ) : BlikSettingsNavigation()

    class PhoneAssignmentNavigation(
        val presentation: PhoneAssignmentScreen
    ) : BlikSettingsNavigation()

    class PhoneBlacklistNavigation(
        val presentation: PhoneBlacklistScreen2
    ) : BlikSettingsNavigation()
}
