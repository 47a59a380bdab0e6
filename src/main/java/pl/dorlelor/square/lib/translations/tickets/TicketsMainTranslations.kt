/*
 * Supplies the Polish texts for the tickets main tab, with one typed accessor for each text. The
 * map has a fixed name and the parent it is given, and it owns six nested section nodes. Each
 * section is created lazily with the map as its parent, and its name is the key of a nested object
 * in the JSON below. Every accessor builds a SimpleRequest from its own node and a leaf key, then
 * hands it to parseOrFallback with TranslationResolver to get a RichText. One accessor also passes
 * a time parameter. The key strings in the accessors must match the keys in the JSON held by
 * translations.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this tab's translations. The parent passed in links it into a larger
 * TranslationNode tree, and name always returns the fixed string tickets.tickets_main_tab.
 */
class TicketsMainTranslations(override val parent: TranslationNode) : TranslationMap {
    private val translationKey = "tickets.tickets_main_tab"

    override val name: String
        get() = translationKey
    /**
     * Each section is built on first read, and the same instance is returned after that. Passing
     * this makes the map the section's parent.
     */
    val activeTicketsSection: ActiveTicketsSection by lazy { ActiveTicketsSection(this) }
    val favoriteTicketsSection: FavoriteTicketsSection by lazy { FavoriteTicketsSection(this) }
    val emptyItemsSection: EmptyItemsSection by lazy { EmptyItemsSection(this) }
    val inactiveTicketsSection: InactiveTicketsSection by lazy { InactiveTicketsSection(this) }
    val inactivityInfoSection: InactivityInfoSection by lazy { InactivityInfoSection(this) }
    val validateBlockedDialogSection: ValidateBlockedDialogSection by lazy { ValidateBlockedDialogSection(this) }
    /**
     * Reads the active_tickets_section object. Its name equals that JSON object's key, and each
     * accessor asks for one of the object's fields.
     */
    class ActiveTicketsSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "active_tickets_section"

        override val name: String
            get() = translationKey

