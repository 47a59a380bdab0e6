/*
 * Supplies the texts of the document detail screen from its own Polish bundle and resolves each
 * requested key into a displayable text. Every getter builds a TranslationRequest.SimpleRequest
 * that names this node and a key, plus any placeholder values wrapped by createPlainText, and
 * passes it to parseOrFallback with TranslationResolver. Only translate uses RichTranslationParser
 * instead, and its result is typed as RichText. The nested ShaInfoboxTranslations node is created
 * once, on first use, and covers the keys of the bundle's "sha_infobox" object. The properties
 * near the end re-expose the getters under other names, and because none of them stores its
 * result, each read resolves the key again.
 */
package pl.dorlelor.square.lib.translations.document

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Being a TranslationMap, it carries its own bundle in translations. The nested infobox class is
 * only a NamedTranslationNode and names a sub-object of that bundle. parent places this map in the
 * surrounding node tree.
 */
class DocumentDetailTranslations(override val parent: TranslationNode): TranslationMap {
    /**
     * Returns the same instance and creates nothing, so a caller can write detail() or detail and
     * get the same object.
     */
    operator fun invoke() = this

    /**
     * Every request below passes this object, so each key, such as "screen_title", is asked for on
     * the node that carries this name.
     */
    override val name: String = "document.detail"

