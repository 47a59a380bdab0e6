/*
 * Declares parking screens: start-and-stop details, a time picker drawer and current parking
 * details. The drawer is wired through two callbacks, onDismiss with no argument and
 * onTimeSelected receiving a kotlinx LocalDateTime, plus a view mode. ParkingDefaults provides a
 * static helper that can substitute null for the parking response before calling the details
 * builder.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse;
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerModel;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel;
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen;

public interface ParkingPresentationFactory2 {
    StartAndStopDetailsScreen createParkingStartAndStopDetailsPresentation(StartAndStopDetailsEntryModel startAndStopDetailsEntryModel);

    /**
     * The drawer's outcome reaches the caller only through the two callbacks, and both return
     * kotlin.Unit. The wildcard on onTimeSelected also accepts a function whose parameter is a
     * supertype of LocalDateTime.
     */
    ParkingTimePickerDrawer createParkingTimePickerDrawerPresentation(ParkingTimeEntryModel parkingTimePickerDrawerModel, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, kotlin.jvm.functions.Function1<? super kotlinx.datetime.LocalDateTime, kotlin.Unit> onTimeSelected, ParkingTimePickerDrawerModel.ViewMode viewMode);

    /**
     * A null response is allowed, since the helper below passes null when the default is
     * requested.
     */
    ParkingDetailsScreen createDetailsParkingPresentation(CheckCurrentParkingResponse checkCurrentParkingResponse);

    abstract class ParkingDefaults {
        /**
         * Mask value 1 replaces the response with null, so mask 1 yields
         * createDetailsParkingPresentation(null). A non-null obj throws
         * UnsupportedOperationException before that.
         */
        public static /* synthetic */ ParkingDetailsScreen createDetailsParkingPresentation$default(ParkingPresentationFactory2 parkingPresentationFactory, CheckCurrentParkingResponse checkCurrentParkingResponse, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createDetailsParkingPresentation");
            }
            if ((mask & 1) != 0) {
                checkCurrentParkingResponse = null;
            }
            return parkingPresentationFactory.createDetailsParkingPresentation(checkCurrentParkingResponse);
        }
    }
}
