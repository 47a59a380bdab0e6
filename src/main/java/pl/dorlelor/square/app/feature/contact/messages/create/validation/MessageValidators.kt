package pl.dorlelor.square.app.feature.contact.messages.create.validation

import pl.dorlelor.square.app.common.util.regex.CharSet
import pl.dorlelor.square.app.common.util.regex.Trait
import pl.dorlelor.square.app.common.util.regex.asPattern

/**
 * Patterns of the contact form's texts.
 */
object MessageValidators {

    /**
     * A whole title (or attachment name) made of the characters that text fields accept by default
     * (the union TextValidator rejects the complement of).
     */
    fun titleRegex(): Regex = Regex.asPattern(
        Trait.OneOrMore(
            Trait.CharacterClass(
                Trait.UnionSet(
                    CharSet.Whitespace,
                    CharSet.PolishAlphanumeric,
                    CharSet.Punctuation,
                    CharSet.Brackets,
                    CharSet.Symbols,
                ),
            ),
        ),
    )
}
