/*
 * Builds the billing and fee statement screens. One view is keyed by a purchase selection and an
 * optional class, and a summary presenter is built from a settings request. Three further variants
 * share the same selection, summary list and MutableStateFlow arguments. DefaultImpls fills in a
 * null class when the caller omits it.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import java.util.List;

import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableStateFlow;

import pl.dorlelor.square.app.common.domain.PurchaseSelection;
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsContent;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsFullView;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsSettingsView;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView;

public interface BillingsPresentationFactory {
	BillingsStatementsView createBillingsAndFeeStatementsPresentation(PurchaseSelection purchaseSelection, KClass cls);

	SummaryPresenter createBillingsSummaryPresentation(BillingsAndFeeStatementsSettingsRequest settingsRequest);

	/**
	 * The three list-based factories take identical arguments and differ only in the view type
	 * they return.
	 */
	BillingsStatementsSettingsView createBillingsStatementsSummaryPresentation(PurchaseSelection purchaseSelection, List summaryList, MutableStateFlow flow);

	BillingsStatementsFullView createBillingsStatementsPresentation(PurchaseSelection purchaseSelection, List summaryList, MutableStateFlow flow);

	BillingsStatementsContent createBillingsFeeStatementsPresentation(PurchaseSelection purchaseSelection, List summaryList, MutableStateFlow flow);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static BillingsStatementsView createBillingsAndFeeStatementsPresentation(BillingsPresentationFactory factory, PurchaseSelection purchaseSelection, KClass cls, int mask, Object obj) {
			// A non-null trailing marker throws before any factory call is made.
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createBillingsAndFeeStatementsPresentation");
			} else {
				// Bit 2 marks cls as omitted, so mask 2 forwards null and mask 0 forwards the
				// given class; purchaseSelection is always passed through.
				if((mask & 2) != 0)
					cls = null;
				return factory.createBillingsAndFeeStatementsPresentation(purchaseSelection, cls);
			}
		}
	}
}
