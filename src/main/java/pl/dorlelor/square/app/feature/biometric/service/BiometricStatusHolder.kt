/*
 * Holds the latest biometric availability and biometric type reported through BiometricCallback in
 * two state flows, created from UNAVAILABLE and UNSUPPORTED, so a collector gets the current value
 * at once. The names are crossed: typeFlow holds availability and is returned by getStatusFlow,
 * while statusFlow holds type and is returned by getTypeFlow.
 */
package pl.dorlelor.square.app.feature.biometric.service

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType

class BiometricStatusHolder : BiometricCallback {

    private val typeFlow: MutableStateFlow<BiometricAvailability> = createStateFlow(
        BiometricAvailability.UNAVAILABLE
    )

    private val statusFlow: MutableStateFlow<BiometricType> = createStateFlow(
        BiometricType.UNSUPPORTED
    )

    override fun onTypeChanged(type: BiometricType) {
        statusFlow.value = type
    }

    override fun onAvailabilityChanged(status: BiometricAvailability) {
        typeFlow.value = status
    }

    fun getStatusFlow(): MutableStateFlow<BiometricAvailability> {
        return typeFlow
    }

    fun getTypeFlow(): MutableStateFlow<BiometricType> {
        return statusFlow
    }
}
