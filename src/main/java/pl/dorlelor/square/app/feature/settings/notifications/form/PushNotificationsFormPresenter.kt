package pl.dorlelor.square.app.feature.settings.notifications.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
 * CHANGE operation. Each change becomes the settings to save: an update task goes to the screen through the settings
 * editor and saves them remotely, then on the device. If the save fails, dismissing the error puts the toggles back
 * to the last saved settings.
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

    private fun CoroutineScope.observeToggles() {
        form.transactionToggle.changes().onEach { edit(saved.withType(PushType.TRANSACTION, it)) }.launchIn(this)
        form.securityToggle.changes().onEach { edit(saved.withType(PushType.SECURITY, it)) }.launchIn(this)
        form.paymentToggle.changes().onEach { edit(saved.withType(PushType.PAYMENT, it)) }.launchIn(this)
        form.messageToggle.changes().onEach { edit(saved.withType(PushType.MESSAGE, it)) }.launchIn(this)
        form.hourToggle.changes().onEach { edit(saved.copy(hour = it.toPushHour())) }.launchIn(this)
        form.newsletterToggle.changes().onEach { edit(saved.copy(ringtone = it)) }.launchIn(this)
        form.marketingToggle.changes().onEach { edit(saved.copy(vibration = it)) }.launchIn(this)
    }

    /** The main switch: every toggle the form has just set (setAllEnabled) is saved as shown. */
    private fun editAll(enabled: Boolean) = edit(
        saved.copy(
            list = saved.list.map { it.copy(status = enabled) },
            hour = enabled.toPushHour(),
            ringtone = saved.ringtone?.let { enabled },
            vibration = saved.vibration?.let { enabled },
        )
    )

    private fun edit(edited: NotificationsPushSettings) {
        settingsEditor.emit(
            PushNotificationsAction.UpdateAction(
                GuardedTask(onErrorDismissClick = form::refresh) {
                    repository.savePushSettings(edited)
                    deviceSettingsRepository.savePushSettings(edited)
                    saved = edited
                }
            )
        )
    }
}

/** The hour toggle is checked for PushHour.DAY (NotificationsPushForm.hourToggle). */
private fun Boolean.toPushHour() = if (this) PushHour.DAY else PushHour.FULL

private fun NotificationsPushSettings.withType(type: PushType, status: Boolean) =
    copy(list = list.map { if (it.type == type) it.copy(status = status) else it })

/** The toggle's user changes (true when switched on). */
@Suppress("UNCHECKED_CAST")
private fun CheckboxBridge.changes(): Flow<Boolean> = changesSource.valueFlow as Flow<Boolean>
