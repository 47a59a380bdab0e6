/*
 * Turns the push notification form's toggles and the stored push settings into the sections of the
 * push settings screen. createScreenSection is the entry point. It always builds the header with
 * the master switch, and it calls createSwitchSection and createDetailsSection only when the
 * settings list has an enabled item. Each switch row is handed the model of one of the bridge's
 * toggles, so the rows are built from the form. createBannerSection stands apart from the screen
 * section and yields a permission dialog only when permission is missing.
 */
package pl.dorlelor.square.app.feature.settings.notifications.mapper

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.settings.notifications.NotificationsSettingsAction
import pl.dorlelor.square.app.feature.settings.notifications.form.NotificationsPushForm
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.settings.NotificationsTranslations
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.TitledCheckboxItem
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

/**
 * Keeps the form bridge and the settings for its whole life and caches no section, so each call to
 * a create method builds new section objects from them.
 */
class NotificationsPushSettingsMapper(
    private val bridge: NotificationsPushForm,
    private val params: NotificationsPushSettings,
) {

    /**
     * Builds the additional options section. The hour switch is always present. The ringtone and
     * vibration rows exist only when the matching setting in params is non-null, and otherwise the
     * section gets null for them. For example, a set ringtone and a null vibration give hour and
     * ringtone rows with vibrationSwitch = null.
     */
    fun createDetailsSection(): PushNotificationsSection.SwitchesSection {

        val header = ButtonHeader(label = SettingsTranslations.pushNotifications.additionalHeader)

        val hourSwitch = TitledCheckboxItem(
            isEnabled = bridge.hourToggle.model,
            title = SettingsTranslations.pushNotifications.hourSwitch.title,
            description = SettingsTranslations.pushNotifications.hourSwitch.description
        )

        // Both start as null and stay so unless a check below fills them, which is how a missing
        // setting reaches the section.
        var ringtoneSwitch: TitledCheckboxItem? = null
        var vibrationSwitch: TitledCheckboxItem? = null

        // Only whether the ringtone setting exists is checked; its value is not read here.
        if (params.ringtone != null) {

            ringtoneSwitch = TitledCheckboxItem(
                isEnabled = bridge.newsletterToggle.model,
                title = SettingsTranslations.pushNotifications.ringtoneTitle
            )
        }

        if (params.vibration != null) {

            vibrationSwitch = TitledCheckboxItem(
                isEnabled = bridge.marketingToggle.model,
                title = SettingsTranslations.pushNotifications.vibrationTitle
            )
        }

        return PushNotificationsSection.SwitchesSection(
            header = header,
            hourSwitch = hourSwitch,
            ringtoneSwitch = ringtoneSwitch,
            vibrationSwitch = vibrationSwitch
        )
    }

    /**
     * Returns null when permission is granted, so there is no banner. Otherwise it returns a
     * dialog with cancelable true and autoDismiss false, whose single positive button carries
     * NotificationsSettingsAction.DefaultAction.
     */
    fun createBannerSection(
        isPermissionGranted: Boolean
    ): DialogPresentation? {

        return if (isPermissionGranted) {
            null
        } else {
            DialogPresentation(
                title = SettingsTranslations.pushNotifications.permissionDialog.title,
                text = SettingsTranslations.pushNotifications.permissionDialog.message,
                positiveButton = TextAction(
                    text = SettingsTranslations.pushNotifications.permissionDialog.button,
                    action = NotificationsSettingsAction.DefaultAction
                ),
                isCancelable = true,
                autoDismiss = false
            )
        }
    }

    /**
     * Assembles the whole screen. The header with the master switch is built on every call. Each
     * option section is wrapped by createReadOnlyValue and holds a built section when any entry of
     * params.list has status true, and null otherwise. An empty list, or one whose statuses are
     * all false, leaves both holders with null.
     */
    fun createScreenSection(): PushNotificationsSection {

        val headerSection = PushNotificationsSection.HeaderSection(
            header = ButtonHeader(label = SettingsTranslations.pushNotifications.header.title),
            description = SecondaryTextRow(value = SettingsTranslations.pushNotifications.header.description),
            mainSwitch = TitledCheckboxItem(
                isEnabled = bridge.masterToggle.model,
                title = SettingsTranslations.pushNotifications.mainSwitchTitle
            )
        )

        // Option sections are shown only while at least one push item is enabled
        val requiredSection = createReadOnlyValue(
            value = if (params.list.any { it.status }) {
                createSwitchSection()
            } else null
        )

        // Uses the same condition as requiredSection, so the two option sections are either both
        // built or both null.
        val additionalSection = createReadOnlyValue(
            value = if (params.list.any { it.status }) {
                createDetailsSection()
            } else null
        )

        // dialogPublisher is not passed, so the section gets the default holder from its own
        // constructor.
        return PushNotificationsSection(
            headerSection = headerSection,
            requiredOptionsSection = requiredSection,
            additionalOptionsSection = additionalSection
        )
    }

    /**
     * Builds the notification types section with four rows in this order: transaction, security,
     * payment and message. Each row takes its title and description from the push translations and
     * is bound to the bridge toggle of the same name. It does not check params, so the caller
     * decides whether it is shown.
     */
    fun createSwitchSection(): PushNotificationsSection.PushSwitchesSection {

        return PushNotificationsSection.PushSwitchesSection(
            header = ButtonHeader(label = SettingsTranslations.pushNotifications.typesHeader),
            transactionSwitch = TitledCheckboxItem(
                isEnabled = bridge.transactionToggle.model,
                title = SettingsTranslations.pushNotifications.transactionSwitch.title,
                description = SettingsTranslations.pushNotifications.transactionSwitch.description
            ),
            securitySwitch = TitledCheckboxItem(
                isEnabled = bridge.securityToggle.model,
                title = SettingsTranslations.pushNotifications.securitySwitch.title,
                description = SettingsTranslations.pushNotifications.securitySwitch.description
            ),
            paymentSwitch = TitledCheckboxItem(
                isEnabled = bridge.paymentToggle.model,
                title = SettingsTranslations.pushNotifications.paymentSwitch.title,
                description = SettingsTranslations.pushNotifications.paymentSwitch.description
            ),
            messageSwitch = TitledCheckboxItem(
                isEnabled = bridge.messageToggle.model,
                title = SettingsTranslations.pushNotifications.messageSwitch.title,
                description = SettingsTranslations.pushNotifications.messageSwitch.description
            )
        )
    }
}

