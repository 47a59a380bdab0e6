/*
 * Presents the add-card step for Apple Pay. Its terms task asks the shared
 * MobilePaymentAddPresenter to check the token status, passing no token reference.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.applepay

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.card.domain.AddApplePayResponse
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.MobilePaymentAddPresenter
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory

/**
 * The constructor takes the Apple Pay response, the pay request factory, the card and the card
 * repository, but only the delegate is read in this class.
 */
class ApplePayAddPresenter(
	private val response: AddApplePayResponse,
	private val platformPaySdk: PayRequestFactory,
	private val card: Card,
	private val cardsRepository: CardRepository,
	private val delegate: MobilePaymentAddPresenter
) : BasePresentation(), AddCardScreen {

	/**
	 * Null is passed because this flow gets no reference from the wallet before the status check.
	 */
	override fun getTerms(): GuardedTask = GuardedTask(function = { delegate.checkTokenStatus(null) })
}
