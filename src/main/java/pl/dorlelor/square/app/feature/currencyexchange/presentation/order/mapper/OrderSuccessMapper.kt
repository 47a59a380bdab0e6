package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/** The registered order's result screen, as the authorization result mapper asks for it: the order result of [OrderEmptyFormMapper]. */
object OrderSuccessMapper {
    fun map(): ProcessResultModel = OrderEmptyFormMapper.INSTANCE.createEmptyForm()
}
