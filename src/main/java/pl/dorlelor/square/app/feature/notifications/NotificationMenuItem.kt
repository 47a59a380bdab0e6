package pl.dorlelor.square.app.feature.notifications

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformationScreen
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperationsScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

sealed class NotificationMenuItem(
    override val title: RichText,
) : TabSelection.SelectableTab {

    class InformationItem(
        val presentation: NotificationInformationScreen,
        private val showNotification: StateHolder<Int>,
    ) : NotificationMenuItem(title = Translations.NotificationsTranslations.notifications.tabs.information) {

        override val selectedIndex: StateHolder<Int>
            get() = showNotification
    }

    class OperationsItem(
        val presentation: NotificationOperationsScreen,
        private val showNotification: StateHolder<Int>,
    ) : NotificationMenuItem(title = Translations.NotificationsTranslations.notifications.tabs.operations) {

        override val selectedIndex: StateHolder<Int>
            get() = showNotification
    }
}
