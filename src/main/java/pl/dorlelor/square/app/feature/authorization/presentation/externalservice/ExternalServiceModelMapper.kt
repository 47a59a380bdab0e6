/*
 * Turns the outcome of an external service step into a ProcessResultModel screen made of a title,
 * a text body and navigation buttons. resolveState reads the first entry of requiredActions to
 * choose a marketing-agreements, identity-document or pre-approved-proposal screen. Each builder
 * falls back to PrimaryDestinationFactory.createState() when the resource it needs is null.
 * Buttons open an external resource, leave, or continue through createProcessAction, which picks
 * the next action from processType and throws for inputs it cannot continue. mapError maps a
 * failed call to the proposal hub state or the default state, and the object keeps no state
 * between calls.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.externalservice

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.ExternalServiceAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.PrimaryDestinationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultBlocked
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse.RequiredAction
import pl.dorlelor.square.app.feature.external.presentation.ExternalResourcePresentation
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType
import pl.dorlelor.square.app.feature.external.presentation.ExternalServiceOperationInfo
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubScreenFactory
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.ExternalServiceTranslations

object ExternalServiceModelMapper {

    /**
     * Builds the screen shown when an external service call fails. The error is typed Any?, so
     * anything that is not a Throwable reaches the resolver as null and then lands in the default
     * branch.
     */
    fun mapError(error: Any?): ProcessResultModel {
        // The message is resolved up front for every input, but only the blacklist branch below
        // passes it on.
        val errorMessage = ErrorResolver.resolveErrorMessage(error as? Throwable)
        return when (error) {
            is ApiException -> {
                when (error.errorResponse.resolveErrorCode()) {
                    // Only the blacklist code sends the user to the proposal hub state built with
                    // the resolved message; every other ApiException code, and every
                    // non-ApiException error, gets PrimaryDestinationFactory.createState().
                    ErrorResponse.ErrorCode.SPN_CLIENT_ON_BLACK_LIST -> ProposalHubScreenFactory.INSTANCE.createHubState(errorMessage)
                    else -> PrimaryDestinationFactory.createState()
                }
            }
            else -> PrimaryDestinationFactory.createState()
        }
    }

    /**
     * Maps the operation info to its result screen. Only the skippable identity-document branch
     * receives the actions left after the first one; the other branches drop them.
     */
    fun resolveState(input: ExternalServiceOperationInfo): ProcessResultModel {
        // The first required action picks the screen; the remaining ones are passed on.
        val requiredActions = ArrayDeque(input.requiredActions)
        // removeFirstOrNull both reads and removes the head, so requiredActions now holds only the
        // rest; an empty list gives null and falls to the proposal screen. Example:
        // [IDENTITY_DOCUMENT_UPDATE_SKIPPABLE, MARKETING_AGREEMENTS_REQUIRED] builds the skippable
        // screen with [MARKETING_AGREEMENTS_REQUIRED] still queued.
        return when (requiredActions.removeFirstOrNull()) {
            RequiredAction.MARKETING_AGREEMENTS_REQUIRED -> buildSkipState(input)
            // The skippable action leads to the builder with a blocked header and a fallback
            // button, while the forced action below leads to the builder whose second button only
            // leaves.
            RequiredAction.IDENTITY_DOCUMENT_UPDATE_SKIPPABLE -> buildForceUpdateState(input, requiredActions)
            RequiredAction.IDENTITY_DOCUMENT_UPDATE_FORCED -> buildUpdateState(input)
            else -> buildProposalState(input)
        }
    }

    //region BUILD STATE
    private fun buildProposalState(operationInfo: ExternalServiceOperationInfo): ProcessResultModel {
        // The pre-approved offer is shown only when both the resource and its proposal info are
        // present; if either is null, the default state at the end is returned instead.
        if (operationInfo.preApprovedResource != null && operationInfo.preApprovedProposalInfo != null) {
            val headerType = ProcessResultError
            val title = ExternalServiceTranslations.proposal.preApproved.title
            val message = ExternalServiceTranslations.proposal.preApproved
                .message(operationInfo.preApprovedProposalInfo!!.amount?.let { MoneyOptionsMapper.toLabel(it) } ?: "".createPlainText())
            val body = listOf(ProcessResultTextItem(message))
            val primaryMessage = ExternalServiceTranslations.proposal.preApproved.primaryButton
            val secondaryMessage = ExternalServiceTranslations.proposal.preApproved.secondaryButton
            // The primary button opens the pre-approved resource with the current processType; the
            // secondary one continues through createProcessAction, which can throw while this list
            // is built.
            val messages = listOf(
                ProcessResultNavigationMessage(
                    primaryMessage, ProcessResultEntityDestination(
                        ExternalServiceAction.OpenExternalService(
                            params = ExternalResourcePresentation(
                                externalResource = operationInfo.preApprovedResource!!,
                                processType = operationInfo.processType
                            )
                        )
                    )
                ),
                ProcessResultNavigationMessage(
                    secondaryMessage, createProcessAction(operationInfo)
                )
            )
            return ProcessResultModel(headerType, title, body, messages = messages)
        }
        return PrimaryDestinationFactory.createState()
    }

    /**
     * Marketing-agreements screen. It has no null guard of its own: the primary button depends on
     * createProcessAction, so a missing selectedResource or a ConfirmProcess type throws while
     * this screen is being built, not when the button is pressed.
     */
    private fun buildSkipState(operationInfo: ExternalServiceOperationInfo): ProcessResultModel {
        val headerType = ProcessResultError
        val title = ExternalServiceTranslations.marketing.agreementsRequired.title
        val body = listOf(ProcessResultTextItem(ExternalServiceTranslations.marketing.agreementsRequired.message))
        // The second button pairs the common leave label with ExternalServiceAction.Leave.
        val messages = listOf(
            ProcessResultNavigationMessage(
                ExternalServiceTranslations.marketing.agreementsRequired.primaryButton, createProcessAction(operationInfo)
            ),
            ProcessResultNavigationMessage(
                Translations.common.leave, ProcessResultEntityDestination(ExternalServiceAction.Leave)
            )
        )
        return ProcessResultModel(headerType, title, body, messages = messages)
    }

    /**
     * Screen for the forced identity-document update: error header, forced message, a button that
     * opens the update resource and a second button bound to Leave, so neither button continues
     * the process. Without an update resource it returns the default state.
     */
    private fun buildUpdateState(operationInfo: ExternalServiceOperationInfo): ProcessResultModel {
        // let only names the value here; the null check is the if inside, and both of its branches
        // return.
        operationInfo.updateIdentityDocumentResource.let { updateResource ->
            if (updateResource != null) {
                val headerType = ProcessResultError
                val title = ExternalServiceTranslations.identityDocument.title
                val body = listOf(
                    ProcessResultTextItem(
                        ExternalServiceTranslations.identityDocument.forcedMessage
                    )
                )
                val primaryMessage = ExternalServiceTranslations.identityDocument.primaryButton
                val secondaryMessage = ExternalServiceTranslations.identityDocument.forcedSecondaryButton
                val messages = listOf(
                    ProcessResultNavigationMessage(
                        primaryMessage, ProcessResultEntityDestination(
                            ExternalServiceAction.OpenExternalService(
                                params = ExternalResourcePresentation(
                                    externalResource = updateResource,
                                    processType = operationInfo.processType
                                )
                            )
                        )
                    ),
                    ProcessResultNavigationMessage(
                        secondaryMessage, ProcessResultEntityDestination(ExternalServiceAction.Leave)
                    )
                )
                return ProcessResultModel(headerType, title, body, messages = messages)
            }
            return PrimaryDestinationFactory.createState()
        }
    }

    /**
     * Screen for the skippable identity-document update with a blocked header. The primary button
     * opens the update resource; the secondary one skips it through buildFallbackAction, which
     * either continues the process or replays the remaining required actions.
     */
    private fun buildForceUpdateState(
        operationInfo: ExternalServiceOperationInfo,
        actions: List<RequiredAction>
    ): ProcessResultModel {
        // ?.let runs the block only for a non-null resource, and the block always returns, so the
        // default state after it is reached only when the resource is null.
        operationInfo.updateIdentityDocumentResource?.let { updateResource ->
            val headerType = ProcessResultBlocked
            val title = ExternalServiceTranslations.identityDocument.title
            val body = listOf(
                ProcessResultTextItem(
                    ExternalServiceTranslations.identityDocument.skippableMessage
                )
            )
            val primaryMessage = ExternalServiceTranslations.identityDocument.primaryButton
            val secondaryMessage = ExternalServiceTranslations.identityDocument.skippableSecondaryButton
            val messages = listOf(
                ProcessResultNavigationMessage(
                    primaryMessage, ProcessResultEntityDestination(
                        ExternalServiceAction.OpenExternalService(
                            ExternalResourcePresentation(
                                externalResource = updateResource,
                                processType = operationInfo.processType
                            )
                        )
                    )
                ),
                ProcessResultNavigationMessage(
                    text = secondaryMessage, destination = buildFallbackAction(operationInfo, actions)
                )
            )
            return ProcessResultModel(headerType, title, body, messages = messages)
        }
        return PrimaryDestinationFactory.createState()
    }
    //endregion

    private fun buildFallbackAction(
        operationInfo: ExternalServiceOperationInfo,
        requiredActions: List<RequiredAction>
    ): ProcessResultDestination {
        // Chooses what skipping leads to. With no actions left, the process continues directly.
        // Otherwise it emits a Refresh ProcessResult whose CompletedResult carries a copy of the
        // operation info with requiredActions replaced by the remaining ones, so resolving that
        // copy again starts from the next action.
        return if (requiredActions.isEmpty())
            createProcessAction(operationInfo)
        else {
            ProcessResultEntityDestination(
                action = AuthorizationAction2.ProcessResult(
                    operationType = FeatureAction.Refresh,
                    operationStatus = ConfirmationResult.CompletedResult(
                        data = operationInfo.copy(
                            requiredActions = requiredActions
                        )
                    )
                )
            )
        }
    }

    /**
     * Picks the destination that continues the process for each processType. The when is used as
     * an expression with no else branch, so it must cover every type and a new ProcessType needs a
     * case here.
     */
    private fun createProcessAction(operationInfo: ExternalServiceOperationInfo): ProcessResultDestination {
        return when (operationInfo.processType) {
            ProcessType.NoneProcess, ProcessType.ShareProcess, ProcessType.DefaultProcess, ProcessType.HubProposalProcess -> {
                // These four types all open selectedResource; when it is null an
                // IllegalArgumentException is thrown and propagates out of whichever screen
                // builder called this.
                operationInfo.selectedResource?.let {
                    ProcessResultEntityDestination(
                        AuthorizationAction2.ExternalServiceAction.OpenExternalService(
                            params = ExternalResourcePresentation(
                                externalResource = it,
                                processType = operationInfo.processType
                            )
                        )
                    )
                }
                    ?: throw IllegalArgumentException("Selected resource cannot be null!")
            }
            is ProcessType.VirtualCardProcess -> {
                // VirtualCardProcess carries its own presentation, which is read through the
                // explicit cast and passed to the product-choice action.
                ProcessResultEntityDestination(
                    AuthorizationAction2.ChooseProductAssociateWithVirtualCard(
                        (operationInfo.processType as ProcessType.VirtualCardProcess).presentation
                    )
                )
            }
            ProcessType.ConfirmProcess -> {
                // ConfirmProcess cannot be continued from here and always throws
                // IllegalStateException, so any builder that reaches this call fails for this
                // type.
                throw IllegalStateException("AML and Document verification is not supported in ExternalServiceModel.ProcessType.Sylano")
            }
        }
    }
}
