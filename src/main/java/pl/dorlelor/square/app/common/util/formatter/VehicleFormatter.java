package pl.dorlelor.square.app.common.util.formatter;

import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse;

/**
 * Contract for turning one vehicle response into display text.
 */
public interface VehicleFormatter {

    String format(VehicleResponse vehicle);
}
