/*
 * Checks NotificationsSettingsPresenter over fake remote, device and permission sources, running
 * its navigation once per test instance to get the PushNotificationsSection. The first test reads
 * every switch against the loaded settings. The second stacks the presenter, taps the vibration
 * switch until the preferences flow emits an update, runs that update's action, and checks that
 * the same edited settings were saved remotely and on the device.
 */
package pl.dorlelor.square.app.feature.settings.notifications

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushHour
import pl.dorlelor.square.app.feature.notifications.domain.PushType
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsLocalSource
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsRemoteSource
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsAction
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsSection
import pl.dorlelor.square.app.widget.lists.selection.TitledCheckboxItem

/** Push notification settings: the screen shows each loaded setting on its own switch, and a switch the user flips is saved to the bank and on the device. */
class NotificationsSettingsPresenterTest {

    /**
     * Every PushType but UNKNOWN, with only TRANSACTION on; hour FULL, ringtone on, vibration off.
     */
    private val settings = NotificationsPushSettings(
        PushType.values().filter { it != PushType.UNKNOWN }.map { NotificationsPushItem(it, it == PushType.TRANSACTION) },
        PushHour.FULL,
        ringtone = true,
        vibration = false,
    )
    /**
     * What each save received, in order.
     */
    private val savedRemotely = mutableListOf<NotificationsPushSettings>()
    private val savedOnDevice = mutableListOf<NotificationsPushSettings>()

    private val remote = object : NotificationPushSettingsRemoteSource by stub() {
        override suspend fun getPushSettings() = settings
        // Completes, and records the settings it was given.
        override suspend fun savePushSettings(settings: NotificationsPushSettings): ConfirmationResult =
            ConfirmationResult.CompletedResult(null).also { savedRemotely += settings }
    }
    private val device = object : NotificationPushSettingsLocalSource by stub() {
        override suspend fun savePushSettings(notificationsPushSettings: NotificationsPushSettings) {
            savedOnDevice += notificationsPushSettings
        }
    }
    /** The device grants the notification permission when asked. */
    private val permissions = object : AppPermissionObserver by stub() {
        // Any permission request is granted.
        override suspend fun requestPermission(permission: AppPermission?): Any? = true
    }

    private val presenter = NotificationsSettingsPresenter(remote, device, permissions, PermittedOperations(listOf(ActionType.CHANGE)))
    /**
     * The cast fails unless the first screen is a PushNotificationsSection.
     */
    private val screen = runBlocking { presenter.navigation.runSuspending() } as PushNotificationsSection

    /**
     * Runs after each test; the first test never stacks the presenter.
     */
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    private val TitledCheckboxItem.checked get() = checkbox.isChecked.current

    @Test
    fun eachSwitchShowsItsOwnSetting() {
        // On with these settings, where only TRANSACTION is on.
        assertEquals(true, screen.headerSection.mainSwitch.checked)
        with(screen.requiredOptionsSection.current!!) {
            // Only the transaction switch is on, as only TRANSACTION is on in the settings.
            assertEquals(listOf(true, false, false, false), listOf(transactionSwitch, securitySwitch, paymentSwitch, messageSwitch).map { it.checked })
        }
        with(screen.additionalOptionsSection.current!!) {
            // PushHour.FULL shows the hour switch off.
            assertEquals(false, hourSwitch.checked)
            assertEquals(true, ringtoneSwitch!!.checked)
            assertEquals(false, vibrationSwitch!!.checked)
        }
    }

    @Test
    fun aFlippedSwitchIsSavedToTheBankAndOnTheDevice() {
        // Stacked before tapping; the taps below are repeated until one is taken.
        presenter.lifecycle.setStacked(true)
        val vibration = screen.additionalOptionsSection.current!!.vibrationSwitch!!
        // A tap made before the form's collectors start is dropped: tap until an update comes.
        val update = runBlocking {
            // UNDISPATCHED starts collecting first() before the first tap, so an update sent by
            // that tap is not missed.
            val next = async(start = CoroutineStart.UNDISPATCHED) { presenter.preferences.flow.first() }
            withTimeoutOrNull(5000) {
                // Each round taps and waits up to 300 ms for the update; the whole loop gives up
                // after 5 s.
                while (next.isActive) {
                    vibration.checkbox.toggle()
                    withTimeoutOrNull(300) { next.join() }
                }
            }
            // After a timeout the collection is still waiting, and cancelling it makes await throw
            // instead of hanging; after a success, cancel does nothing.
            next.cancel()
            // The cast fails unless the update is an UpdateAction.
            next.await() as PushNotificationsAction.UpdateAction
        }
        // Running the update's action performs the saves.
        runBlocking { update.action.runSuspending() }

        // the edit is the loaded settings with the vibration as the switch now shows it
        val edited = settings.copy(vibration = vibration.checked)
        // Exactly one save each, remotely and on the device.
        assertEquals(listOf(edited), savedRemotely)
        assertEquals(listOf(edited), savedOnDevice)
    }
}
