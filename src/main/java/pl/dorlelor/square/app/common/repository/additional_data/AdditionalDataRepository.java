/*
 * Declares a synchronous getter for the app's AdditionalData.
 */
package pl.dorlelor.square.app.common.repository.additional_data;

import pl.dorlelor.square.app.common.domain.AdditionalData;

public interface AdditionalDataRepository {
    AdditionalData getAdditionalData();
}
