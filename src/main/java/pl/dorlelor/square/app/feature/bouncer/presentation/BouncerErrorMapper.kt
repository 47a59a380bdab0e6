package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The keep-client offer's failure result under the name AuthorizationResultMapper calls it by: the bouncer's error
 * screen, which BouncerPresenterFactory builds.
 */
object BouncerErrorMapper {

    fun map(): ProcessResultModel = BouncerPresenterFactory.instance.buildScreen()
}
