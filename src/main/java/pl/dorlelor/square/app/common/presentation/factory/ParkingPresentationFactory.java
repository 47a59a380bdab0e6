/*
 * Builds the parking screens: the main screen for a tab, vehicle details, settings, and three
 * agreement presenters that take no input. It extends ParkingPresentationFactory2, and
 * DefaultImpls supplies null for an omitted tab or vehicle response.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab;
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse;
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen;
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2;
import pl.dorlelor.square.app.feature.parking.presentation.settings.SettingsScreen;

public interface ParkingPresentationFactory
	extends ParkingPresentationFactory2 {
	ParkingScreen createParkingPresentation(ParkingTab parkingTab);

	/**
	 * stateHasData is required on every call; only the vehicle response may be omitted through
	 * DefaultImpls.
	 */
	VehicleDetailsScreen2 createParkingVehicleDetailsPresentation(boolean stateHasData, VehicleResponse vehicleResponse);

	/**
	 * All three agreement methods return AgreementPresenter, the same type
	 * MobilePaymentsPresentationFactory returns for a card agreement.
	 */
	AgreementPresenter createParkingAgreementPresentation();

	AgreementPresenter createParkingAgreementListPresentation();

	AgreementPresenter createParkingAgreementDetailsPresentation();

	SettingsScreen createParkingSettingsPresentation(boolean stateHasData);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static ParkingScreen createParkingPresentation(ParkingPresentationFactory factory, ParkingTab parkingTab, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createParkingPresentation");
			} else {
				// Bit 1 marks the tab as omitted, so mask 1 opens the screen with a null
				// ParkingTab.
				if((mask & 1) != 0)
					parkingTab = null;
				return factory.createParkingPresentation(parkingTab);
			}
		}

		public static VehicleDetailsScreen2 createParkingVehicleDetailsPresentation(ParkingPresentationFactory factory, boolean stateHasData, VehicleResponse vehicleResponse, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createParkingVehicleDetailsPresentation");
			} else {
				// Bit 2 stands for the second argument: mask 2 nulls vehicleResponse, while
				// stateHasData has no default and is always forwarded.
				if((mask & 2) != 0)
					vehicleResponse = null;
				return factory.createParkingVehicleDetailsPresentation(stateHasData, vehicleResponse);
			}
		}
	}
}
