package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Presenter for benefit details, exposing the load task, the header text and the screen route.
 */
interface BenefitsDetailsPresenter : ActionPresentation, LifecycleOwner {

    val resource: GuardedTask

    val header: RichText

    fun createScreen(next: Placeholder): DetailsRoute

    /** [resource] and [createScreen] under the names the details view model writes them by. */
    fun generateResource(): GuardedTask

    fun mapAction(entity: Placeholder): DetailsRoute
}
