/*
 * Token payload whose snake_case property names match its keys directly; toModel converts it to
 * Token.
 */
package pl.sylano.networking.data.dto.token

data class TokenDTO(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String
) {
    /**
     * The arguments are positional, so their order must track Token's constructor.
     */
    fun toModel(): Token {
        return Token(
            access_token,
            expires_in,
            refresh_token,
            scope,
            token_type,
        )
    }
}
