/*
 * Turns one ParkingHistoryRequest into a PaginatedUseCase built for that request.
 */
package pl.dorlelor.square.app.feature.parking.usecase;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest;

public interface ParkingHistoryUseCaseFactory {
    PaginatedUseCase create(ParkingHistoryRequest request);
}
