/*
 * Page metadata read from snake_case fields; page_count may be missing, has_next_page is required.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Pagination(
    @SerialName("page_count")
    private val pageCount: Int? = null,
    @SerialName("has_next_page")
    val hasNextPage: Boolean
)
