package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/** The registered notification's result screen, as the authorization result mapper asks for it: the result of [NotificationEmptyFormMapper]. */
object NotificationSuccessMapper {
    fun map(): ProcessResultModel = NotificationEmptyFormMapper.INSTANCE.createEmptyForm()
}
