/*
 * Turns the operator browse filters into request query parameters under the keys category_id and
 * country_code.
 */
package pl.dorlelor.square.app.feature.highways.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class GetOperatorsBrowseQuery(
    val idCategory: String,
    val countryCode: String
) {
    fun toQueryParams(): Map<String, String> {
        return buildMap {
            // Both fields are non-null Strings.
            putIfNotNull("category_id", idCategory)
            putIfNotNull("country_code", countryCode)
        }
    }
}
