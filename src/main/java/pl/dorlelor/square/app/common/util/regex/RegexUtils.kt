package pl.dorlelor.square.app.common.util.regex

/**
 * Extracts the underlying [Regex] pattern from a [Trait].
 */
fun Regex.Companion.asPattern(trait: Trait): Regex = trait.pattern
