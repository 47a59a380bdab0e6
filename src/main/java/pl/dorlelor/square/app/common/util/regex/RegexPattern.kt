package pl.dorlelor.square.app.common.util.regex

/** The [Trait] builders under the names the reject reason form composes its allowed characters by. */
object RegexPattern {
    /** [trait] matched one or more times. */
    fun Repeated(trait: Trait): Trait = Trait.OneOrMore(trait)

    /** A character class of all [characterSets]. */
    fun CharClass(vararg characterSets: CharSet): Trait = Trait.CharacterClass(Trait.UnionSet(*characterSets))
}

/** [asPattern] under the name the reject reason form calls. */
fun Regex.Companion.fromPattern(trait: Trait): Regex = asPattern(trait)
