/*
 * Turns a resolve response into a presentation. The primary link and the first data-module link
 * are mapped up front. If there are required actions, or there are none but a pre-approved link
 * exists, the flow goes to a pending authorization presentation carrying
 * ExternalServiceOperationInfo. Only when there are no required actions and no pre-approved link
 * does the process type decide the result, through createResult.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.presentation.toExternalResource as mapToExternalResource
import pl.dorlelor.square.app.widget.RichText

object ExternalServiceResolver {
    fun resolve(
        input: ResolveResponse,
        processType: ExternalServicePresentationModel.ProcessType,
        processResultFactory: AuthorizationPresentationFactory,
        defaultScreenTitle: RichText,
    ): ExternalServicePresentation {
        // Either value may be null: with no primary link or no DATA_MODULE link, the matching
        // field in the operation info is left empty.
        val selectedResource = input.findPrimaryLink()?.toExternalResource(defaultScreenTitle)
        val updateIdentity = input.links
            .firstOrNull { it.type == ResolveResponse.Link.Type.DATA_MODULE }
            ?.toExternalResource(defaultScreenTitle)

        // Example: empty required actions with links [PREAPPROVED, another type] give a completed
        // result holding both resources, while empty actions with only the other link return early
        // through createResult.
        val processStatus = if (input.requiredActions.isEmpty()) {
            val preApprovedLink = input.links.firstOrNull { link -> link.type == ResolveResponse.Link.Type.PREAPPROVED }
            if (preApprovedLink != null) {
                ConfirmationResult.CompletedResult(
                    ExternalServiceOperationInfo(
                        input.requiredActions,
                        selectedResource,
                        preApprovedLink.toExternalResource(defaultScreenTitle),
                        preApprovedLink.proposalInfo,
                        updateIdentityDocumentResource = updateIdentity,
                        processType = processType,
                    )
                )
            } else {
                // This early return skips the pending presentation below.
                return createResult(processType, selectedResource)
            }
        } else {
            // Required actions take priority over any pre-approved link, so its resource and
            // proposal info are not passed here.
            ConfirmationResult.CompletedResult(
                ExternalServiceOperationInfo(
                    input.requiredActions,
                    selectedResource,
                    updateIdentityDocumentResource = updateIdentity,
                    processType = processType
                )
            )
        }
        // Both branches that do not return early end here, with a Refresh authorization
        // presentation built from processStatus.
        return ExternalServicePresentation.Pending(
            processResultFactory.createAuthorizationPresentation(
                FeatureAction.Refresh,
                processStatus
            )
        )
    }

    private fun createResult(
        processType: ExternalServicePresentationModel.ProcessType,
        selectedResource: ExternalResource?,
    ): ExternalServicePresentation {
        // The when has no else and covers every process type. Default, Share, HubProposal and None
        // continue to the primary resource and throw IllegalArgumentException if there is none.
        // ConfirmProcess always throws IllegalStateException. VirtualCardProcess shows its stored
        // chooser.
        return when (processType) {
            ExternalServicePresentationModel.ProcessType.DefaultProcess,
            ExternalServicePresentationModel.ProcessType.ShareProcess,
            ExternalServicePresentationModel.ProcessType.HubProposalProcess,
            ExternalServicePresentationModel.ProcessType.NoneProcess,
            -> {
                ExternalServicePresentation.Continue(
                    requireNotNull(selectedResource) { "Selected external resource cannot be null!" }
                )
            }
            ExternalServicePresentationModel.ProcessType.ConfirmProcess -> {
                throw IllegalStateException("Sylano is not supported in this process")
            }
            is ExternalServicePresentationModel.ProcessType.VirtualCardProcess -> {
                ExternalServicePresentation.ChooseProductAssociateWithVirtualCard(processType.presentation)
            }
        }
    }

    /**
     * A private wrapper, so that calls inside this object reach the top-level mapper through its
     * import alias.
     */
    private fun ResolveResponse.Link.toExternalResource(defaultScreenTitle: RichText): ExternalResource =
        mapToExternalResource(defaultScreenTitle)
}
