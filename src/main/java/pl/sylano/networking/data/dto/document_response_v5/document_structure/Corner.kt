/*
 * Holds one point as nullable integer x and y coordinates.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

data class Corner(
    val x: Int?,
    val y: Int?
)
