/*
 * Serializable highway settings that satisfy PermissionChecker through permittedOperations.
 */
package pl.dorlelor.square.app.feature.highway

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations

/**
 * serviceStatus is required, a missing account becomes null, and missing permitted_operations
 * becomes PermittedOperations.empty.
 */
@Serializable
data class HighwaysSettings(
    @SerialName("service_status")
    val serviceStatus: HighwayServiceStatus,
    val account: BaseProduct? = null,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty
) : PermissionChecker
