/*
 * Declares the translation map for ticket validation by code entry. It holds one Polish JSON
 * document under "pl" with a header, a confirm button, and input and timer objects. The input and
 * timer sections are private lazy nodes, created once with this map as their parent and named
 * after those nested objects.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode

class TicketsValidationCodeMethod(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "tickets.tickets_validation_code_method"

    /**
     * Built on first access only. Being private, it can be reached only from inside this class.
     */
    private val input: Input by lazy { Input(this) }

    private val timer: Timer2 by lazy { Timer2(this) }

    /**
     * The JSON keys "input" and "timer" are the names the Input and Timer2 nodes report.
     */
    private val texts: Map<String, String> = mapOf(
        "pl" to """
            {
              "header": "Kasowanie biletu",
              "confirm_button": "Zatwierdź",
              "input": {
                "description": "Kod numeryczny",
                "test_tag": "Kod numeryczny"
              },
              "timer": {
                "description": "Czas na skasowanie biletu:",
                "test_tag": "Czas na skasowanie biletu"
              }
            }
        """.trimIndent()
    )

    override val translations: Map<String, String> get() = texts

    class Input(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "input"

    }

    class Timer2(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "timer"

    }

}
