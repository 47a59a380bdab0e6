package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.common.presentation.LifecycleOwner

/**
 * Supplies the [ProcessResultModel] of a finished process and handles
 * its entity actions.
 */
interface ProcessResultPresenter : LifecycleOwner, ProcessResultActionHandler {
    /**
     * Content to render. Entity actions default to NoAction unless handleEntity is overridden.
     */
    val resultModel: ProcessResultModel
}
