/*
 * Bundles what the resolver passes to the authorization presentation: the required actions, the
 * chosen resource, optional pre-approved and identity-update data, and the process type.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.feature.external.domain.ResolveResponse

data class ExternalServiceOperationInfo(
    val requiredActions: List<ResolveResponse.RequiredAction>,
    val selectedResource: ExternalResource?,
    val preApprovedResource: ExternalResource? = null,
    val preApprovedProposalInfo: ResolveResponse.Link.ProposalInfo? = null,
    val updateIdentityDocumentResource: ExternalResource? = null,
    val processType: ExternalServicePresentationModel.ProcessType
)
