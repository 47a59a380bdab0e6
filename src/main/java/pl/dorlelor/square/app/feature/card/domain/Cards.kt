/*
 * Wraps a serializable list of debit cards with their permitted operations, meeting
 * PermissionChecker through the overridden permittedOperations property.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations

/**
 * If the permitted_operations key is missing, decoding falls back to PermittedOperations.empty.
 */
@Serializable
public data class Cards(
    val cards: List<Card.DebitCard>,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
) : PermissionChecker
