package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Supplies the [ProcessResultModel] of a finished process and handles
 * its entity actions.
 */
interface ProcessResultPresenter : LifecycleOwner, ProcessResultActionHandler {
    /**
     * Content to render. Entity actions default to NoAction unless handleEntity is overridden.
     */
    val resultModel: ProcessResultModel

    /** handleEntity's shared default in the form the Java presenters delegate to it: an entity leads nowhere. */
    object ProcessResultPresenterDefaults {
        @JvmStatic
        fun resolveEntity(presenter: ProcessResultPresenter, entity: Placeholder): AuthorizationDestination =
            AuthorizationDestination.NoAction
    }
}
