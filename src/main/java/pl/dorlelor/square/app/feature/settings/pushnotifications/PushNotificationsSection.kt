/*
 * Describes the push notifications screen as a header, two option sections and a dialog holder.
 * Each option section sits in a state holder whose value may be null, which is what
 * NotificationsPushSettingsMapper passes when no push item is enabled. The nested classes are
 * plain containers of the row widgets that the mapper fills.
 */
package pl.dorlelor.square.app.feature.settings.pushnotifications

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createIndexedState
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.TitledCheckboxItem

class PushNotificationsSection(
    val headerSection: HeaderSection,
    val requiredOptionsSection: StateHolder<PushNotificationsSection.PushSwitchesSection?>,
    val additionalOptionsSection: StateHolder<PushNotificationsSection.SwitchesSection?>,
    val dialogPublisher: ReadOnlyStateHolder<Pair<Int, DialogPresentation?>> = createIndexedState()
) {

    class HeaderSection(
        val header: ButtonHeader,
        val description: SecondaryTextRow,
        val mainSwitch: TitledCheckboxItem
    )

    class PushSwitchesSection(
        val header: ButtonHeader,
        val transactionSwitch: TitledCheckboxItem,
        val securitySwitch: TitledCheckboxItem,
        val paymentSwitch: TitledCheckboxItem,
        val messageSwitch: TitledCheckboxItem
    )

    /**
     * The ringtone and vibration rows are nullable because the mapper leaves them out when the
     * matching setting is absent.
     */
    class SwitchesSection(
        val header: ButtonHeader,
        val hourSwitch: TitledCheckboxItem,
        val ringtoneSwitch: TitledCheckboxItem?,
        val vibrationSwitch: TitledCheckboxItem?
    )
}
