/*
 * Events the credit presentation emits, all marked as CommonMarker: a message to show, guarded
 * tasks to run, closing, or navigation to another screen carrying that screen's presentation
 * object.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation

sealed class CreditEvent : CommonMarker {

	/**
	 * The message state is private and can only be reached through getMessageState().
	 */
	class PresentationEvent(
		private val action: MessageState
	) : CreditEvent(), ViewPresentation {

		override fun getMessageState(): MessageState = action
	}

	/**
	 * ActionEvent and OtherActionEvent have the same shape, so a receiver can tell them apart only
	 * by their type.
	 */
	class ActionEvent(val action: GuardedTask) : CreditEvent()

	class OtherActionEvent(val action: GuardedTask) : CreditEvent()

	/**
	 * Carries no data, so one object serves every close.
	 */
	object Closed : CreditEvent()

	/**
	 * The fully qualified type is needed because the nested class name AccountScreen would
	 * otherwise shadow the account feature's AccountScreen.
	 */
	class AccountScreen(
		val presentation: pl.dorlelor.square.app.feature.account.presentation.AccountScreen
	) : CreditEvent()

	class ScheduleScreen(
		val presentation: pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract
	) : CreditEvent()

	class ExternalServiceScreen(
		val externalServicePresentation: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
	) : CreditEvent()

	class TransfersScreen(
		val presentation: pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
	) : CreditEvent()

	class HistoryScreen(
		val presentation: pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
	) : CreditEvent()

	class InsuranceScreen(
		val presentation: pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
	) : CreditEvent()

	class RepaymentScreen(
		val presentation: pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract
	) : CreditEvent()
}
