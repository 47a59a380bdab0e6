package pl.dorlelor.square.app.feature.settings.notifications.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushHour
import pl.dorlelor.square.app.feature.notifications.domain.PushType
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsLocalSource
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsRemoteSource
import pl.dorlelor.square.app.feature.settings.notifications.NotificationsSettingsForm
import pl.dorlelor.square.app.feature.settings.notifications.mapper.NotificationsPushSettingsMapper
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsAction
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsSection

/**
 * The push settings form of the notifications settings screen: the toggles built from the loaded settings, the screen
 * section drawn from them (pushFormDelegate) and the main switch's form. The toggles can be changed only with the
 * CHANGE operation. Each change sends an update task to the screen through the settings editor, which saves the
 * settings as the toggles show them remotely, then on the device. If the save fails, dismissing the error puts the
 * toggles back to the last saved settings.
 */
class PushNotificationsFormPresenter(
    lifecycle: Lifecycle,
    permittedOperations: PermittedOperations,
    settings: NotificationsPushSettings,
    private val repository: NotificationPushSettingsRemoteSource,
    private val deviceSettingsRepository: NotificationPushSettingsLocalSource,
    private val settingsEditor: EventBus,
    permissionService: AppPermissionObserver,
) {
    /** The last saved settings; the toggles are built from and put back to them. */
    private var saved: NotificationsPushSettings = settings

    /** Lets one save run at a time. */
    private val saving = Mutex()

    private val form = NotificationsPushForm(
        paramsFactory = { saved },
        enabled = permittedOperations.contains(ActionType.CHANGE),
        lifecycle = lifecycle,
    )

    private val mapper = NotificationsPushSettingsMapper(form, settings)

    val pushFormDelegate: PushNotificationsSection = mapper.createScreenSection()

    init {
        NotificationsSettingsForm(
            bridge = form,
            requiredOptionsSection = pushFormDelegate.requiredOptionsSection,
            additionalOptionsSection = pushFormDelegate.additionalOptionsSection,
            mapper = mapper,
            permissionService = permissionService,
            dialogPublisher = pushFormDelegate.dialogPublisher as ReadOnlyStateHolder<Any?>,
            permittedOperations = permittedOperations,
            editSettings = ::editAll,
            stackScope = lifecycle.onStack,
        )
        lifecycle.onStack.attach { observeToggles() }
    }

    private fun CoroutineScope.observeToggles() = with(form) {
        listOf(transactionToggle, securityToggle, paymentToggle, messageToggle, hourToggle, newsletterToggle, marketingToggle)
    }.forEach { toggle -> toggle.changes().onEach { edit() }.launchIn(this) }

    /** The main switch: every toggle the form has just set (setAllEnabled) is saved as shown. */
    @Suppress("UNUSED_PARAMETER")
    private fun editAll(enabled: Boolean) = edit()

    /** The settings as the toggles show them now. */
    private fun shown() = saved.copy(
        list = saved.list.map { item -> form.toggleOf(item.type)?.let { item.copy(status = it.isOn) } ?: item },
        hour = form.hourToggle.isOn.toPushHour(),
        ringtone = saved.ringtone?.let { form.newsletterToggle.isOn },
        vibration = saved.vibration?.let { form.marketingToggle.isOn },
    )

    /**
     * The settings editor keeps only the latest update the screen has not yet taken, and the screen may run updates
     * side by side; so each update saves, one at a time, the settings as the toggles show them when it runs (a
     * change made while an earlier one saves is not lost, nor overtaken by it).
     */
    private fun edit() {
        settingsEditor.emit(
            PushNotificationsAction.UpdateAction(
                GuardedTask(onErrorDismissClick = form::refresh) {
                    saving.withLock {
                        val edited = shown()
                        repository.savePushSettings(edited)
                        deviceSettingsRepository.savePushSettings(edited)
                        saved = edited
                    }
                }
            )
        )
    }
}

/** The hour toggle is checked for PushHour.DAY (NotificationsPushForm.hourToggle). */
private fun Boolean.toPushHour() = if (this) PushHour.DAY else PushHour.FULL

private fun NotificationsPushForm.toggleOf(type: PushType) = when (type) {
    PushType.TRANSACTION -> transactionToggle
    PushType.SECURITY -> securityToggle
    PushType.PAYMENT -> paymentToggle
    PushType.MESSAGE -> messageToggle
    PushType.UNKNOWN -> null
}

private val CheckboxBridge.isOn: Boolean get() = model.isChecked.current

/** The toggle's user changes (true when switched on). */
@Suppress("UNCHECKED_CAST")
private fun CheckboxBridge.changes(): Flow<Boolean> = changesSource.valueFlow as Flow<Boolean>
