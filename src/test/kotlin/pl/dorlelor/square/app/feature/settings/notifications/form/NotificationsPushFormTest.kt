/*
 * Checks NotificationsPushForm, built from a settings supplier, a flag set to true and a
 * lifecycle. The supplier reads the mutable settings field, so once the field is replaced, refresh
 * shows the new values. The payment switch is tapped only after the lifecycle is stacked, and
 * tapping repeats until the switch turns on.
 */
package pl.dorlelor.square.app.feature.settings.notifications.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushHour
import pl.dorlelor.square.app.feature.notifications.domain.PushType
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

/** Push notification settings: one switch per setting, checked as the settings say, labelled with its own text, and a tap flips it. */
class NotificationsPushFormTest {

    private val lifecycle = Lifecycle.create()
    /**
     * Only TRANSACTION on, hour DAY, ringtone on.
     */
    private var settings = NotificationsPushSettings(
        PushType.values().filter { it != PushType.UNKNOWN }.map { NotificationsPushItem(it, it == PushType.TRANSACTION) },
        PushHour.DAY,
        ringtone = true,
    )
    /**
     * The lambda reads settings at each call, so later assignments reach refresh.
     */
    private val form = NotificationsPushForm({ settings }, true, lifecycle)

    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * The switch widget behind a bridge; the cast fails for other models.
     */
    private val CheckboxBridge.toggle get() = model as ToggleSwitchItem
    private val CheckboxBridge.checked get() = model.isChecked.readCurrent()

    @Test
    fun switchesShowTheSettingsAndATapFlipsOne() {
        with(form) {
            val switches = listOf(masterToggle, transactionToggle, paymentToggle, securityToggle, messageToggle, hourToggle, newsletterToggle, marketingToggle)
            // Master, transaction, hour and newsletter are on; payment, security, message and
            // marketing are off. Hour DAY gives an hour switch that is on.
            assertEquals(listOf(true, true, false, false, false, true, true, false), switches.map { it.checked })
        }
        // The After hook unstacks it.
        lifecycle.setStacked(true)
        // A tap made before the form's collectors start is dropped: tap again until one is taken (a taken tap can land late under load, so wait a second for it before tapping again).
        val flipped = runBlocking {
            // Gives up after 15 s, leaving flipped null so that the assertion fails.
            withTimeoutOrNull(15000) {
                while (!form.paymentToggle.checked) {
                    form.paymentToggle.toggle.toggle()
                    // Waits up to 1 s for the checked flow to emit true before tapping again.
                    withTimeoutOrNull(1000) { form.paymentToggle.model.isChecked.getFlow().first { it } }
                }
                // Reached only once the payment switch is on.
                true
            }
        }
        assertEquals(true, flipped)

        // All types off, and hour FULL.
        settings = settings.copy(list = settings.list.map { it.copy(status = false) }, hour = PushHour.FULL)
        form.refresh()
        // After refresh, master, transaction, payment and hour are all off; FULL shows the hour
        // switch off.
        assertTrue(listOf(form.masterToggle, form.transactionToggle, form.paymentToggle, form.hourToggle).none { it.checked })
    }

    @Test
    fun transactionSwitchCarriesItsOwnLabelNotThePaymentReminders() {
        val texts = Translations.SettingsTranslations.notifications
        // Read from the switch's descriptor label.
        val transaction = form.transactionToggle.toggle.descriptor.label.text
        assertEquals(texts.transactionSwitch.title.text, transaction)
        // The transaction and payment switches must have different labels.
        assertNotEquals(form.paymentToggle.toggle.descriptor.label.text, transaction)
    }
}
