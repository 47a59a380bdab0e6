package pl.dorlelor.square.app.feature.highways.presentation.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * SettingsAction here is the vas settings type, not the gift card one.
 */
interface HighwaySettingsScreen : LifecycleOwner {

    val task: GuardedTask

    val title: RichText

    fun createSettings(placeholder: Placeholder): SettingsAction

    /** The same members under the names the presenter gives them. */
    val infoBanner: RichText

    fun handleAction(entity: Placeholder): SettingsAction

    fun loadSettings(): GuardedTask
}
