/*
 * Liveness result model built by LivenessResultDTO.toModel, using camelCase names and a required
 * Boolean result.
 */
package pl.sylano.networking.data.dto.livenessResponse

data class LivenessResult(
    val challenge: String,
    val challengePhrase: String,
    val result: Boolean,
    val token: String
) {
    /**
     * The output includes the token value as is.
     */
    override fun toString(): String {
        return "LivenessResult(challenge=$challenge, challengePhrase=$challengePhrase, result=$result, token=$token)"
    }
}
