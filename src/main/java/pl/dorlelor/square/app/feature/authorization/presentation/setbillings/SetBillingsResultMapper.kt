package pl.dorlelor.square.app.feature.authorization.presentation.setbillings

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The set billings success result under the name AuthorizationResultMapper calls it by.
 */
object SetBillingsResultMapper {

    fun map(): ProcessResultModel = SetBillingsStates.INSTANCE.createSetBillingsState()
}
