/*
 * Drives ChannelPresenter for the BM channel against fake repositories and an event bus that
 * record what they receive. The profile var is read on each getMobileProfile call, so reassigning
 * it before an action changes what the next refresh lists. The devices field is taken once, from
 * the second section of the navigation result. rows waits on that field's flow for a list of the
 * expected size and drops the first two entries. Removing a device takes two steps:
 * createPresenter on a DeviceToggled gives a dialog model, and createPresenter on that dialog's
 * positive button id gives the action that calls updateMobileProfile.
 */
package pl.dorlelor.square.app.feature.settings.security.channel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.channel.interaction.ChannelInteraction
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/** Mobile banking channel settings: the device list (this device first) and removing a device from it. */
class ChannelPresenterTest {

    /**
     * The id is used both as the device id and as its name, and the platform is always "Android",
     * so titles read "Android | tablet" and dialog text starts "Android tablet".
     */
    private fun device(id: String, current: Boolean) = MobileDeviceResponse(
        MobileDeviceResponse.MobileDataResponse(id, current, false, "Android", id),
        LocalDate(2024, 1, 2), LocalDate(2024, 3, 4), MobileDeviceResponse.AccessStatus.ACTIVE, false, PermittedOperations.empty,
    )

    /**
     * The response lists tablet before phone, and the tests expect the current device, phone,
     * first, so any reordering comes from the presenter and not from the input.
     */
    private var profile = MobileDetailsResponse(listOf(device("tablet", false), device("phone", true)))
    /**
     * Collects the ids passed to updateMobileProfile, in call order.
     */
    private val updated = mutableListOf<String>()
    /**
     * Collects events from both publish and post, so the tests can check for an event whichever of
     * the two the presenter uses.
     */
    private val posted = mutableListOf<EventBusEvent>()

    private val presenter = ChannelPresenter(
        ChannelType.BM,
        object : SettingsRepository by stub() {
            // Returns a fixed ACTIVE response for whichever type is asked.
            override suspend fun revokeChannel(type: ChannelType) = ChannelDetailsResponse(type, ChannelStatus.ACTIVE, null)
        },
        object : MobileProfileRepository by stub() {
            override suspend fun getMobileProfile(): Any = profile
            override suspend fun updateMobileProfile(id: String): Any { updated += id; return Unit }
        },
        EventPublishUseCase(object : EventBus by stub() {
            override fun publish(event: EventBusEvent) { posted += event }
            override fun post(event: EventBusEvent) { posted += event }
        }),
        stub(),
    )

    /**
     * Property initializers run in order, so presenter already exists here; index 1 is the device
     * section.
     */
    private val devices = (runBlocking { presenter.navigation.runSuspending() } as SecuritySection).items[1].items

    /** The rows under the section's header and note once collected: a block header's text, or a device row's remove action. */
    private fun rows(count: Int) = runBlocking {
        // After 5 seconds withTimeoutOrNull gives null, and the non-null cast then throws, so a
        // list that never reaches count fails the test instead of hanging it. A count of 6 is the
        // two leading entries plus header, phone, header and tablet; a count of 4 drops the
        // other-devices header and tablet.
        withTimeoutOrNull(5_000) { devices.flow.first { (it as List<*>).size == count } } as List<*>
    }.drop(2).map { row ->
        if (row is TwoFlagTextRow) (row.text.current as RichText).text
        else ((row as CheckableListItem).value as TextAction).action as ChannelInteraction.DeviceToggled
    }

    /**
     * Swaps remove actions for their deviceId, so the whole list can be compared with plain
     * strings.
     */
    private fun List<Any>.named() = map { if (it is ChannelInteraction.DeviceToggled) it.deviceId else it }

    private val texts = Translations.SettingsTranslations.securityChannels().mobileDevices()

    @Test
    fun currentDeviceIsListedFirstUnderThisDeviceThenTheOthers() {
        val rows = rows(6)
        assertEquals(listOf(texts.primaryDeviceHeader().text, "phone", texts.otherDevicesHeader().text, "tablet"), rows.named())
        // The toggle's enabled flag is true on the current device's row (index 1) and false on the
        // other device (index 3).
        assertTrue((rows[1] as ChannelInteraction.DeviceToggled).enabled)
        assertFalse((rows[3] as ChannelInteraction.DeviceToggled).enabled)
    }

    @Test
    fun removingAnotherDeviceKeepsTheSessionAndRefreshesTheList() {
        val remove = rows(6)[3] as ChannelInteraction.DeviceToggled
        val dialog = (presenter.createPresenter(remove) as ChannelOutput.ModelOutput).model
        // The profile is replaced before confirming, so the refresh that follows the removal sees
        // only phone.
        profile = MobileDetailsResponse(listOf(device("phone", true)))

        val result = runBlocking { (presenter.createPresenter(dialog.positiveButton.id) as ChannelOutput.ActionOutput).action.runSuspending() }

        assertEquals(listOf("tablet"), updated)
        // Removing a device other than the current one posts no event at all.
        assertTrue(posted.isEmpty())
        assertEquals("Android tablet", (result as ChannelOutput.WidgetOutput).model.message.text)
        // Waiting for 4 items shows that the list was refreshed and that the other-devices block
        // went with its last device.
        assertEquals(listOf(texts.primaryDeviceHeader().text, "phone"), rows(4).named())
    }

    /** Fault: the session-end event was a separate SecurityEvent.ScanStopped that nobody listened to. */
    @Test
    fun removingTheCurrentDeviceEndsTheSession() {
        // Index 1 is phone, the current device.
        val dialog = (presenter.createPresenter(rows(6)[1] as ChannelInteraction.DeviceToggled) as ChannelOutput.ModelOutput).model

        val result = runBlocking { (presenter.createPresenter(dialog.positiveButton.id) as ChannelOutput.ActionOutput).action.runSuspending() }

        assertEquals(listOf("phone"), updated)
        // Exactly one event is expected, and it must be ScanStopped.
        assertEquals(listOf<EventBusEvent>(EventBusEvent.ScanEvent.ScanStopped), posted)
        assertSame(ChannelOutput.Idle, result)
    }

    /** Fault: the mapper read Tag.value, the text's test tag, so the row showed a key path and the dialog (and snackbar) a number. */
    @Test
    fun aDeviceIsNamedByItsPlatformAndName() {
        val remove = rows(6)[3] as ChannelInteraction.DeviceToggled
        // Reads current without waiting, which relies on rows(6) having already seen the full
        // list.
        val titles = (devices.current as List<*>).filterIsInstance<CheckableListItem>().map { (it.item as MultiTextItem).title?.text }
        assertEquals(listOf("Android | phone", "Android | tablet"), titles)
        // The dialog text opens with platform and name, then a line break, before any further
        // text.
        assertTrue((presenter.createPresenter(remove) as ChannelOutput.ModelOutput).model.text.text.startsWith("Android tablet\n"))
    }
}
