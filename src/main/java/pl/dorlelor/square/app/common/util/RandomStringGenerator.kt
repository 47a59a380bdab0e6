/*
 * Builds strings by picking each character uniformly, with repetition, from the set.
 */
package pl.dorlelor.square.app.common.util

import kotlin.random.Random

class RandomStringGenerator(
    private val characterSet: List<Char> = CharRange('a', 'z') + CharRange('A', 'Z') + CharRange('0', '9')
) {
    /**
     * Zero or negative length yields an empty string.
     */
    fun generateRandomString(length: Int = 26): String {
        return (1..length)
            .map { characterSet.random(Random) }
            .joinToString("")
    }
}
