/*
 * Paging request holding a fixed limit and a mutable page number.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable

@Serializable
data class Paginator(
    val limit: Int,
    var page: Int
)
