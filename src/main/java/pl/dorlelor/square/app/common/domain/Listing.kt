/*
 * Serializable wrapper holding the BaseProduct entries under the products field.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable

@Serializable
data class Listing(
    val products: List<BaseProduct>,
)
