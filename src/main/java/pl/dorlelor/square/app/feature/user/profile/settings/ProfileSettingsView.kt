package pl.dorlelor.square.app.feature.user.profile.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Settings screen contract. Through ActionPresentation it can present actions, and toState yields
 * a SettingsAction for a placeholder.
 */
interface ProfileSettingsView : LifecycleOwner, ActionPresentation {
   val header: RichText

   val content: GuardedTask

   fun toState(placeholder: Placeholder): SettingsAction
}