    // Resolves any key of this map (e.g. document or product types) with the rich text parser.
    fun translate(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(
        RichTranslationParser,
        TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })
    )

    /**
     * Key "archival_version" resolves to "Archiwalne" in the pl bundle. The property
     * archivalVersions reads the same text.
     */
    fun getArchivalVersion() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "archival_version"))

    fun getCurrentVersion() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "current_version"))

    /**
     * The date, already formatted by the caller, fills the {{from}} placeholder of
     * "date_range_from" as plain text. This is the form for a range with
     * no end date.
     */
    fun getDateRangeFrom(from: String) = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            this,
            "date_range_from",
            mapOf("from" to createPlainText(from.toString()))
        )
    )

    /**
     * The map keys "from" and "to" must match the {{from}} and {{to}} placeholders in
     * "date_range_from_to". Both dates come formatted by the caller.
     */
    fun getDateRangeFromTo(from: String, to: String) = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            this,
            "date_range_from_to",
            mapOf("from" to createPlainText(from.toString()), "to" to createPlainText(to.toString()))
        )
    )

    /**
     * Key "future_version" resolves to "Przyszła wersja" in the pl bundle. It is the counterpart
     * of getCurrentVersion and getArchivalVersion.
     */
    fun getFutureVersion() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "future_version"))

    /**
     * by lazy builds the child on first access, with this map as its parent, and every later read
     * returns that same instance. Its name matches the nested "sha_infobox" object in the bundle,
     * whose "header" and "content" entries it requests.
     */
    val shaInfobox by lazy { ShaInfoboxTranslations(this) }

    class ShaInfoboxTranslations(override val parent: TranslationNode): NamedTranslationNode {

        override val name: String = "sha_infobox"

        /**
         * Requests "content", the long explanation of the SHA-256 code inside the "sha_infobox"
         * object.
         */
        fun getContent() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "content"))

        fun getHeader() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /** The detail screen's names: the infobox's header and its hidden text. */
        val title get() = getHeader()
        /**
         * Like title, this is a computed getter: each read calls getContent again, and nothing is
         * kept between reads.
         */
        val description get() = getContent()
    }

    /**
     * "product_type" is the field label "Typ produktu", not the name of a product. Product group
     * names such as "ROR" or "CARDS" come through translate instead.
     */
    fun getProductType() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "product_type"))

    fun getRequiredDate() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "required_date"))

    fun getScreenTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    /**
     * Resolves the label "Kod SHA-256" shown next to a document's code. The code value itself is
     * not part of this text.
     */
    fun getShaCode() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sha_code"))

    /**
     * Resolves the confirmation text for a copied code ("Skopiowaliśmy kod SHA"). It takes no
     * placeholder, so the copied value is not part of the message.
     */
    fun getShaCopy() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sha_copy"))

    /** The detail's texts under the names the document list and header builders read (typeLabel = the document type's name). */
    fun typeLabel(type: String) = translate(type)
    /**
     * Without this JvmName, the getter of productType would compile to getProductType() on the
     * JVM. That would clash with the function of the same signature above, and the class would
     * fail to compile. The same holds for requiredDate, shaCode, currentVersion, futureVersion and
     * screenTitle.
     */
    @get:JvmName("productTypeText")
    val productType get() = getProductType()
    @get:JvmName("requiredDateText")
    val requiredDate get() = getRequiredDate()
    @get:JvmName("shaCodeText")
    val shaCode get() = getShaCode()
    /**
     * No JvmName is needed here, because the plural name produces getArchivalVersions(), which
     * differs from getArchivalVersion(). Note that the value is still the single
     * "archival_version" text.
     */
    val archivalVersions get() = getArchivalVersion()
    @get:JvmName("currentVersionText")
    val currentVersion get() = getCurrentVersion()
    @get:JvmName("futureVersionText")
    val futureVersion get() = getFutureVersion()
    /**
     * getScreenTitle() already exists, so the getter is renamed to screenTitleText() for Java
     * callers, just as above.
     */
    @get:JvmName("screenTitleText")
    val screenTitle get() = getScreenTitle()

    /**
     * The map holds only a "pl" entry. The JSON is kept as a raw string, and trimIndent removes
     * the common leading indentation. The upper-case keys, which are document types such as
     * "TERMS_OF_USE" and product groups such as "ROR", are the ones typeLabel and translate look
     * up with the caller's value. For example, typeLabel("KO") requests "KO", which reads "Konta
     * oszczędnościowe".
     */
    override val translations: Map<String, String> = mapOf(
            "pl" to """
                {
                  "screen_title": "Szczegóły dokumentu",
                  "sha_infobox": {
                    "header": "Czym jest suma kontrolna (SHA-256)?",
                    "content": "Kod SHA-256 to unikalny identyfikator, który otrzymasz z każdym ważnym dokumentem (np. regulamin usługi, tabela opłat czy komunikat o zmianach). Kod ten nigdy nie ulega zmianie i jest gwarancją niezmienności i autentyczności dokumentu, który otrzymujesz w formie elektronicznej."
                  },
                  "current_version": "Aktualna wersja",
                  "future_version": "Przyszła wersja",
                  "archival_version": "Archiwalne",
                  "product_type": "Typ produktu",
                  "required_date": "Data obowiązywania",
                  "sha_code": "Kod SHA-256",
                  "sha_copy": "Skopiowaliśmy kod SHA",
                  "date_range_from_to": "Od {{from}} do {{to}}",
                  "date_range_from": "Od {{from}}",
                  "TERMS_OF_USE": "Regulamin",
                  "TOIP": "Tabela Opłat i Prowizji",
                  "INFORMATION_SHEET": "Arkusz informacyjny",
                  "PRODUCT_CARD": "Karta produktu",
                  "INFORMATION_NOTE": "Nota informacyjna",
                  "PROMOTION_RULES": "Regulamin promocji",
                  "INSURANCE_GENERAL_CONDITIONS": "Ogólne Warunki Ubezpieczenia",
                  "INSURANCE_DOCUMENT": "Dokument zawierający informacje o produkcie ubezpieczeniowym",
                  "MIFID_INFORMATION": "Materiał informacyjny MIFID",
                  "RODO_INFORMATION": "Karta informacyjna RODO",
                  "DEPOSITS_INTEREST_RATE_TABLE": "Tabela Oprocentowania lokat",
                  "PAYMENTS_DOCUMENT": "Dokument dotyczący opłat",
                  "WITHDRAWAL_DECLARATION": "Oświadczenie o odstąpieniu od umowy/promocji",
                  "SAVING_ACCOUNTS_INTEREST_RATE_TABLE": "Tabela oprocentowania Kont Oszczędnościowych",
                  "REGULATIONS_CHANGES": "Wiadomość o zmianach regulacji",
                  "MORTGAGE_CREDIT_SALE_PRINTS": "Druki w zakresie sprzedaży kredytu hipotecznego",
                  "MORTGAGE_CREDIT_SERVICE_PRINTS": "Druki do obsługi kredytu hipotecznego",
                  "CONTRACT_TERMINATION": "Wypowiedzenie umowy",
                  "CONTRACT_ANNEX": "Aneks do umowy",
                  "CUSTOMER_DISPOSITION": "Dyspozycja klienta",
                  "AUTHORIZATION_MAIL": "Mail do autoryzacji",
                  "INSURANCE_ATTACHMENTS_MAIL": "Mail z załącznikami do ubezpieczenia",
                  "CUSTOMER_FORMS": "Formularze dla klienta",
                  "ANNOUNCEMENT": "Komunikat",
                  "KO_PROMOTION_ATTACHMENTS_MAIL": "Mail z załącznikami do promocji KO",
                  "ROR_CONTRACT_TEMPLATE": "Wzór umowy ROR",
                  "FINANCIAL_SHIELD_DOCUMENTATION": "Tarcza finansowa - dokumentacja",
                  "CARDS_ANNOUNCEMENT": "Komunikat kart płatniczych",
                  "COMPULSORY_INSURANCE_ACT": "Ustawa o ubezpieczeniach obowiązkowych",
                  "ROR": "Konta osobiste",
                  "KO": "Konta oszczędnościowe",
                  "IKE": "Indywidualne konto emerytalne",
                  "CARDS": "Karty",
                  "DEPOSITS": "Lokaty",
                  "CREDITS": "Kredyty",
                  "INSURANCES": "Ubezpieczenia",
                  "INVESTMENTS": "Inwestycje",
                  "MIFID": "MIFID",
                  "OTHER": "Inne",
                  "ALL": "Wszystkie"
                }
            """.trimIndent()
        )
}