/**
 * The push settings texts under the names this mapper reads them by: the section titles, the ringtone and vibration
 * switches' captions, the main switch's caption and the permission dialog.
 */
private val NotificationsTranslations.additionalHeader get() = additionalSectionTitle
private val NotificationsTranslations.typesHeader get() = requiredSectionTitle
private val NotificationsTranslations.mainSwitchTitle get() = mainSwitch
private val NotificationsTranslations.ringtoneTitle get() = ringtoneSwitch
private val NotificationsTranslations.vibrationTitle get() = vibrationSwitch
private val NotificationsTranslations.permissionDialog get() = dialog

/** A switch row: the toggle the form's bridge built for it (a ToggleSwitchItem), its title and the optional description. */
private fun TitledCheckboxItem(isEnabled: SelectionItem, title: RichText, description: RichText? = null) =
    TitledCheckboxItem(checkbox = isEnabled as ToggleSwitchItem, title = title, subtitle = description)

/** The permission dialog under the argument names this mapper passes (cancelable as isCancelable). */
private fun DialogPresentation(title: RichText, text: RichText, positiveButton: TextAction, isCancelable: Boolean, autoDismiss: Boolean) =
    DialogPresentation(title = title, text = text, positiveButton = positiveButton, cancelable = isCancelable, autoDismiss = autoDismiss)

/** The header's description row under the argument name this mapper passes. */
private fun SecondaryTextRow(value: RichText) = SecondaryTextRow(text = value)
