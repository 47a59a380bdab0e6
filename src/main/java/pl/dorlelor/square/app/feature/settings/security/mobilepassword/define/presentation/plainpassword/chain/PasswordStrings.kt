package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain

/**
 * Counts the adjacent digit pairs (previous, current) of this string for which [comparator] holds.
 * Pairs containing a non-digit character are not counted.
 */
fun String.countMatchingPairs(comparator: (Int, Int) -> Boolean): Int {
    val characters = toCharArray().map { it.toString() }
    // Index 0 has no predecessor and is never counted, so "1223" with equality gives 1, from the
    // 2,2 pair.
    return characters.filterIndexed { index, value ->
        if (index >= 1) {
            val current = value.toIntOrNull()
            val previous = characters[index - 1].toIntOrNull()
            if (current != null && previous != null) comparator(previous, current) else false
        } else {
            false
        }
    }.size
}
