/*
 * Activation event that wraps a NewDeviceResponse as its result.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse

class NewDeviceResult(val value: NewDeviceResponse) : ActivationEvent
