/*
 * Holds the VeloKomfort activation screen texts as one flat Polish JSON object and reads each
 * entry through a getter that sends a SimpleRequest for its key through TranslationResolver. There
 * are no nested sections, so every key sits at the top level of the node named
 * velo_komfort.activation. A second layer of functions gives the same texts the names the
 * activation mapper reads. invoke() returns the node itself, so the node can be called like a
 * function before those names are used. Chart is an inner class, so its caption is read from the
 * enclosing instance.
 */
package pl.dorlelor.square.lib.translations.veloKomfort

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VeloKomfortActivationTranslations(override val parent: TranslationNode) :
    TranslationMap {
    override val name: String = "velo_komfort.activation"
    /**
     * Only the pl entry exists, and it has twelve keys, one for each getter below; each getter's
     * key string must match its JSON key exactly.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "screen_title": "VeloKomfort",
  "header_section_header": "VeloKomfort",
  "header_section_title": "Wyrównaj opłaty za gaz na cały rok.",
  "header_section_body": "Sprawdź, jak wygodnie zaplanować swoje rachunki za gaz i odciążyć budżet w sezonie grzewczym.",
  "header_section_what_is_velokomfort_title": "Co to jest  VeloKomfort?",
  "header_section_what_is_velokomfort_body": "VeloKomfort to rozwiązanie, dzięki któremu zyskasz możliwość stałych płatności faktur za gaz. Wyliczona kwota będzie przeznaczona na opłacenie rachunków za gaz wystawianych przez PGNiG OD w okresie 12 miesięcy. Dzięki temu rozwiązaniu, zamiast nierównej wysokości opłat, czyli wyższych faktur w sezonie grzewczym i niższych poza nim, będziesz płacić równą kwotę stałej spłaty co miesiąc.",
  "header_section_what_is_velokomfort_infotip_open_account": "Aby skorzystać z darmowego kredytu VeloKomfort, konieczne jest posiadanie konta osobistego, z którego co miesiąc będziemy pobierać stałą opłatę.",
  "graph_header_proceed": "Przykład płatności VeloKomfort",
  "graph_header_open_account": "Przykład płatności dla  darmowego kredytu VeloKomfort",
  "graph_info": "Przykład płatności dla darmowego kredytu VeloKomfort. Symulację płatności dostosowaną do Twoich rachunków otrzymasz podczas składania wniosku.",
  "button_text_open_account": "Otwórz konto",
  "button_text_proceed": "Dalej"
}
""".trimIndent())

    /**
     * Each read builds a fresh request and calls parseOrFallback again; no text is stored in this
     * object.
     */
    val screenTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
    val headerSectionHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_header"))
    val headerSectionTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_title"))
    val headerSectionBody get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_body"))
    val headerSectionWhatIsVelokomfortTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_what_is_velokomfort_title"))
    val headerSectionWhatIsVelokomfortBody get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_what_is_velokomfort_body"))
    val headerSectionWhatIsVelokomfortInfotipOpenAccount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_section_what_is_velokomfort_infotip_open_account"))
    val graphHeaderProceed get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "graph_header_proceed"))
    val graphHeaderOpenAccount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "graph_header_open_account"))
    val graphInfo get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "graph_info"))
    val buttonTextOpenAccount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_text_open_account"))
    val buttonTextProceed get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_text_proceed"))

    /**
     * The texts under the names the activation screen mapper reads (VeloKomfort.activation()): the
     * intro is the header section (header, title as its description, body as the note under it), the
     * details are the what-is-VeloKomfort title and body, the open-account notice is that section's
     * infotip; the chart header, caption and button come as the graph and button pairs.
     */
    operator fun invoke() = this
    fun introHeader() = headerSectionHeader
    fun introDescription() = headerSectionTitle
    fun introNote() = headerSectionBody
    fun detailsHeader() = headerSectionWhatIsVelokomfortTitle
    fun detailsBody() = headerSectionWhatIsVelokomfortBody
    fun openAccountNotice() = headerSectionWhatIsVelokomfortInfotipOpenAccount
    /**
     * The chart headers and buttons pair by case. The open-account names read the *_open_account
     * keys, while the activate names read the *_proceed keys; for example, activateButton()
     * returns the button_text_proceed text, which is shown as "Dalej".
     */
    fun chartHeaderOpenAccount() = graphHeaderOpenAccount
    fun chartHeaderActivate() = graphHeaderProceed
    fun openAccountButton() = buttonTextOpenAccount
    fun activateButton() = buttonTextProceed
    /**
     * A new Chart is built on every call. Because Chart is inner, it keeps a reference to this
     * node, and caption() reads graphInfo, the graph_info key, through that reference.
     */
    fun chart() = Chart()
    inner class Chart {
        fun caption() = graphInfo
    }
}
