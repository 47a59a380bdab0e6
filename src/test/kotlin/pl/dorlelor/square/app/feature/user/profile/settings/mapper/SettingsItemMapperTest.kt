/*
 * Maps a settings item with an INSIDE redirect, no further target and empty permissions through
 * SettingsItemMapper.toOptionItem. It checks by identity that the row's id is the
 * SettingsInteraction object for the item type, for the PIN, PASSWORD and MARKETING types.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.settings.domain.RedirectType
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem.SettingsItemType
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction

/** Profile settings rows: an inside redirect opens the screen its item type names. */
class SettingsItemMapperTest {

    /**
     * The !! fails the test with a NullPointerException when the mapper returns no row for the
     * item.
     */
    private fun insideRow(type: SettingsItemType) =
        SettingsItemMapper.toOptionItem(SettingsItem(RedirectType.INSIDE, null, PermittedOperations.empty, type))!!.id

    @Test
    fun insideRedirectOpensTheScreenOfItsType() {
        assertSame(SettingsInteraction.PinChange, insideRow(SettingsItemType.PIN))
        assertSame(SettingsInteraction.MobilePasswordChange, insideRow(SettingsItemType.PASSWORD))
        assertSame(SettingsInteraction.OpenMarketing, insideRow(SettingsItemType.MARKETING))
    }
}
