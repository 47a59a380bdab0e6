/*
 * Models a liveness-challenge reply: a success flag plus optional data holding a list of
 * challenges, each with challenge text, a private phrase and a token.
 */
package pl.dorlelor.square.app.feature.sylano.challenge

import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase

data class LivenessChallengesResponse(
    val data: LivenessChallanges?,
    val isSuccessful: Boolean
): SylanoSessionBase() {

    data class LivenessChallanges(
        val challenges: List<LivenessChallengeItem>
    ) {
        data class LivenessChallengeItem(
            val challenge: String,
            private val challengePhrase: String,
            val token: String
        )
    }
}
