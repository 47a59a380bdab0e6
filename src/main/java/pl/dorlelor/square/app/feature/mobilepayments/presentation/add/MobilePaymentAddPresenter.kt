/*
 * Finishes adding a card to the platform wallet. It waits for the first token event from the
 * wallet's event stream, then polls the backend until the token reference is ready, and turns the
 * outcome into a result screen through the authorization presentation factory. On success it also
 * counts the service tokens the card's issuer accepts, which decides whether a set-as-default
 * button is offered. Once polling starts, a ProfileOpened event is posted on success and on
 * failure alike.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.pollUntil
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusRequest
import pl.dorlelor.square.app.feature.card.domain.GetTokenReferenceStatusResponse
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentsException
import pl.dorlelor.square.app.feature.mobilepayments.PaymentResult
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository
import pl.dorlelor.square.app.feature.platform.pay.PayEventsProvider
import pl.dorlelor.square.app.feature.platform.pay.getPayEvents
import pl.dorlelor.square.app.feature.platform.pay.PayState
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.services.repository.ServicesRepository

class MobilePaymentAddPresenter(
    private val platformPayEventBus: PayEventsProvider,
    private val cardsRepository: CardRepository,
    private val eventRepository: EventBus,
    private val card: Card,
    private val presentationFactory: AuthorizationPresentationFactory,
    private val mobilePaymentsRepository: VirtualCardRepository,
    private val servicesSkeletonRepository: ServicesRepository,
) {

    /**
     * The token argument may be null; it is passed through unchanged as the third field of the
     * status request.
     */
    suspend fun checkTokenStatus(token: String?): ProcessResultPresenter {
        // Suspends until the first TokenAvailable state arrives. The cast holds because
        // TokenStatusFlow emits only that type, and first() stops collecting the event stream
        // after that one item.
        val tokenCompleted = TokenStatusFlow(platformPayEventBus.getPayEvents()).first() as PayState.TokenAvailable
        val tokenResult = tokenCompleted.tokenState
        // A non-Success wallet result returns the not-added screen right away, before the try.
        // That path makes no backend call and posts no ProfileOpened event.
        if (tokenResult !is PaymentResult.Success) return presentCardError(card)
        val request = GetTokenReferenceStatusRequest(card.accountName, tokenResult.token, token)
        return try {
            // The repository call repeats until the status is READY, with 5 seconds as the limit.
            // The returned value is ignored; the card-added screen follows only if pollUntil
            // returns normally.
            pollUntil(
                timeout = 5.seconds,
                predicate = { it.status == GetTokenReferenceStatusResponse.Status.READY },
                block = { cardsRepository.getTokenReferenceStatus(request) }
            )
            presentCardAddedResult(tokenResult)
        } catch (e: Exception) {
            // Rethrows cancellation if the coroutine is no longer active, so a cancelled add is
            // not turned into an error screen.
            currentCoroutineContext().ensureActive()
            presentationFactory.createAuthorizationPresentation(
                FeatureAction.Reload,
                ConfirmationResult.CompletedResult(MobilePaymentsException.INSTANCE)
            )
        } finally {
            // This runs after the success screen, after the error screen, and also when
            // ensureActive rethrows.
            eventRepository.post(EventBusEvent.ProfileEvent.ProfileOpened)
        }
    }

    private suspend fun presentCardAddedResult(result: PaymentResult.Success): ProcessResultPresenter {
        val supportedIds = filterSupportedIdList()

        // showSetAsDefaultButton is true only with two or more supported ids. For example, if
        // tokens a and b are both accepted it is true, and if only a is accepted it is false.
        return presentationFactory.createAuthorizationPresentation(
            FeatureAction.AddCardAction.AddedToPlatformPay(
                showSetAsDefaultButton = supportedIds.size > 1,
                platformPayCard = TokenReferenceRequest(result.token, card)
            ),
            ConfirmationResult.CompletedResult(Unit)
        )
    }

    private fun presentCardError(card: Card): ProcessResultPresenter = presentationFactory.createAuthorizationPresentation(
        FeatureAction.AddCardAction.NotAddedToPlatformPay(card),
        ConfirmationResult.CompletedResult(MobilePaymentsException.INSTANCE)
    )

    private suspend fun loadServiceCardIdList(): List<String> {
        // The loaded services are cast to ServicesSkeleton. Each mobile payments entry contributes
        // its tokens list, and the lists are flattened in order with duplicates kept.
        return (servicesSkeletonRepository.loadServices() as ServicesSkeleton).mobilePayments.map { feature ->
            feature.tokens
        }.flatten()
    }

    /**
     * Any exception while loading or checking gives an empty list. That only hides the
     * set-as-default button; it does not fail the add.
     */
    private suspend fun filterSupportedIdList() = try {
        // Keeps each id for which issueCard returns true for this card's issuer. The checks run
        // one after another.
        loadServiceCardIdList().filter { mobilePaymentsRepository.issueCard(it, card.issuer) }
    } catch (e: Exception) {
        emptyList()
    }

    // Passes on only the TokenAvailable states of the pay event stream.
    private class TokenStatusFlow(private val source: Flow<PayState>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            // Wraps the caller's collector so that non-token states are dropped. An exception
            // thrown by collector.emit, such as first() ending after one item, propagates out
            // through source.collect and stops the source.
            val downstream = object : FlowCollector<PayState> {
                override suspend fun emit(value: PayState) {
                    if (value is PayState.TokenAvailable) {
                        collector.emit(value)
                    }
                }
            }
            source.collect(downstream)
        }
    }
}
