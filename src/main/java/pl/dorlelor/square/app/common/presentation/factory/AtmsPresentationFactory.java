/*
 * Builds the ATM dashboard screen through a single method that takes no arguments.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen;

public interface AtmsPresentationFactory {
	AtmsDashboardScreen createAtmsDashboardPresentation();
}
