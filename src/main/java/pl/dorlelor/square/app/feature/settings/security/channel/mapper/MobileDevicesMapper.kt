/*
 * Builds the mobile devices section for BM channels from a state flow of mobile details. The rows
 * start from the flow's current value and MobileDetailsFlow rebuilds them whenever
 * ChannelFormUseCase emits new details into that flow. The list holds a block for the device
 * flagged primary, which here means the current device, and then a block for the other devices,
 * each under its own header row.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing.Divider
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing.Margin
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.RichText

object MobileDevicesMapper {
    /**
     * initialValue reads mobileDetails.value at map time; collecting the state flow later delivers
     * that same value first and rebuilds identical rows.
     */
    fun map(mobileDetails: StateFlow<MobileDetailsResponse>): SecuritySection.DetailsSection =
        SecuritySection.DetailsSection(
            header = ButtonHeader(
                title = Translations.SettingsTranslations.securityChannels().mobileDevices().header(),
            ),
            note = SecondaryTextRow(
                text = Translations.SettingsTranslations.securityChannels().mobileDevices().note(),
            ),
            details = createStateFromFlow(
                source = MobileDetailsFlow(mobileDetails),
                initialValue = buildItems(mobileDetails.value.devices),
            ),
        )

    private fun buildItems(devices: List<MobileDetailsResponse.MobileDeviceResponse>) = buildList<ListEntry> {
        addPrimaryDevice(devices)
        addDeviceRows(devices)
    }

    private fun MutableList<ListEntry>.addPrimaryDevice(devices: List<MobileDetailsResponse.MobileDeviceResponse>) {
        // Only the first flagged device is taken, and when none is flagged neither header nor row
        // is added; the header's bottom margin and the row's top divider are removed so the two
        // sit together.
        devices.firstOrNull { it.device.primary }?.let { d ->
            add(
                TwoFlagTextRow(
                    accessory = Translations.SettingsTranslations.securityChannels().mobileDevices().primaryDeviceHeader(),
                    spacing = ListItemSpacing
                        .presetNoDividerLarge()
                        .copy(bottomMargin = Margin.MarginNone()),
                ),
            )
            add(
                DeviceOptionMapper.toDeviceOption(
                    d,
                    index = 1,
                    spacing = ListItemSpacing
                        .presetDividedSmall()
                        .copy(topDivider = Divider(visible = false)),
                ),
            )
        }
    }

    private fun MutableList<ListEntry>.addDeviceRows(devices: List<MobileDetailsResponse.MobileDeviceResponse>) {
        // The primary device already has its own block, so it is left out here; with no other
        // devices neither the header nor any row is added.
        val nonPrimaryDevices = devices.filterNot { it.device.primary }
        if (nonPrimaryDevices.isNotEmpty()) {
            add(
                TwoFlagTextRow(
                    accessory = Translations.SettingsTranslations.securityChannels().mobileDevices().otherDevicesHeader(),
                    spacing = ListItemSpacing
                        .presetNoDividerLarge()
                        .copy(bottomMargin = Margin.MarginNone()),
                )
            )
        }

        // Rows get indexes from 3 upward, and only the first, which follows the header, has no top
        // divider: with two devices, index 0 gets 3 without a divider and index 1 gets 4 with one.
        nonPrimaryDevices.forEachIndexed { index, d ->
            add(
                DeviceOptionMapper.toDeviceOption(
                    d,
                    index = index + 3,
                    spacing = ListItemSpacing.presetDividedSmall().copy(
                        topDivider = Divider(visible = index != 0),
                    ),
                ),
            )
        }
    }

    // Rebuilds the device rows each time the mobile details change.
    private class MobileDetailsFlow(
        private val source: Flow<MobileDetailsResponse>,
    ) : Flow<List<ListEntry>> {
        /**
         * Collecting subscribes to the source; a StateFlow never completes, so this suspends until
         * the collecting coroutine is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<List<ListEntry>>) {
            source.collect(MobileDetailsCollector(collector))
        }

        private class MobileDetailsCollector(
            private val downstream: FlowCollector<List<ListEntry>>,
        ) : FlowCollector<MobileDetailsResponse> {
            /**
             * Each value is mapped from scratch with the same buildItems as the initial rows, so
             * both give the same layout; a StateFlow does not re-emit a value equal to its current
             * one, so such a value causes no rebuild.
             */
            override suspend fun emit(value: MobileDetailsResponse) {
                downstream.emit(buildItems(value.devices))
            }
        }
    }
}

/** The device rows' builder ([MobileDeviceOptionMapper.toDeviceOption]) under the name this mapper calls. */
private typealias DeviceOptionMapper = MobileDeviceOptionMapper

/** The device shown under "this device" (this_device_header): the current one, as the authorization method dashboard picks it. */
private val MobileDetailsResponse.MobileDeviceResponse.MobileDataResponse.primary get() = isCurrentDevice

/** The rows' holder, built from the details flow and starting with the current rows. */
private fun <T> createStateFromFlow(source: Flow<T>, initialValue: T) = createStateFromFlow(defValue = source, initialValue = initialValue)

/** A block header row: its text as the row's description. */
private fun TwoFlagTextRow(accessory: RichText, spacing: ListItemSpacing) = TwoFlagTextRow(description = accessory, spacing = spacing)

/**
 * Passes the divider's visible flag on as its active parameter.
 */
private fun Divider(visible: Boolean) = Divider(active = visible)

/**
 * A header row among the device rows. The rows only reach the details section, which holds any rows
 * (List<Any>), so the header row is added as it is.
 */
@Suppress("UNCHECKED_CAST")
private fun MutableList<ListEntry>.add(row: TwoFlagTextRow): Boolean = (this as MutableList<Any>).add(row)
