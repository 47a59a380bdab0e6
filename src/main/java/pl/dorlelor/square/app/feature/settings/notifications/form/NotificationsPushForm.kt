/*
 * Builds the checkbox bridges for the push notification settings: a master switch, four per-type
 * switches, an hour switch, and two switches that read the ringtone and vibration values. Each
 * bridge gets its own tap flow and a builder that turns its item into a toggle row with a
 * translated label and the form's enabled flag. Settings come from the factory on each read, so
 * refresh can push current values into the bridges after a change. setAllEnabled forces every
 * switch except the master to one value. The private helpers at the end adapt the texts, rows and
 * bridges to the shapes the form uses.
 */
package pl.dorlelor.square.app.feature.settings.notifications.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushHour
import pl.dorlelor.square.app.feature.notifications.domain.PushType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The factory is called again on every read of settings, the enabled flag is applied to every row,
 * and each bridge is given lifecycle.scope.
 */
class NotificationsPushForm(
    private val paramsFactory: () -> NotificationsPushSettings,
    private val enabled: Boolean,
    lifecycle: Lifecycle,
) {
    /**
     * Not cached, so each access returns whatever the factory returns at that moment, and repeated
     * reads within one method may see different snapshots.
     */
    val settings get() = paramsFactory.invoke()

    /**
     * Checked when at least one push type is on. For example, statuses false, true, false and
     * false give a checked master, and it is unchecked only when every status is false or the list
     * is empty.
     */
    val masterToggle: CheckboxBridge = run {
        // No replay and one buffer slot with DROP_OLDEST means tryEmit never suspends or fails. A
        // tap that a collector has not taken yet is replaced by the newer one, and a tap made
        // while nothing collects is lost.
        val masterToggleIntent = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Placeholder.create(),
            masterToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = settings.list.any { it.status },
                    action = { masterToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.master().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    // The per-type toggles show the status the item had when the form was built.
    val transactionToggle: CheckboxBridge = run {
        val transactionToggleIntent = MutableSharedFlow<PushType>(0, 1, BufferOverflow.DROP_OLDEST)
        // first throws NoSuchElementException while the form is being built if the list has no
        // TRANSACTION entry. Each of the four per-type toggles needs its type to be present.
        val pushItem = settings.list.first { it.type == PushType.TRANSACTION }
        CheckboxBridge(
            pushItem.type,
            transactionToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = pushItem.status,
                    action = { transactionToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.Transaction.title().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    val securityToggle: CheckboxBridge = run {
        val securityToggleIntent = MutableSharedFlow<PushType>(0, 1, BufferOverflow.DROP_OLDEST)
        val pushItem = settings.list.first { it.type == PushType.SECURITY }
        CheckboxBridge(
            pushItem.type,
            securityToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = pushItem.status,
                    action = { securityToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.Security.title().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    val paymentToggle: CheckboxBridge = run {
        val paymentToggleIntent = MutableSharedFlow<PushType>(0, 1, BufferOverflow.DROP_OLDEST)
        val pushItem = settings.list.first { it.type == PushType.PAYMENT }
        CheckboxBridge(
            pushItem.type,
            paymentToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = pushItem.status,
                    action = { paymentToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.Payment.title().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    val messageToggle: CheckboxBridge = run {
        val messageToggleIntent = MutableSharedFlow<PushType>(0, 1, BufferOverflow.DROP_OLDEST)
        val pushItem = settings.list.first { it.type == PushType.MESSAGE }
        CheckboxBridge(
            pushItem.type,
            messageToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = pushItem.status,
                    action = { messageToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.Message.title().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    /**
     * Only PushHour.DAY counts as checked, and any other hour value shows the switch off.
     */
    val hourToggle: CheckboxBridge = run {
        val hourToggleIntent = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Placeholder.create(),
            hourToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = settings.hour == PushHour.DAY,
                    action = { hourToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.Hour.title().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    /**
     * A null ringtone is shown as off. The flow is named after the ringtone, although this row
     * carries the newsletter label.
     */
    val newsletterToggle: CheckboxBridge = run {
        val ringtoneToggleIntent = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Placeholder.create(),
            ringtoneToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = settings.ringtone ?: false,
                    action = { ringtoneToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.newsletter().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    /**
     * A null vibration is shown as off, and this row carries the marketing label.
     */
    val marketingToggle: CheckboxBridge = run {
        val vibrationToggleIntent = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Placeholder.create(),
            vibrationToggleIntent,
            true,
            { item ->
                ToggleSwitchItem(
                    checked = settings.vibration ?: false,
                    action = { vibrationToggleIntent.tryEmit(item) },
                    name = Translations.SettingsTranslations.Notifications.marketing().title(),
                    enabled = enabled,
                )
            },
            lifecycle.scope,
        )
    }

    /**
     * Re-reads settings through the factory for each line and pushes the values into the bridges.
     * The master is recomputed with the same any rule used when it was built. This throws like the
     * constructor if a push type has gone missing from the list.
     */
    fun refresh() {
        masterToggle.setChecked(settings.list.any { it.status })
        paymentToggle.setChecked(settings.list.first { it.type == PushType.PAYMENT }.status)
        securityToggle.setChecked(settings.list.first { it.type == PushType.SECURITY }.status)
        transactionToggle.setChecked(settings.list.first { it.type == PushType.TRANSACTION }.status)
        messageToggle.setChecked(settings.list.first { it.type == PushType.MESSAGE }.status)
        hourToggle.setChecked(settings.hour == PushHour.DAY)
        marketingToggle.setChecked(settings.vibration ?: false)
        newsletterToggle.setChecked(settings.ringtone ?: false)
    }

    /**
     * Sets the seven non-master switches to the given value without reading settings, so the hour,
     * newsletter and marketing switches follow too. The master is left as it was. For example,
     * false unchecks all seven.
     */
    fun setAllEnabled(checked: Boolean) {
        paymentToggle.setChecked(checked)
        securityToggle.setChecked(checked)
        transactionToggle.setChecked(checked)
        messageToggle.setChecked(checked)
        hourToggle.setChecked(checked)
        marketingToggle.setChecked(checked)
        newsletterToggle.setChecked(checked)
    }
}

/**
 * The settings' notification texts under the chain the toggles read: the main switch, the per-type switches' titles,
 * and the ringtone and vibration switches, which the newsletter and marketing toggles show (they read
 * settings.ringtone and settings.vibration).
 */
private val Translations.SettingsTranslations.Notifications get() = PushToggleTexts

/**
 * Gives the label chain used by the toggles. Switches that take a whole text block return a
 * ToggleCaption at once, while the per-type and hour switches return a ToggleTitle that needs one
 * more title() call. That is why some call sites end in title() and others in title().title().
 */
private object PushToggleTexts {
    /**
     * A getter rather than a stored value, so every label lookup reads the notifications texts
     * again.
     */
    private val texts get() = Translations.SettingsTranslations.notifications
    fun master() = ToggleCaption(texts.mainSwitch)
    /**
     * A property, not a function, so call sites write Transaction.title().title() with no call
     * brackets after Transaction.
     */
    val Transaction get() = ToggleTitle(texts.transactionSwitch.title)
    val Payment get() = ToggleTitle(texts.paymentSwitch.title)
    val Security get() = ToggleTitle(texts.securitySwitch.title)
    val Message get() = ToggleTitle(texts.messageSwitch.title)
    val Hour get() = ToggleTitle(texts.hourSwitch.title)
    /**
     * Takes the label from the ringtone text block, and this is the label shown on the newsletter
     * row.
     */
    fun newsletter() = ToggleCaption(texts.ringtoneSwitch)
    /**
     * Takes the label from the vibration text block, and this is the label shown on the marketing
     * row.
     */
    fun marketing() = ToggleCaption(texts.vibrationSwitch)
}

/**
 * The last step of the chain, where title() returns the wrapped text unchanged.
 */
private class ToggleCaption(private val text: pl.dorlelor.square.app.widget.RichText) {
    fun title() = text
}

/**
 * One level above ToggleCaption: title() wraps the same text again, so two title() calls reach the
 * RichText.
 */
private class ToggleTitle(private val text: pl.dorlelor.square.app.widget.RichText) {
    fun title() = ToggleCaption(text)
}

/** The switch under the names the form passes: its state, the tap, its label (the accessibility text) and enabled. */
private fun ToggleSwitchItem(
    checked: Boolean,
    action: () -> Unit,
    name: pl.dorlelor.square.app.widget.RichText,
    enabled: Boolean,
) = ToggleSwitchItem(
    isChecked = pl.dorlelor.square.app.common.domain.FlowFactory.createReadOnlyValue(checked),
    descriptor = pl.dorlelor.square.app.common.domain.AccessibilityProvider.of(name),
    isEnabled = pl.dorlelor.square.app.common.domain.FlowFactory.createReadOnlyValue(enabled),
    toggle = action,
)

/**
 * The bridge for a toggle whose taps carry its push type: the bridge hands its item to the row builder and the
 * tap flow back, so both keep the item's type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Placeholder> CheckboxBridge(
    item: T,
    taps: MutableSharedFlow<T>,
    enabled: Boolean,
    convert: (T) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    scopeProvider: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(item, taps as MutableSharedFlow<Placeholder>, enabled, { convert(it as T) }, scopeProvider)

/** A tap on a placeholder toggle emits the bridge's own item, a Placeholder. */
private fun MutableSharedFlow<Placeholder>.tryEmit(item: Any?) = tryEmit(item as Placeholder)
