/*
 * Closed set of user actions on the credit screen, each an ActionItem. The singletons carry no
 * data, while the classes carry the account, credit, insurance, proposal or transfer presenter
 * that the action targets.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

sealed class CreditAction : ActionItem {

	object Refresh : CreditAction()
	class ShowAccountNumber(val accountNumber: AccountNumber) : CreditAction()
	class OpenAccount(val account: AccountHolder) : CreditAction()
	/**
	 * The details are private, so a handler can match this action by its type but cannot read the
	 * credit from it.
	 */
	class ShowCredit(private val creditDetails: CreditDetails) : CreditAction()
	class ShowInsurance(val creditInsurance: CreditDetails.CreditInsurance) : CreditAction()
	class ShowProposal(val proposal: ProposalHubItem) : CreditAction()
	object Dismiss : CreditAction()
	class ShowOffer(val proposal: ProposalHubItem) : CreditAction()
	object Retry : CreditAction()

	class OpenTransfer(
		val params: TransferMainPresenter,
	) : CreditAction()

}
