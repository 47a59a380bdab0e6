package pl.dorlelor.square.app.common.util.regex

/**
 * Base class for building regex traits used to compose character matching rules.
 *
 * @property pattern The regex pattern representing this trait.
 */
sealed class Trait private constructor(val pattern: Regex) {

    /**
     * A union of [CharSet] instances combined into a single regex trait.
     */
    class UnionSet(vararg characterSet: CharSet) : Trait(
        characterSet.joinToString("") { it.pattern.toString() }.toRegex()
    )

    /**
     * Represents a character class created from another trait.
     */
    class CharacterClass(trait: Trait) : Trait(
        "[${trait.pattern}]".toRegex()
    )

    /**
     * Represents a negated character class created from another trait.
     */
    class NegatedClass(trait: Trait) : Trait(
        "[^${trait.pattern}]".toRegex()
    )

    /**
     * Wraps another trait to be matched one or more times.
     */
    class OneOrMore(trait: Trait) : Trait(
        "${trait.pattern}+".toRegex()
    )
}
