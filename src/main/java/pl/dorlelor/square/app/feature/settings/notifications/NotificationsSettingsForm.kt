/*
 * Keeps the push-notification settings screen in step with its master toggle. Construction only
 * hands a block to stackScope.attach, and that block launches two coroutines in the scope it
 * receives. One is a one-off permission request; the other collects the toggle's changes. Both
 * write the permission banner into dialogPublisher. The collector also fills or clears the
 * required and additional switch sections, where null means hidden, and reports each toggle value
 * through editSettings.
 */
package pl.dorlelor.square.app.feature.settings.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.settings.notifications.form.NotificationsPushForm
import pl.dorlelor.square.app.feature.settings.notifications.mapper.NotificationsPushSettingsMapper
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsSection
import pl.dorlelor.square.app.widget.Placeholder

internal class NotificationsSettingsForm(
    private val bridge: NotificationsPushForm,
    private val requiredOptionsSection: StateHolder<PushNotificationsSection.PushSwitchesSection?>,
    private val additionalOptionsSection: StateHolder<PushNotificationsSection.SwitchesSection?>,
    private val mapper: NotificationsPushSettingsMapper,
    private val permissionService: AppPermissionObserver,
    private val dialogPublisher: ReadOnlyStateHolder<Any?>,
    private val permittedOperations: PermittedOperations,
    private val editSettings: (Boolean) -> Unit,
    stackScope: ChangeNotifier,
) {
    init {
        // observeChanges is launched before observeEnabledState. Both are launched in the scope
        // attach supplies, so they are cancelled with it.
        stackScope.attach {
            observeChanges()
            observeEnabledState()
        }
    }

    private fun CoroutineScope.observeEnabledState() {
        // Handles every toggle value in order. Off clears both sections. On rebuilds both sections
        // from the mapper and checks the notification permission status to choose the banner.
        bridge.masterToggle.state.changes().onEach { isEnabled ->
            bridge.setAllEnabled(isEnabled = isEnabled)
            if (!isEnabled) {
                requiredOptionsSection.writeCurrent(null)
                additionalOptionsSection.writeCurrent(null)
            } else {
                requiredOptionsSection.writeCurrent(mapper.createSwitchSection())
                additionalOptionsSection.writeCurrent(mapper.createDetailsSection())
                permissionService
                    .checkIsGranted(AppPermission.NOTIFICATION)
                    .let { state ->
                        dialogPublisher.writeCurrent(mapper.createBannerSection(state.isGranted()))
                    }
            }

            // Called after the sections and banner are updated, for both on and off, so the caller
            // is told only once the screen state already matches the new value.
            editSettings(isEnabled)
        }.launchIn(this)
    }

    /**
     * Runs once per attach and requests notification permission only when CHANGE is permitted and
     * the toggle is already checked. It then publishes the banner for the answer; otherwise it
     * writes nothing and the banner is left as it was.
     */
    private fun CoroutineScope.observeChanges() {
        launch {
            if (permittedOperations.contains(ActionType.CHANGE) && bridge.masterToggle.item.isChecked.value) {
                val isGranted =
                    permissionService.requestPermission(AppPermission.NOTIFICATION)
                dialogPublisher.writeCurrent(mapper.createBannerSection(isGranted))
            }
        }
    }
}

// The bridges, the form and the permission service under the names and forms this form calls.

/** The toggle's user changes (true when switched on). */
private val CheckboxBridge.state get() = ToggleChanges(changesSource)

/**
 * Exposes the toggle's change source as a Boolean flow. The generic cast is unchecked at runtime,
 * so a non-Boolean value would only fail where the collector uses it as a Boolean.
 */
private class ToggleChanges(private val source: ValueFlowSource) {
    @Suppress("UNCHECKED_CAST")
    fun changes(): Flow<Boolean> = source.valueFlow as Flow<Boolean>
}

/** The switch's checked state as it stands. */
private val StateHolder<Boolean>.value get() = current

/** The toggle's switch (its model), whose checked state the form reads. */
private val CheckboxBridge.item get() = model

/**
 * Forwards the toggle value under the form's checked parameter name.
 */
private fun NotificationsPushForm.setAllEnabled(isEnabled: Boolean) = setAllEnabled(checked = isEnabled)

/** The permission check's status (the Java observer's suspend call returns it untyped). */
private fun Any?.isGranted() = (this as PermissionStatus).isGranted

/** The permission request's answer (untyped from the Java observer): granted or not. */
private fun NotificationsPushSettingsMapper.createBannerSection(isPermissionGranted: Any?) =
    createBannerSection(isPermissionGranted as Boolean)
