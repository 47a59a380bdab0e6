/*
 * Device calls written as Kotlin suspend functions: fetch, remove, activate and add a device by
 * id. Only addDevice declares its result type, ConfirmationResult.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest;

public interface DeviceApi {
    Object getDevice(String deviceId, Continuation continuation);

    Object removeDevice(String deviceId, Continuation continuation);

    Object activateDevice(String deviceId, Continuation continuation);

    Object addDevice(String deviceId, AddDeviceRequest addDeviceRequest, Continuation<? super ConfirmationResult> continuation);
}
