package pl.dorlelor.square.app.feature.insurance.domain

import kotlinx.serialization.Serializable

/**
 * Serializable wrapper that holds a single list of insurances under the name list.
 */
@Serializable
data class Insurances(
    val list: List<Insurance>,
)
