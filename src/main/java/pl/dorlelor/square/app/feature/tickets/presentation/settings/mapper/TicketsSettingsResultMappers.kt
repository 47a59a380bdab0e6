package pl.dorlelor.square.app.feature.tickets.presentation.settings.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/** The tickets settings result as the authorization result mapper names it: the success-type deactivated status. */
object TicketsSettingsSuccessMapper {
    fun map(): ProcessResultModel = DeactivatedStatusMapper.INSTANCE.map()
}

/** The tickets settings result as the authorization result mapper names it: the error-type active status. */
object TicketsSettingsErrorMapper {
    fun map(): ProcessResultModel = ActiveStatusMapper.INSTANCE.map()
}
