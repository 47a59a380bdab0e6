/*
 * Adds handling for specific operation types to the shared operation presentation once a pending
 * confirmation completes. processResult picks a branch by operation type. Finish closes the flow.
 * Virtual card orders and Google Pay or Apple Pay additions read a nested response from
 * ConfirmationDetails and ask the action handler for a destination. A channel status change may
 * lead to a profile blockade. Each handler call must return one particular
 * AuthorizationDestination subtype, or an IllegalStateException is thrown. Types not matched here
 * go to the superclass.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.domain.AddApplePayResponse
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayResponse
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Every argument is also passed to the superclass. operationType, presentationFactory and
 * processResultActionHandler are kept as properties because the branches below use them again.
 */
class AuthorizationResultProcessor(
    private val operationType: FeatureAction,
    operationResult: ConfirmationResult.PendingConfirmation,
    private val presentationFactory: ValueSupplier<*>,
    confirmOperationUseCase: PostprocessedUseCase,
    coroutineScope: CoroutineScope,
    confirmationsRepository: ConfirmationRepository,
    private val processResultActionHandler: ProcessResultActionHandler,
) : AbstractOperationPresentation(
    operationType = operationType,
    operationResult = operationResult,
    presentationFactory = presentationFactory,
    confirmOperationUseCase = confirmOperationUseCase,
    coroutineScope = coroutineScope,
    confirmationsRepository = confirmationsRepository,
    processResultActionHandler = processResultActionHandler,
) {
    override fun processResult(result: ConfirmationResult.CompletedResult): PresentationResult {
        // The when smart-casts operationType, so each branch can read fields of its own subtype,
        // such as card, without a further cast.
        return when (operationType) {
            is FeatureAction.Finish -> PresentationResult.CloseResult
            is FeatureAction.AddCardAction.MakeVirtualCardOrder -> orderVirtualCard(result, operationType)

            is FeatureAction.AddCardAction.AddToGooglePayAgreementStep -> {
                // Unlike the virtual card order, this branch has no fallback. A response that is
                // not ConfirmationDetails, or that has no Google Pay tokenize data, throws
                // IllegalArgumentException.
                val response = (result.response as? ConfirmationDetails)
                    ?.response
                    ?.cardsTokenizeGooglePay
                    ?: throw IllegalArgumentException("Required value was null.")

                openGooglePayAddCard(operationType.card, response)
            }

            is FeatureAction.AddCardAction.AddToApplePay -> {
                // Same rule as the Google Pay branch: missing Apple Pay data throws instead of
                // showing a summary.
                val response = (result.response as? ConfirmationDetails)
                    ?.response
                    ?.cardsAddApplePay
                    ?: throw IllegalArgumentException("Required value was null.")

                openApplePayAddCard(operationType.card, response)
            }

            is FeatureAction.SecurityAction.ChangeChannelStatus -> {
                handleChannelTurnedOff(
                    operationResult = result,
                    operationType = operationType
                )
            }

            else -> super.processResult(result)
        }
    }

    private fun handleChannelTurnedOff(
        operationResult: ConfirmationResult.CompletedResult,
        operationType: FeatureAction.SecurityAction.ChangeChannelStatus
    ): PresentationResult {
        // The blockade is chosen only when all three checks hold: the channel is BM, it was ACTIVE
        // before the change (so the change turns it off), and the confirmation status is ACCEPTED.
        // For example, BM, ACTIVE and a status other than ACCEPTED goes to the superclass, and so
        // does any other channel type.
        return if (
            operationType.channelType == ChannelType.BM
            && operationType.currentChannelStatus == ChannelStatus.ACTIVE
            && (operationResult.response as? ConfirmationDetails)?.status == ConfirmationDetails.Status.ACCEPTED
        ) {
            // The handler must answer with OpenProfileBlockade, whose presentation becomes the
            // BlockadeResult. Any other destination throws.
            val action = processResultActionHandler.handleEntity(
                AuthorizationAction2.ProfileBlockade(
                    blockadeReason = BlockadeReason.MOBILE_BANKING_CHANNEL_TURNED_OFF
                )
            )
            PresentationResult.BlockadeResult(
                (action as? AuthorizationDestination.OpenProfileBlockade)?.presentation
                    ?: throw IllegalStateException("$action is not type of ProcessResultAction.OpenProfileBlockade")
            )
        } else {
            super.processResult(operationResult)
        }
    }

    /**
     * Asks the handler for the Apple Pay add-card flow. Only a MobilePaymentAction destination is
     * accepted, and its presentation is wrapped in AddCardResult.
     */
    private fun openApplePayAddCard(card: Card, addApplePayResponse: AddApplePayResponse): PresentationResult.AddCardResult {
        val presentation = when (val action =
            processResultActionHandler.handleEntity(
                AuthorizationAction2.AddCardToApplePay(
                    card = card,
                    response = addApplePayResponse
                )
            )
        ) {
            is AuthorizationDestination.MobilePaymentAction -> action.presentation
            else -> throw IllegalStateException("$action is not type of ProcessResultAction.OpenAddCardToPlatformPayProcess")
        }

        return PresentationResult.AddCardResult(presentation)
    }

    /**
     * Same as the Apple Pay path but with the Google Pay tokenize response. The same
     * MobilePaymentAction destination type is required.
     */
    private fun openGooglePayAddCard(card: Card, tokenizeGooglePayResponse: TokenizeGooglePayResponse): PresentationResult.AddCardResult {
        val presentation = when (val action =
            processResultActionHandler.handleEntity(
                AuthorizationAction2.AddCardToGooglePay(
                    card = card,
                    response = tokenizeGooglePayResponse
                )
            )
        ) {
            is AuthorizationDestination.MobilePaymentAction -> action.presentation
            else -> throw IllegalStateException("$action is not type of ProcessResultAction.OpenAddCardToPlatformPayProcess")
        }

        return PresentationResult.AddCardResult(presentation)
    }

    private fun orderVirtualCard(
        operationResult: ConfirmationResult.CompletedResult,
        operationType: FeatureAction.AddCardAction.MakeVirtualCardOrder,
    ): PresentationResult {
        val virtualCardOrderResponse = (operationResult.response as? ConfirmationDetails)
            ?.response
            ?.virtualCardOrderResponse

        // A missing virtual card order response is not an error here. The flow shows a summary
        // instead.
        return if (virtualCardOrderResponse != null) {
            // The handler must return OpenOrderVirtualCardProgress, whose presentation becomes the
            // VirtualCardOrderResult. Any other destination throws.
            val action = processResultActionHandler.handleEntity(
                AuthorizationAction2.MakeVirtualCardOrder(
                    response = virtualCardOrderResponse,
                    operationType = operationType
                )
            )
            PresentationResult.VirtualCardOrderResult(
                presentation = (action as? AuthorizationDestination.OpenOrderVirtualCardProgress)?.presentation
                    ?: throw IllegalStateException("$action is not type of ProcessResultAction.OrderVirtualCardProgress")
            )
        } else {
            // The supplier must yield an AuthorizationProcessFactory. The hard cast throws
            // ClassCastException for any other value. The summary presenter is built from the
            // completed result and this class's action handler.
            PresentationResult.SummaryResult(presentation = (presentationFactory.get() as AuthorizationProcessFactory).createPresenter(operationResult, processResultActionHandler))
        }
    }
}
