/*
 * Builds the two BLIK screens: a transaction screen from a transaction event, and a dashboard that
 * needs no input.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen;
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionEvent;
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2;

public interface BlikPresentationFactory {
	TransactionScreen2 createBlikTransactionPresentation(TransactionEvent transactionEvent);

	DashboardScreen createBlikDashboardPresentation();
}
