package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * The host contract for the services screen. Implementers must also provide LifecycleOwner and
 * ActionPresentation.
 */
interface ServicesDependencies : LifecycleOwner, ActionPresentation {

    val texts: RichText

    fun getNavigation(): GuardedTask

    fun createPresenter(placeholder: Placeholder): CommonMarker
}
