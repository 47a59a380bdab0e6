/*
 * Exposes the bundled texts of a single-recipient picker as RichText getters on one flat
 * translation map. It has no nested nodes. Each getter sends a request for one top-level JSON key
 * on this node to TranslationResolver through parseOrFallback, and it resolves again on every
 * read. Short alias functions at the end pass the same getters on under the names that the
 * picker's mapper and state builder read. Calling an alias therefore resolves its text again each
 * time.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Flat counterpart of the multi-picker map. Every key in its JSON is a plain string, so every
 * getter uses this root node directly.
 */
class RecipientPickerTranslations(override val parent: TranslationNode) : TranslationMap {
    private val key = "recipient.picker"

    // Bundled translations as JSON, keyed by language code
    override val translations = mapOf("pl" to "{\n  \"defined_recipients_header\": \"Wszyscy odbiorcy\",\n  \"filter_input_description\": \"Wyszukaj odbiorc\u0119\",\n  \"filter_result_no_recipients\": \"Na Twojej li\u015bcie nie ma odbiorc\u00f3w, kt\u00f3rzy odpowiadaj\u0105 wyszukiwanym frazom.\",\n  \"defined_recipients_tax_office_default_value\": \"Urz\u0105d Skarbowy\",\n  \"phone_contacts_full_screen_permissions_infotip_subtitle\": \"Mo\u017cesz zmieni\u0107 j\u0105 w ustawieniach.\",\n  \"phone_contacts_full_screen_permissions_infotip_title\": \"Wyb\u00f3r kontakt\u00f3w wymaga zgody na dost\u0119p do Twojej listy kontakt\u00f3w.\",\n  \"phone_contacts_full_screen_permissions_return\": \"Powr\u00f3t\",\n  \"phone_contacts_list_permissions_infotip\": \"Je\u015bli chcesz mie\u0107 dost\u0119p do wszystkich kontakt\u00f3w z Twojego urz\u0105dzenia - musisz wyrazi\u0107 zgod\u0119 na dost\u0119p.\",\n  \"phone_contacts_list_permissions_open_settings\": \"Zezw\u00f3l na dost\u0119p\",\n  \"pick_recipient_for_shortcut_subtitle_no_recipients\": \"Twoja lista nie zawiera \u017cadnych odbiorc\u00f3w. Mo\u017cesz doda\u0107 odbiorc\u00f3w, aby szybciej realizowa\u0107 przelewy.\",\n  \"pick_recipient_for_shortcut_title\": \"Wybierz odbiorc\u0119\",\n  \"popular_recipients_header\": \"Najcz\u0119\u015bciej wybierani\",\n  \"shortcut_title\": \"Przelew do\"\n}")

    /**
     * Each getter's key is the snake_case form of its property name. A request for a key that is
     * not in the bundled JSON is still passed on to parseOrFallback.
     */
    val definedRecipientsHeader: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "defined_recipients_header")
        )

    /**
     * The default label for a tax office entry among the defined recipients. It is resolved on
     * each read like the other texts.
     */
    val definedRecipientsTaxOfficeDefaultValue: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "defined_recipients_tax_office_default_value")
        )

    val filterInputDescription: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "filter_input_description")
        )

    val filterResultNoRecipients: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "filter_result_no_recipients")
        )

    /**
     * The subtitle and title of the full-screen permission notice are separate keys, so a layout
     * can show one without the other.
     */
    val phoneContactsFullScreenPermissionsInfotipSubtitle: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "phone_contacts_full_screen_permissions_infotip_subtitle")
        )

    val phoneContactsFullScreenPermissionsInfotipTitle: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "phone_contacts_full_screen_permissions_infotip_title")
        )

    /**
     * Returns the key, which identifies this node in every request that the getters in this class
     * build.
     */
    override val name: String
        get() = key

    val phoneContactsFullScreenPermissionsReturn: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "phone_contacts_full_screen_permissions_return")
        )

    val phoneContactsListPermissionsInfotip: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "phone_contacts_list_permissions_infotip")
        )

    val phoneContactsListPermissionsOpenSettings: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "phone_contacts_list_permissions_open_settings")
        )

    val pickRecipientForShortcutSubtitleNoRecipients: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "pick_recipient_for_shortcut_subtitle_no_recipients")
        )

    val pickRecipientForShortcutTitle: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "pick_recipient_for_shortcut_title")
        )

    val popularRecipientsHeader: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "popular_recipients_header")
        )

    /**
     * The contacts-permission texts under the names the recipient picker mapper reads: the
     * full-screen notice's title and subtitle, its allow-access and return buttons, and the list's
     * permission notice.
     */
    fun singleTitle() = phoneContactsFullScreenPermissionsInfotipTitle
    fun singleSubtitle() = phoneContactsFullScreenPermissionsInfotipSubtitle
    /**
     * The primary button takes its label from the list notice's open-settings text. It is not a
     * full-screen key, even though it sits among the single-layout aliases.
     */
    fun primaryLabel() = phoneContactsListPermissionsOpenSettings
    /**
     * The secondary button uses the full-screen return text. No list-level equivalent is exposed.
     */
    fun secondaryLabel() = phoneContactsFullScreenPermissionsReturn
    /**
     * The multi layout gets only a title. It is the list's permission notice, with no subtitle
     * alias paired with it.
     */
    fun multiTitle() = phoneContactsListPermissionsInfotip

    /**
     * The single picker's list texts under the names its state builder reads: the text for an empty
     * list, the one for a search with no match, and the search input's placeholder.
     */
    fun emptyText() = pickRecipientForShortcutSubtitleNoRecipients
    /**
     * Used when a search matches nothing. It is kept distinct from emptyText, which covers a list
     * that holds no recipients at all.
     */
    fun noRecipientsText() = filterResultNoRecipients
    /**
     * Resolves the same key that filterInputDescription reads, so any change to that key changes
     * both names.
     */
    fun searchPlaceholder() = filterInputDescription
}
