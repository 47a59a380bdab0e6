/*
 * Hands out the response's liveness challenges in order, recording each in one shared set that
 * drives the next pick, the progress value and the completion check.
 */
package pl.dorlelor.square.app.feature.sylano.presentation

import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse.LivenessChallanges.LivenessChallengeItem

class LivenessChallengeSelector(private val livenessChallanges: LivenessChallengesResponse) {

    /**
     * An insertion-ordered set of the types handed out so far; nextChallenge relies on this order
     * to return the last one.
     */
    private val completedChallenges = mutableSetOf<VerificationType>()

    fun resetToFirstChallenge() {
        completedChallenges.clear()
        completedChallenges.add(livenessChallanges.data?.challenges.orEmpty().first().toVerificationType())
    }
    /**
     * Both reset methods throw NoSuchElementException when the response has no challenges.
     */
    fun getFirstChallenge(): VerificationType {
        completedChallenges.clear()
        val first = livenessChallanges.data?.challenges.orEmpty().first().toVerificationType()
        completedChallenges.add(first)
        return first
    }

    /**
     * Returns the first item whose type is not yet recorded and records it. Once every type is
     * recorded, it returns the newest recorded type and removes it; for example, recorded [Blink,
     * LookUp] gives LookUp and leaves [Blink].
     */
    fun nextChallenge(): VerificationType {
        val list = ArrayDeque(livenessChallanges.data?.challenges.orEmpty())
        list.removeAll { it.toVerificationType() in (completedChallenges) }
        val next: LivenessChallengeItem? = list.removeFirstOrNull()
        return if (next != null) {
            val nextType = next.toVerificationType()
            completedChallenges.add(nextType)
            nextType
        } else {
            completedChallenges.last().also { completedChallenges.remove(it) }
        }
    }

    /**
     * For example, from 0.5 with 1 of 4 recorded gives 0.5 + 0.5 × 0.25 = 0.625; a NaN value, or
     * one outside (0, 1), throws.
     */
    fun getProgress(from: Double): Double {
        check((from > 0.0 && from.isNaN().not())) { "from can't be negative or zero" }
        check(from < 1.0) { "from value cannot be greater and equal 1.0" }
        val challenges = livenessChallanges.data?.challenges.orEmpty()
        if (challenges.isEmpty()) return from
        return from + (1 - from) * (completedChallenges.size.toDouble() / challenges.size)
    }

    /**
     * A single challenge counts as completed even before any is recorded.
     */
    fun isAllChallengesCompleted(): Boolean {
        val challenges = livenessChallanges.data?.challenges.orEmpty()
        return if (challenges.size == 1) true else completedChallenges.containsAll(challenges.map { it.toVerificationType() })
    }
}
