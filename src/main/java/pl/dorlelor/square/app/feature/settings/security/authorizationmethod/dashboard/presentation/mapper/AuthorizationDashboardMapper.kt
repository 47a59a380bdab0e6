package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodsList
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object AuthorizationDashboardMapper {

    /**
     * Builds one device row. index feeds the test tag and action labels, and only index 0 gets the
     * no-margin spacing, so 0 is left for the current device.
     */
    private fun createDeviceItem(
        response: MobileDeviceResponse,
        actionsEnabled: Boolean,
        index: Int = 0
    ): CheckableListItem {
        // Primary text is platform and name joined by one space, e.g. platform "A" and name "B"
        // give "A B". The trailing toggle exists only for ACTIVE devices and is disabled, not
        // hidden, when actionsEnabled is false.
        return CheckableListItem(
            checkableItem = MultiTextItem(
                labelText = null,
                primaryText = TextNodeFactory.createPlainText(
                    listOf(response.device.platform, response.device.name).joinToString(" ")
                ),
                secondaryText = Translations.SettingsTranslations.security.deviceItem.addedOn(response.added.toDateTimeText()),
                tertiaryText = if (response.device.isLoggedInDevice)
                    Translations.SettingsTranslations.security.deviceItem.loggedInNow
                else Translations.SettingsTranslations.security.deviceItem.lastLoginOn(response.lastLogin.toDateTimeText()),
                accessoryText = when (response.accessStatus) {
                    // Only ACTIVE shows the success bullet; every other status falls to the
                    // inactive bullet with default styling.
                    MobileDeviceResponse.AccessStatus.ACTIVE -> RichText.Segment.StatusBullet.create(
                        Translations.SettingsTranslations.security.deviceItem.statusActive,
                        RichText.Segment.StatusBullet.BulletStatus.SUCCESS
                    )

                    else -> RichText.Segment.StatusBullet.create(
                        Translations.SettingsTranslations.security.deviceItem.statusInactive,
                        RichText.Segment.StatusBullet.BulletStatus.DEFAULT
                    )
                },
                infoText = if (response.isMobileConfirmationsEnabled)
                    Translations.SettingsTranslations.security.deviceItem.confirmationsEnabled
                else null,
                testTag = Translations.SettingsTranslations.security.otherDevices.header.withIndex(index).key,
                spacing = ListItemSpacing.presetDividedLarge()
            ),
            trailingAction = if (response.accessStatus == MobileDeviceResponse.AccessStatus.ACTIVE)
                TextAction(
                    text = if (response.isMobileConfirmationsEnabled) Translations.SettingsTranslations.security.actions.disableConfirmations
                        .withIndex(index) else Translations.SettingsTranslations.security.actions.enableConfirmations.withIndex(index),
                    widgetAction = DashboardAction.DeviceTapped(response),
                    enabled = FlowFactory.createReadOnlyValue(actionsEnabled)
                ) else null,
            spacing = if (index == 0) ListItemSpacing.presetNoMargin() else null
        )
    }

    fun createDashboard(
        authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
        devices: List<MobileDeviceResponse>
    ): AuthorizationMethodsList {
        // Only the first device flagged current is shown; the filter below drops every flagged
        // device, so a second flagged device appears in neither section.
        val activeDevices: MobileDeviceResponse? =
            devices.firstOrNull { it.device.isCurrentDevice }
        val otherDevices: List<MobileDeviceResponse> = devices.filter { !it.device.isCurrentDevice }
        // When blocked, the locked info shows, the change-method action is removed and every
        // device toggle is disabled.
        val changeBlocked = authorization.isChangeBlocked
        // Under SMS both device sections are null whatever devices are given; each is also null
        // when it has no device to show.
        return AuthorizationMethodsList(
            methodTypeSection = AuthorizationMethodsList.MethodTypeSection(
                sectionHeader = SecondaryTextRow(
                    text = Translations.SettingsTranslations.security.methodType.header
                ),
                infoItem = if (changeBlocked) BorderedTextItem(
                    icon = IconStyle.OrangeIcon(Translations.SettingsTranslations.security.methodType.lockedInfo)
                ) else null,
                activeTypeItem = CheckableListItem(
                    checkableItem = MultiTextItem(
                        labelText = Translations.SettingsTranslations.security.methodType.label,
                        primaryText = Translations.SettingsTranslations.authorizationMethodNames.translate(
                            authorization.authorizationMethod.name.uppercase()
                        ),
                        testTag = Translations.SettingsTranslations.security.methodType.label.key
                    ),
                    trailingAction = if (changeBlocked) null else TextAction(
                        text = Translations.SettingsTranslations.security.actions.changeMethod,
                        widgetAction = DashboardAction.DeviceIdle
                    )
                )
            ),
            currentDeviceSection = if (activeDevices == null ||
                authorization.authorizationMethod == AuthorizationMethod.SMS
            ) null else with(Translations.SettingsTranslations.security) {
                // Uses the default index 0, giving the current device no top margin and index-0
                // tags and labels.
                AuthorizationMethodsList.DeviceInfoItem(
                    sectionHeader = SecondaryTextRow(text = currentDevice.header),
                    secondarySectionHeader = TwoFlagTextRow(
                        primaryText = currentDevice.subheader
                    ),
                    infoItem = createDeviceItem(activeDevices, changeBlocked.not())
                )
            },
            mobileDevicesSection = if (otherDevices.isEmpty() ||
                authorization.authorizationMethod == AuthorizationMethod.SMS
            ) null else
                AuthorizationMethodsList.DeviceListSection(
                    sectionHeader = ButtonHeader(
                        title = Translations.SettingsTranslations.security.otherDevices.header
                    ),
                    // Index 0 belongs to the current device, so the other devices start at 1.
                    infoItems = otherDevices.mapIndexed { index: Int, response: MobileDeviceResponse ->
                        createDeviceItem(
                            response = response,
                            actionsEnabled = changeBlocked.not(),
                            index = index + 1
                        )
                    }
                )
        )
    }
}
