/*
 * Builds a DashboardPresenter over stubbed repositories, runs its navigation once, and reads the
 * authorization method row to check its title and action. The settings repository's updateSection
 * returns authorization data only for the AUTHORIZATION section, and the mobile profile lists no
 * devices. Each call to methodRow builds a new presenter, so no case shares state with another.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.lib.translations.Translations

/** Authorization method dashboard: the current method's row, named by its method and changeable unless locked. */
class DashboardPresenterTest {

    /** The method row of the dashboard the presenter's navigation builds for [method]. */
    private fun methodRow(method: AuthorizationMethod, locked: Boolean): CheckableListItem {
        val presenter = DashboardPresenter(
            object : SettingsRepository by stub() {
                // takeIf makes the authorization response null for every other section, so only
                // the AUTHORIZATION request carries the method and the locked flag.
                override suspend fun updateSection(section: SettingsSection) = SettingsSectionDetailsResponse(
                    SettingsSectionDetailsResponse.AuthorizationResponse(method, PermittedOperations.empty, locked).takeIf { section == SettingsSection.AUTHORIZATION },
                    null,
                )
            },
            object : MobileProfileRepository by stub() {
                override suspend fun getMobileProfile(): Any = MobileDetailsResponse(emptyList())
            },
            stub(),
        ) { stub() }
        val dashboard = runBlocking { presenter.navigation.runSuspending() } as AuthorizationMethodsList
        // The first section's current items are cast without checking, and the method row is taken
        // as the last entry, so a row added after it would break this cast.
        return (dashboard.items.first().items.current as List<*>).last() as CheckableListItem
    }

    /**
     * The !! makes a row without a title fail with an exception rather than with an assertion
     * mismatch.
     */
    private val CheckableListItem.methodName get() = (item as MultiTextItem).title!!.text

    @Test
    fun methodRowIsNamedByItsMethodAndOpensTheChangeScreen() {
        val names = Translations.SettingsTranslations.authorizationMethodType
        // The loop covers every enum entry, so a method added without a translated name or with a
        // different action fails here.
        for (method in AuthorizationMethod.entries) {
            val row = methodRow(method, locked = false)
            assertEquals(names.translate(method.name).text, row.methodName)
            assertSame(DashboardAction.DeviceIdle, (row.value as TextAction).action)
        }
        // Pins the SMS name to a literal, so a translation key that resolves to the wrong entry
        // cannot pass just by matching itself.
        assertEquals("Kody SMS", methodRow(AuthorizationMethod.SMS, locked = false).methodName)
    }

    @Test
    fun lockedMethodHasNoChangeAction() {
        // With locked set to true the row carries no TextAction at all, so its value is null.
        assertNull(methodRow(AuthorizationMethod.MOBILE, locked = true).value)
    }
}
