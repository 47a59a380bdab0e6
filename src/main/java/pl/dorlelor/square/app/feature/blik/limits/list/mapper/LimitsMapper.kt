package pl.dorlelor.square.app.feature.blik.limits.list.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The limits change error result under the name AuthorizationResultMapper calls it by.
 */
object LimitsMapper {

    fun create(): ProcessResultModel = LimitsListMapper.INSTANCE.create()
}
