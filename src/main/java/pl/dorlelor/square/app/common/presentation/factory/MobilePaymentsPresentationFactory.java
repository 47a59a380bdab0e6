/*
 * Builds the mobile payment screens: a card agreement from a Card, a card list from an optional
 * StateHolder, and a virtual card summary from a product summary, card type and offer proposal.
 * CardFactoryHelper fills in defaults the way DefaultImpls does in the other factories.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.app.feature.mobilepayments.CardType;
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary;
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2;
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary.VirtualCardSummaryView;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal;

public interface MobilePaymentsPresentationFactory {
	AgreementPresenter createCardAgreementPresentation(Card card);

	CardListScreen2 createMobilePaymentsListPresentation(StateHolder stateHolder);

	VirtualCardSummaryView createVirtualCardSummaryPresentation(VirtualCardProductSummary productSummary, CardType cardType, OfferProposal offerProposal);

	// Fills in omitted default arguments before delegating
	public static abstract class CardFactoryHelper {

		public static CardListScreen2 createMobilePaymentsListPresentation(MobilePaymentsPresentationFactory factory, StateHolder stateHolder, int mask, Object obj) {
			// A non-null marker argument throws UnsupportedOperationException instead of calling
			// the factory.
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMobilePaymentsListPresentation");
			} else {
				// Bit 1 marks stateHolder as omitted: mask 1 forwards null, and mask 0 forwards
				// the given holder.
				if((mask & 1) != 0)
					stateHolder = null;
				return factory.createMobilePaymentsListPresentation(stateHolder);
			}
		}
	}
}
