/*
 * Holds the dashboard's list content as up to three sections: a method type section, a device info
 * block and a device list, each an ItemList of widget rows. AuthorizationMethodsList exposes them
 * as its items through ItemsHolder in that fixed order, skipping whichever optional section is
 * null. The companion functions let callers build the sections with other argument names.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class AuthorizationMethodsList(
    private val methodTypeSection: MethodTypeSection,
    private val deviceInfoItem: DeviceInfoItem?,
    private val devicesSection: DeviceListSection?
) : ItemsHolder {

    /**
     * Built once at construction. listOfNotNull drops a null deviceInfoItem or devicesSection, so
     * with both null the list holds only the method type section.
     */
    private val sections = listOfNotNull(methodTypeSection, deviceInfoItem, devicesSection)

    override val items get() = sections

    /**
     * The optional methods row is dropped when null, leaving the description and method rows in
     * that order.
     */
    class MethodTypeSection(
        private val description: SecondaryTextRow,
        private val methods: BorderedTextItem?,
        private val method: CheckableListItem
    ) : ItemList(
        items = listOfNotNull(description, methods, method)
    )

    class DeviceInfoItem(
        private val description: SecondaryTextRow,
        private val label: TwoFlagTextRow,
        private val device: CheckableListItem
    ) : ItemList(
        items = listOf(description, label, device)
    )

    /**
     * The header always comes first; with an empty devices list the section holds only the header.
     */
    class DeviceListSection(
        private val header: ButtonHeader,
        private val devices: List<StateProvider>
    ) : ItemList(
        items = listOf(header) + devices
    )

    /** The sections under the argument names the dashboard mapper passes. */
    companion object {
        fun MethodTypeSection(sectionHeader: SecondaryTextRow, infoItem: BorderedTextItem?, activeTypeItem: CheckableListItem) =
            MethodTypeSection(description = sectionHeader, methods = infoItem, method = activeTypeItem)

        fun DeviceInfoItem(sectionHeader: SecondaryTextRow, secondarySectionHeader: TwoFlagTextRow, infoItem: CheckableListItem) =
            DeviceInfoItem(description = sectionHeader, label = secondarySectionHeader, device = infoItem)

        fun DeviceListSection(sectionHeader: ButtonHeader, infoItems: List<StateProvider>) =
            DeviceListSection(header = sectionHeader, devices = infoItems)
    }
}
