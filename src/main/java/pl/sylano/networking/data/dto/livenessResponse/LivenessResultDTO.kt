/*
 * Wire form of a liveness result, whose challenge_phrase field name matches the JSON key directly.
 * toModel turns it into a LivenessResult.
 */
package pl.sylano.networking.data.dto.livenessResponse

data class LivenessResultDTO(
    val challenge: String,
    val challenge_phrase: String,
    val result: Boolean,
    val token: String,
) {
    /**
     * Copies each field one to one, renaming only challenge_phrase to challengePhrase.
     */
    fun toModel() = LivenessResult(
        challenge = challenge,
        challengePhrase = challenge_phrase,
        result = result,
        token = token,
    )

    override fun toString(): String {
        return "LivenessResultDTO(challenge=$challenge, challenge_phrase=$challenge_phrase, result=$result, token=$token)"
    }
}
