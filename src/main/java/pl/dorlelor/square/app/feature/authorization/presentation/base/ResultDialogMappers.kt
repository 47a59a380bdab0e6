package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The generic success result AuthorizationResultMapper gives an action with no branch of its own.
 */
object SuccessDialogMapper {

    fun createSuccessDialog(): ProcessResultModel = SecondaryDestinationFactory.createState()
}

/**
 * The generic error result AuthorizationResultMapper gives an action with no branch of its own.
 */
object ErrorDialogMapper {

    fun createErrorDialog(): ProcessResultModel = PrimaryDestinationFactory.createState()
}