        /**
         * Calls parseOrFallback on every call. Nothing here stores the result, so repeated calls
         * resolve infotip again each time.
         */
        fun infotip(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "infotip",
                ),
            )
        }

        /**
         * The infotip_cta field, which in the data is the dismiss text paired with the infotip.
         */
        fun infotipCta(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "infotip_cta",
                ),
            )
        }

        fun title(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title",
                ),
            )
        }
    }

    /**
     * Reads favorite_tickets_section. Its three snackbar accessors cover a successful add, a
     * failed add and a removal. The limit of 3 favorites appears only inside the failure text;
     * nothing here checks it.
     */
    class FavoriteTicketsSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "favorite_tickets_section"

        override val name: String
            get() = translationKey

        fun favoriteButtonDescriptor(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "favorite_button_descriptor",
                ),
            )
        }

        fun snackbarAddFailure(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "snackbar_add_failure",
                ),
            )
        }

        fun snackbarAddSuccess(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "snackbar_add_success",
                ),
            )
        }

        fun snackbarRemoveSuccess(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "snackbar_remove_success",
                ),
            )
        }

        fun title(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title",
                ),
            )
        }
    }

    /**
     * Its name is empty_items, the JSON object's key, which unlike the other sections has no
     * _section suffix.
     */
    class EmptyItemsSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "empty_items"

        override val name: String
            get() = translationKey

        fun header(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "header",
                ),
            )
        }

        fun text(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "text",
                ),
            )
        }

        /** The tickets list's empty state, as its builder reads it (emptyState.header / .text). */
        val header: RichText get() = header()
        /**
         * Like header above, this getter calls its function on each read, so every access resolves
         * the text again instead of storing a value.
         */
        val text: RichText get() = text()
    }

    /**
     * Reads inactive_tickets_section. In the data, its multi_validate_button field labels the
     * action that validates several tickets at once.
     */
    class InactiveTicketsSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "inactive_tickets_section"

        override val name: String
            get() = translationKey

        fun multiValidateButton(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "multi_validate_button",
                ),
            )
        }

        fun title(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title",
                ),
            )
        }
    }

    /**
     * Reads inactivity_info. The info value holds \n escapes, so once read as JSON it spans three
     * lines.
     */
    class InactivityInfoSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "inactivity_info"

        override val name: String
            get() = translationKey

        fun activateTickets(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "activate_tickets",
                ),
            )
        }

        fun header(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "header",
                ),
            )
        }

        fun info(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info",
                ),
            )
        }

        /** The deactivated-service prompt, as the tickets list builder reads it (deactivated.title/message/button). */
        val title: RichText get() = header()
        /**
         * These three getters call header(), info() and activateTickets() on every read, so title,
         * message and button are resolved again each time.
         */
        val message: RichText get() = info()
        val button: RichText get() = activateTickets()
    }

    /**
     * Reads validate_blocked_dialog: a title, a text and a single positive button. The object has
     * no key for a second button.
     */
    class ValidateBlockedDialogSection(override val parent: TranslationNode) : NamedTranslationNode {

        private val translationKey = "validate_blocked_dialog"

        override val name: String
            get() = translationKey

        fun positiveButton(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "positive_button",
                ),
            )
        }

        fun text(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "text",
                ),
            )
        }

        fun title(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title",
                ),
            )
        }
    }

    /**
     * activate_ticket is a top-level field of the JSON, beside the section objects, so it is
     * requested with the map itself as context.
     */
    fun activateTicket(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "activate_ticket",
            ),
        )
    }

    fun archive(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "archive",
            ),
        )
    }

    fun buyTicket(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "buy_ticket",
            ),
        )
    }

    fun extendTicket(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "extend_ticket",
            ),
        )
    }

    fun offlineMode(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "offline_mode",
            ),
        )
    }

    /**
     * Passes the caller's time string under the name time, matching the {{time}} placeholder in
     * ticket_extended_description. The value is not formatted here. For example, with time 12:30
     * the Polish text would end in od 12:30.
     */
    fun ticketExtendedDescription(time: String): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "ticket_extended_description",
                params = mapOf(
                    "time" to time.toString(),
                ),
            ),
        )
    }

    /**
     * Maps a language code to JSON text, and only pl is present. trimIndent strips the common
     * leading indent of the raw string. The object's keys must match the section names and leaf
     * keys used above.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
      {
        "active_tickets_section": {
          "title": "Aktywne",
          "infotip": "Zakupione aktywne bilety będą widoczne tylko na urządzeniu na którym zostały skasowane.",
          "infotip_cta": "Nie pokazuj więcej"
        },
        "favorite_tickets_section":  {
          "title": "Ulubione",
          "favorite_button_descriptor": "Dodaj bilet do ulubionych",
          "snackbar_add_success": "Dodaliśmy bilet do ulubionych.",
          "snackbar_add_failure": "Możesz mieć 3 bilety na liście ulubionych. Aby dodać nowy bilet, usuń jeden z listy.",
          "snackbar_remove_success": "Usunęliśmy bilet z ulubionych."
        },
        "archive": "Archiwalne",
        "buy_ticket": "Kup bilet",
        "empty_items": {
          "header": "Brak biletów",
          "text": "Nie posiadasz jeszcze żadnych biletów."
        },
        "inactive_tickets_section": {
          "title": "Nieskasowane",
          "multi_validate_button": "Skasuj wiele"
        },
        "activate_ticket": "Skasuj",
        "extend_ticket": "Przedłuż",
        "inactivity_info": {
          "activate_tickets": "Aktywuj usługę",
          "header": "Usługa nieaktywna",
          "info": "Obecnie dostęp ograniczyliśmy do podglądu archiwum z biletami oraz złożenia reklamacji.\nAby w pełni korzystać  z usługi, aktywuj ją.\nW procesie aktywacji będziesz poproszony o autoryzację kodem PIN."
        },
        "validate_blocked_dialog": {
          "title": "Nie możesz teraz skasować biletu",
          "text": "Możliwość skasowania biletu jest chwilowo zablokowana. Spróbuj ponownie później.",
          "positive_button": "OK"
        },
        "offline_mode": "Jesteś w trybie offline, aby zaktualizować dane o biletach, połącz się z Internetem.",
        "ticket_extended_description": "Bilet przedłużony - będzie aktywny od {{time}}."
      }""".trimIndent(),
    )
}
