/*
 * Holds the Polish texts of the BLIK activation prompt as one flat JSON object, and resolves each
 * of its five keys through parseOrFallback with TranslationResolver, passing this map as the node.
 * Every getter repeats the resolution on each read, so nothing is cached.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlikLoginEncourageTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * Unlike the limits and phone assignment maps, this map defines no nested sections, so every
     * key sits at the top level.
     */
    override val name: String = "blik.login_encourage"

    /**
     * In a raw string the \n sequences of description stay as a backslash and an n. The two
     * paragraph breaks therefore appear only when the JSON text is decoded, not from Kotlin
     * itself.
     */
    private val translationMap = mapOf(
        "pl" to """{
  "title": "Aktywacja BLIKA",
  "description": "Aktywuj BLIKA, aby móc płacić, wypłacać i przelewać prosto, szybko i bezpiecznie.\n\nBLIKIEM zapłacisz w sklepie, w internecie, wpłacisz i wypłacisz gotówkę.\nZ pomocą BLIKA poprosisz o przelew oraz przelejesz pieniądze na numer telefonu swojego znajomego.",
  "shortcut_title" : "BLIK",
  "activate": "Aktywuj",
  "resign": "Zrezygnuj"
}"""
    )

    override val translations: Map<String, String> get() = translationMap

    val title
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikLoginEncourageTranslations, "title")
        )

    val description
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikLoginEncourageTranslations, "description")
        )

    val shortcutTitle
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikLoginEncourageTranslations, "shortcut_title")
        )

    val activate
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikLoginEncourageTranslations, "activate")
        )

    val resign
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this@BlikLoginEncourageTranslations, "resign")
        )
}
