/*
 * Turns the authorization settings and the device list into the security dashboard model: a
 * method-type section, an optional current-device section and an optional list of other devices.
 * createDashboard splits the devices by the current-device flag and reads the lock flag once. That
 * flag both hides the change-method action and disables every device action. Each device row comes
 * from createDeviceItem, whose index drives the row's test tag and top spacing. The private
 * helpers at the end map the names this mapper passes onto the widget constructors.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.MobileDetailsResponse.MobileDeviceResponse
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodsList
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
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

/**
 * Holds no state: each call builds a new model from its arguments.
 */
internal object AuthorizationDashboardMapper {

    /**
     * Builds one device row. Index 0 is used for the current device and gets the no-margin
     * spacing, while any other index leaves the spacing null.
     */
    private fun createDeviceItem(
        response: MobileDeviceResponse,
        actionsEnabled: Boolean,
        index: Int = 0
    ): CheckableListItem {
        // The title joins platform and name with a space, so platform "Android" and name "Pixel 7"
        // give "Android Pixel 7". Inactive devices get no trailing action. An active device gets
        // an action whose text names the opposite of its current confirmation state (disable when
        // on, enable when off), tagged with the index. That action emits DeviceTapped with the
        // whole response, and its enabled state is a read-only value fixed from the passed flag.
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
                    // Only ACTIVE gets the success bullet; every other status value shows the
                    // inactive text with the default bullet.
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

    /**
     * Builds the full dashboard. With method SMS, both device sections are null whatever the
     * devices are, so only the method-type section shows. For example, method MOBILE and devices
     * [A current, B, C] give A as the current-device row at index 0, and B and C in the list at
     * indexes 1 and 2.
     */
    fun createDashboard(
        authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
        devices: List<MobileDeviceResponse>
    ): AuthorizationMethodsList {
        // Takes the first device flagged current. If several devices are flagged, only this one is
        // shown, because the filter below drops every flagged device from the list.
        val activeDevices: MobileDeviceResponse? =
            devices.firstOrNull { it.device.isCurrentDevice }
        // Keeps the input order, which sets each other device's index and test tag.
        val otherDevices: List<MobileDeviceResponse> = devices.filter { !it.device.isCurrentDevice }
        // When true, the locked info item appears, the change-method action is removed and every
        // device action is built disabled.
        val changeBlocked = authorization.isChangeBlocked
        // The method name is looked up by the enum constant's name in upper case, and the
        // change-method action emits DeviceIdle.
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
                // Inside this block, currentDevice resolves against the security translations, and
                // the row takes the default index 0.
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

/** The dashboard's three sections under the names this mapper passes. */
private fun AuthorizationMethodsList(
    methodTypeSection: AuthorizationMethodsList.MethodTypeSection,
    currentDeviceSection: AuthorizationMethodsList.DeviceInfoItem?,
    mobileDevicesSection: AuthorizationMethodsList.DeviceListSection?,
) = AuthorizationMethodsList(methodTypeSection, deviceInfoItem = currentDeviceSection, devicesSection = mobileDevicesSection)

/** The option row: the texts as its labels, the trailing action as its key. */
private fun CheckableListItem(checkableItem: MultiTextItem, trailingAction: TextAction?, spacing: ListItemSpacing? = null) =
    CheckableListItem(labels = checkableItem, key = trailingAction, delegate = spacing)

/**
 * The device texts in the item's slots: the label as caption, the primary text as title, the secondary and tertiary
 * texts as the first two descriptions, the info text as the third, the accessory (the status bullet) as status. A
 * text's missing key falls back to the item's own rule (the caption's tag, else the title's).
 */
private fun MultiTextItem(
    labelText: RichText?,
    primaryText: RichText,
    secondaryText: RichText? = null,
    tertiaryText: RichText? = null,
    accessoryText: RichText? = null,
    infoText: RichText? = null,
    testTag: String?,
    spacing: ListItemSpacing = ListItemSpacing.presetMarginNone(),
) = MultiTextItem(
    caption = labelText,
    title = primaryText,
    description = secondaryText,
    description2 = tertiaryText,
    description3 = infoText,
    status = accessoryText,
    testTag = testTag ?: (labelText ?: primaryText).testTag,
    spacing = spacing,
)

/** The device action with its enabled cell under the name this mapper passes. */
private fun TextAction(text: RichText, widgetAction: Placeholder, enabled: StateHolder<Boolean>) =
    TextAction(text, widgetAction, isEnabled = enabled)

/**
 * Puts the given text in the row's description slot.
 */
private fun TwoFlagTextRow(primaryText: RichText) = TwoFlagTextRow(description = primaryText)

/** Whether the method is locked against change (lock_authorization), and the method, under the names read here. */
private val SettingsSectionDetailsResponse.AuthorizationResponse.isChangeBlocked get() = isAuthorizationLocked
private val SettingsSectionDetailsResponse.AuthorizationResponse.authorizationMethod get() = method

/** The method names map ("SMS", "MOBILE": the AuthorizationMethod constants) under the name this mapper reads. */
private val Translations.SettingsTranslations.authorizationMethodNames get() = authorizationMethodType
