package pl.dorlelor.square.app.feature.blik.processAgreement

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The process agreement results under the names AuthorizationResultMapper calls them by: the reduced
 * flow is the success model, the full flow the error model.
 */
object ProcessAgreementResultMapper {

    fun mapSuccess(): ProcessResultModel = ProcessAgreementFlows.instance.reducedFlow

    fun mapFailure(): ProcessResultModel = ProcessAgreementFlows.instance.fullFlow
}
