package pl.dorlelor.square.app.feature.parking.presentation.settings.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/** The parking settings result as the authorization result mapper names it: the success-type alternate section. */
object ParkingSettingsSuccessMapper {
    fun map(): ProcessResultModel = SettingsAlternateMapper.INSTANCE.map()
}

/** The parking settings result as the authorization result mapper names it: the error-type default section. */
object ParkingSettingsErrorMapper {
    fun map(): ProcessResultModel = SettingsDefaultMapper.INSTANCE.map()
}
