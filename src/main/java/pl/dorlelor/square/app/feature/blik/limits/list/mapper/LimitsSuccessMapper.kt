package pl.dorlelor.square.app.feature.blik.limits.list.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest

/**
 * The limits change success result under the name AuthorizationResultMapper calls it by.
 */
object LimitsSuccessMapper {

    fun create(request: BlikLimitsRequest): ProcessResultModel = LimitsRequestMapper.mapRequest(request)
}
