/*
 * Camel-case token model that TokenDTO.toModel builds from the payload fields.
 */
package pl.sylano.networking.data.dto.token

data class Token(
    val accessToken: String,
    val expiresIn: Int,
    val refreshToken: String,
    val scope: String,
    val tokenType: String
)
