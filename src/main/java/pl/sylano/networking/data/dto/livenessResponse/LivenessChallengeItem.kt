/*
 * One liveness challenge with its phrase and token, whose result is a nullable string rather than
 * a Boolean.
 */
package pl.sylano.networking.data.dto.livenessResponse

data class LivenessChallengeItem(
    val challenge: String,
    val challengePhrase: String,
    val result: String?,
    val token: String
) {
    /**
     * The output includes the token value as is.
     */
    override fun toString(): String {
        return "LivenessChallengeItem(challenge=$challenge, challengePhrase=$challengePhrase, result=$result, token=$token)"
    }
}
