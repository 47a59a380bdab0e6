/*
 * Maps a challenge string to a verification type that carries the item's token; any other string,
 * including different letter case, yields Unknown, which the UI factory rejects by throwing.
 */
package pl.dorlelor.square.app.feature.sylano.presentation

import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse.LivenessChallanges.LivenessChallengeItem

fun LivenessChallengeItem.toVerificationType(): VerificationType {
    return when (challenge) {
        "blink" -> VerificationType.Challenge.Blink(token)
        "look_down" -> VerificationType.Challenge.LookDown(token)
        "look_up" -> VerificationType.Challenge.LookUp(token)
        "look_left" -> VerificationType.Challenge.LookLeft(token)
        "look_right" -> VerificationType.Challenge.LookRight(token)
        else -> VerificationType.Unknown
    }
}
