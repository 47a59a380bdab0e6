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

    /** The characters the message texts accept: the same union as [titleRegex]. */
    private val messageCharacters = Trait.UnionSet(
        CharSet.Whitespace,
        CharSet.PolishAlphanumeric,
        CharSet.Punctuation,
        CharSet.Brackets,
        CharSet.Symbols,
    )

    /** One character a message title may hold (what the title's formatter lets through). */
    val messageTextRegexOpen: Regex = Regex.asPattern(Trait.CharacterClass(messageCharacters))

    /** One character a message body may hold (what the body's formatter lets through). */
    val messageTextRegex: Regex = Regex.asPattern(Trait.CharacterClass(messageCharacters))

    /** Any character a message title may not hold (what its validator reports). */
    val messageTextRegexSingle: Regex = Regex.asPattern(Trait.NegatedClass(messageCharacters))

    /** Any character a message body may not hold (what its validator reports). */
    val messageTextRegexMultiline: Regex = Regex.asPattern(Trait.NegatedClass(messageCharacters))

    /**
     * The not-logged-in form's patterns: [nameRegex] and [nameTextRegex] are one character its name
     * and e-mail formatters let through, [messageTextRegexStrict], [nameRegexOpen] and
     * [nameRegexStrict] any character its name, e-mail and message validators report; all of the
     * same characters as the texts above.
     */
    val nameRegex: Regex = Regex.asPattern(Trait.CharacterClass(messageCharacters))

    val nameTextRegex: Regex = Regex.asPattern(Trait.CharacterClass(messageCharacters))

    val messageTextRegexStrict: Regex = Regex.asPattern(Trait.NegatedClass(messageCharacters))

    val nameRegexOpen: Regex = Regex.asPattern(Trait.NegatedClass(messageCharacters))

    val nameRegexStrict: Regex = Regex.asPattern(Trait.NegatedClass(messageCharacters))
}
