/*
 * Builds the card feature's screens: limit, PIN and activation changes for a Card, debit and
 * credit card lists, repayment and spread screens, operation authorization and summaries. Inputs
 * are domain models, placeholders or ids, and each method returns its own view type. DefaultImpls
 * supplies null for omitted state holders and placeholders before calling back into the factory.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import java.util.List;

import kotlin.jvm.functions.Function1;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.feature.authorization.presentation.card.CardAuthorizationPresenter;
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;
import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest;
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract;
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel;
import pl.dorlelor.square.app.feature.card.presentation.CardScreen;
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationView;
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView;
import pl.dorlelor.square.app.feature.card.presentation.changepin.CardChangePinView;
import pl.dorlelor.square.app.feature.card.presentation.credit.CreditCardView;
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardView;
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentAction;
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen;
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen;
import pl.dorlelor.square.app.feature.common.details.DetailsScreen;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CardPresentationFactory {
	/**
	 * Takes the same RepaymentAction as createRepaymentPresentation below but is a separate
	 * method, so implementers may build a different RepaymentScreen from it.
	 */
	RepaymentScreen createRepaymentDetailsPresentation(RepaymentAction repaymentAction);

	CardChangeLimitsView createChangeLimitsPresentation(Card card);

	CardChangePinView createChangePinPresentation(Card card);

	CardActivationView createActivationPresentation(Card card);

	/**
	 * Both arguments may arrive as null when the list is built through DefaultImpls with the
	 * matching mask bits set.
	 */
	CardScreen createDebitCardListPresentation(StateHolder stateHolder, IdentifiablePlaceholder identifiablePlaceholder);

	DebitCardView createDebitCardPresentation(Card.DebitCard debitCard);

	CardAuthorizationPresenter createCardOperationPresentation(Card card, CardsChangeRequest.Operation operation);

	DetailsScreen createCommonDetailsPresentation(Placeholder placeholder);

	/**
	 * The credit list can be selected by card id here or by contract id below, and both also take
	 * a StateHolder.
	 */
	CardScreen createCreditCardListByCardIdPresentation(StateHolder stateHolder, String cardId);

	CardScreen createCreditCardListByContractIdPresentation(StateHolder stateHolder, String contractId);

	/**
	 * Takes a contract, a raw List and a Function1 callback, all passed as given.
	 */
	CreditCardView createCreditPresentation(CreditCardContract creditCardContract, List list, Function1 callback);

	/**
	 * Builds the summary step from a SpreadableSummaryModel and returns SummaryPresenter, the same
	 * type the billing and credit factories return.
	 */
	SummaryPresenter createCardSummaryPresentation(SpreadableSummaryModel spreadableSummaryModel);

	RepaymentScreen createRepaymentPresentation(RepaymentAction repaymentAction);

	/**
	 * The spread screen and the common details screen are both built from a bare Placeholder.
	 */
	SpreadScreen createSpreadPresentation(Placeholder placeholder);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		/**
		 * Only stateHolder (bit 1) has a default. Bit 2 is ignored, so cardId is always forwarded.
		 */
		public static CardScreen createCreditCardListByCardIdPresentation(CardPresentationFactory factory, StateHolder stateHolder, String cardId, int mask, Object obj) {
			// A non-null trailing object signals a super call with defaults, which is rejected
			// with UnsupportedOperationException.
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createCreditCardListByCardIdPresentation");
			} else {
				// For example, mask 1 and mask 3 both forward null for stateHolder and pass the
				// given cardId through unchanged.
				if((mask & 1) != 0)
					stateHolder = null;
				return factory.createCreditCardListByCardIdPresentation(stateHolder, cardId);
			}
		}

		/**
		 * Same rule as the by-card-id variant: bit 1 nulls stateHolder, and contractId is always passed.
		 */
		public static CardScreen createCreditCardListByContractIdPresentation(CardPresentationFactory factory, StateHolder stateHolder, String contractId, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createCreditCardListByContractIdPresentation");
			} else {
				// Mask 0 forwards stateHolder as given, while any odd mask replaces it with null.
				if((mask & 1) != 0)
					stateHolder = null;
				return factory.createCreditCardListByContractIdPresentation(stateHolder, contractId);
			}
		}

		public static CardScreen createDebitCardListPresentation(CardPresentationFactory factory, StateHolder stateHolder, IdentifiablePlaceholder identifiablePlaceholder, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createDebitCardListPresentation");
			} else {
				// Each argument has its own bit: mask 1 nulls only stateHolder, mask 2 nulls only
				// the placeholder, and mask 3 nulls both.
				if((mask & 1) != 0)
					stateHolder = null;
				if((mask & 2) != 0)
					identifiablePlaceholder = null;
				// Whatever the mask, the call goes through the factory's own abstract method, so
				// the implementation decides how null inputs are handled.
				return factory.createDebitCardListPresentation(stateHolder, identifiablePlaceholder);
			}
		}
	}
}
