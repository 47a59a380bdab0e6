/*
 * Builds the credit screens: the details, repayment and schedule contracts all come from one
 * CreditDetails, while the repayment summary presenter is built from a RepaymentSummaryModel.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails;
import pl.dorlelor.square.app.feature.credit.presentation.CreditContract;
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract;
import pl.dorlelor.square.app.feature.credit.presentation.repayment.summary.RepaymentSummaryModel;
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract;

public interface CreditPresentationFactory {
	CreditContract createCreditPresentation(CreditDetails creditDetails);

	RepaymentContract createCreditRepaymentPresentation(CreditDetails creditDetails);

	ScheduleContract createCreditSchedulePresentation(CreditDetails creditDetails);

	/**
	 * Returns SummaryPresenter, the same type that the card and billing summaries return.
	 */
	SummaryPresenter createCreditRepaymentSummaryPresentation(RepaymentSummaryModel summaryModel);
}
