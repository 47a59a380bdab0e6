/*
 * Wraps a decoded list of credit card contracts with the operations permitted on them, checked
 * through PermissionChecker.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations

/**
 * When the permitted_operations key is missing, decoding falls back to the empty set.
 */
@Serializable
data class CreditCardContracts(
    val list: List<CreditCardContract>,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
) : PermissionChecker
