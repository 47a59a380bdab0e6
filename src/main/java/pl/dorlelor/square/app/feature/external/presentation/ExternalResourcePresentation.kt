/*
 * Adapts a fixed resource and process type to the contract, returning both unchanged on every
 * call.
 */
package pl.dorlelor.square.app.feature.external.presentation

class ExternalResourcePresentation(
    private val externalResource: ExternalResource,
    private val processType: ExternalServicePresentationModel.ProcessType,
) : ExternalContract {
    override fun getDelegate(): ExternalResource
        = externalResource

    override fun getRedirectFlow(): ExternalServicePresentationModel.ProcessType
        = processType
}
