/*
 * Supplies the Polish strings for the foreign-transfer form under the node "transfer.foreign". The
 * class is a TranslationMap holding one JSON document per locale; flat keys are read through
 * getters that build a SimpleRequest on this node and hand it to parseOrFallback with
 * TranslationResolver on every access. Nested JSON objects are reached through small
 * NamedTranslationNode classes whose parent is the enclosing node and whose name equals the
 * object's key; each is created lazily once and then reused. The fee-cover branch nests two levels
 * deep and is the only place where the parser differs from TranslationResolver or can be supplied
 * by the caller.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TransferForeignTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, so a caller can write node() and get the node back unchanged.
     */
    operator fun invoke() = this
    /**
     * Identifies this map as a TranslationNode; every nested node below points back here through
     * its parent.
     */
    override val name = "transfer.foreign"

    /**
     * Only the "pl" locale is present. Nested objects such as details_date or fee_cover.message
     * are read by the inner node classes, not by the outer getters. The \n inside
     * transfer_type.tooltip_body stays a literal backslash and n in this raw string, so it is the
     * JSON parsing that turns it into a line break.
     */
    override val translations = mapOf("pl" to """{
  "country_picker": {
    "search_no_matches": "Na Twojej liście nie ma krajów, które odpowiadają wyszukiwanym frazom",
    "search_prompt": "Wyszukaj kraj",
    "title": "Kraj odbiorcy"
  },
  "details_add_to_defined_recipients_label": "Dodaj do odbiorców zdefiniowanych",
  "details_additional_info": {
    "label": "Dodaj informacje dodatkowe",
    "text": "Informacje dodatkowe dla banku",
    "tooltip_body": "Możesz tu wpisać indywidualną prośbę dotyczącą zlecenia np. prośbę o przesłanie potwierdzenia SWIFT",
    "tooltip_title": "Dodatkowe informacje"
  },
  "details_date": {
    "label": "Data realizacji",
    "tooltip_body": "Dla przelewu zagranicznego nie istnieje możliwość wyboru daty realizacji.",
    "tooltip_title": "Jak zmienić datę przelewu?"
  },
  "details_default_transfer_title": "Przelew środków",
  "details_transfer_account_number_label": "Numer rachunku",
  "details_transfer_bank_address": "Adres banku",
  "details_transfer_bank_name_label": "Nazwa banku",
  "details_transfer_bic_or_swift_label": "Numer BIC/SWIFT",
  "details_transfer_country_label": "Kraj odbiorcy",
  "details_transfer_country_prompt": "Kraj odbiorcy",
  "details_transfer_fee_product_label": "Rachunek do pobrania opłaty",
  "details_transfer_fee_product_prompt": "Wybierz rachunek",
  "details_transfer_recipient_address": "Adres odbiorcy",
  "details_transfer_type_label": "Typ przelewu",
  "fee_cover": {
    "message": {
      "BEN": "Wszystkie koszty oraz prowizje bankowe pokrywa Odbiorca.",
      "OUR": "Wszystkie koszty oraz prowizje bankowe pokrywa Zleceniodawca.",
      "SHA": "Po stronie banku Zleceniodawcy koszty i prowizje pokrywa Zleceniodawca, a po stronie banku Odbiorcy, koszty pokrywa Odbiorca."
    },
    "title": "Kto pokrywa koszty",
    "tooltip_body_rich": "<b>Zleceniodawca - OUR</b> – wszystkie koszty oraz prowizje pokrywa Zleceniodawca (ta opcja nie jest dostępna dla przelewów SEPA oraz przelewów w walutach państw EOG do banku z siedzibą w państwie EOG). Jeżeli Zleceniodawca wybierze dla tych przelewów opcję OUR Bank zrealizuje zlecenie z opcją SHA<br><b>Odbiorca - BEN</b> – wszystkie koszty oraz prowizje bankowe pokrywa Beneficjent (ta opcja jest dostępna dla przelewów w obrocie dewizowym w dowolnej walucie wymienialnej do banku znajdującego się poza terytorium Rzeczypospolitej i poza EOG)<br><b>Zleceniodawca i odbiorca - SHA</b> – koszty i prowizje banku Zleceniodawcy pokrywa Zleceniodawca, koszty banku Beneficjenta i Instytucji pośredniczących biorących udział w realizacji przelewu pokrywa Beneficjent",
    "tooltip_title": "Kto pokrywa koszty?",
    "type": {
      "BEN": "Odbiorca",
      "OUR": "Zleceniodawca",
      "SHA": "Zleceniodawca i odbiorca"
    }
  },
  "title": "Zagraniczny / walutowy",
  "toast_message_bic_changed": "Numer IBAN jest niezgodny z podanym wcześniej kodem BIC. Automatycznie zmieniliśmy kod BIC na właściwy dla podanego numeru IBAN",
  "transfer_type": {
    "sepa": "SEPA",
    "swift": "SWIFT",
    "tooltip_body": "SEPA – przelew do Odbiorcy z obszaru EOG realizowany w walucie Euro.\nSWIFT – przelew dzięki któremu prześlesz pieniądze do dowolnego kraju, w dowolnej walucie.",
    "tooltip_title": "W Przykładowym Banku realizujemy 2 rodzaje przelewów zagranicznych:"
  },
  "account_number_incompatible_with_provided_swift_code": "Numer konta jest niepoprawny."
}"""
  )

  /**
   * Each getter below is recomputed on every read: a new SimpleRequest is created for its key and
   * parsed again, so nothing is cached between reads.
   */
  val title: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "title")
  )

  val defaultTransferTitle: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_default_transfer_title")
  )

  val transferTypeLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_type_label")
  )

  val recipientAddress: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_recipient_address")
  )

  val accountNumberLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_account_number_label")
  )

  val bankNameLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_bank_name_label")
  )

  val bankAddress: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_bank_address")
  )

  val bicOrSwiftLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_bic_or_swift_label")
  )

  /**
   * countryLabel and countryPrompt hold the same text under separate keys, so either can be
   * changed without touching the other.
   */
  val countryLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_country_label")
  )

  val countryPrompt: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_country_prompt")
  )

  /**
   * Also exposed as feePaymentProductLabel at the end of the class; both read this same key.
   */
  val feeProductLabel: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_fee_product_label")
  )

  val feeProductPrompt: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_transfer_fee_product_prompt")
  )

  val accountNumberIncompatible: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "account_number_incompatible_with_provided_swift_code")
  )

  /** The BIC-changed notice, as the bank chain publishes it when the entered BIC differs from the resolved bank's. */
  val bankMismatchMessage: RichText get() = toastMessageBicChanged
  /**
   * Backs bankMismatchMessage above; both names return a freshly parsed result for the same key on
   * each read.
   */
  val toastMessageBicChanged: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "toast_message_bic_changed")
  )

  /**
   * Built on first access and then reused; Kotlin's default lazy is synchronized, so concurrent
   * first reads still produce one instance. The property is private and reachable only through
   * getDetailsDateTranslations.
   */
  private val detailsDate by lazy { DetailsDateTranslations(this) }

  fun getDetailsDateTranslations(): DetailsDateTranslations = detailsDate

  /**
   * Its name matches the JSON object key details_date, whose label, tooltip_title and tooltip_body
   * entries its three getters request with this node as context.
   */
  class DetailsDateTranslations(override val parent: TranslationNode): NamedTranslationNode {
    override val name = "details_date"

    val label: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "label")
    )

    val tooltipTitle: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_title")
    )

    val tooltipBody: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_body")
    )
  }

  /**
   * Public lazy property with no get function, unlike most of the other nested nodes; the first
   * read builds it with this map as parent.
   */
  val detailsAdditionalInfo: DetailsAdditionalInfoTranslations by lazy { DetailsAdditionalInfoTranslations(this) }

  /**
   * Covers the details_additional_info object; its four getters match the four keys stored there.
   */
  class DetailsAdditionalInfoTranslations(override val parent: TranslationNode): NamedTranslationNode {
    override val name = "details_additional_info"

    val label: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "label")
    )

    val text: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "text")
    )

    val tooltipTitle: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_title")
    )

    val tooltipBody: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_body")
    )
  }

  /**
   * A flat key on the outer map, declared after the nested classes but resolved exactly like the
   * getters above them.
   */
  val addToDefinedRecipientsLabel: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "details_add_to_defined_recipients_label")
    )

  /**
   * Same lazy-then-reuse pattern as detailsDate; getTransferTypeTranslations returns the one
   * instance built on first access.
   */
  private val transferType by lazy { TransferTypeTranslations(this) }

  fun getTransferTypeTranslations(): TransferTypeTranslations = transferType

  /**
   * Maps the transfer_type object; swift and sepa return the short labels, while tooltipBody
   * carries the escaped line break noted on the JSON.
   */
  class TransferTypeTranslations(override val parent: TranslationNode): NamedTranslationNode {
    override val name = "transfer_type"

    val tooltipTitle: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_title")
    )

    val tooltipBody: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_body")
    )

    val swift: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "swift")
    )

    val sepa: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "sepa")
    )
  }

  /**
   * Private lazy node exposed only through getCountryPickerTranslations, built once with this map
   * as parent.
   */
  private val countryPicker by lazy { CountryPickerTranslations(this) }

  fun getCountryPickerTranslations(): CountryPickerTranslations = countryPicker

  /**
   * Reads the country_picker object: a title, a search prompt, and the text for a search that
   * matches no country.
   */
  class CountryPickerTranslations(override val parent: TranslationNode): NamedTranslationNode {
    override val name = "country_picker"

    val title: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "title")
    )

    val searchPrompt: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "search_prompt")
    )

    val searchNoMatches: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "search_no_matches")
    )
  }

  /**
   * Unlike the private lazies above, this one is public, so feeCover and getFeeCoverTranslations()
   * hand out the same instance.
   */
  val feeCover by lazy { FeeCoverTranslations(this) }

  fun getFeeCoverTranslations(): FeeCoverTranslations = feeCover

  /**
   * Maps the fee_cover object; it owns two lazily built children, message and type, plus its flat
   * title and tooltip entries.
   */
  class FeeCoverTranslations(override val parent: TranslationNode): NamedTranslationNode {
    override val name = "fee_cover"

    val title: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "title")
    )

    /**
     * Its parent is this FeeCoverTranslations instance, giving a two-level chain back to the outer
     * map.
     */
    private val message by lazy { FeeCoverMessageTranslations(this) }

    fun getMessageTranslations(): FeeCoverMessageTranslations = message

    /**
     * The getters request the upper-case JSON keys SHA, OUR and BEN exactly; only the Kotlin
     * property names are lower-case.
     */
    class FeeCoverMessageTranslations(override val parent: TranslationNode): NamedTranslationNode {
      override val name = "message"

      val sha: RichText get() = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, "SHA")
      )

      val our: RichText get() = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, "OUR")
      )

      val ben: RichText get() = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, "BEN")
      )
    }

    private val type by lazy { FeeCoverTypeTranslations(this) }

    fun getTypeTranslations(): FeeCoverTypeTranslations = type

    class FeeCoverTypeTranslations(override val parent: TranslationNode): NamedTranslationNode {
      override val name = "type"

      /**
       * Unlike the fixed getters, takes any key plus optional params and parses with
       * RichTranslationParser. For example getTranslation("OUR") targets the entry
       * "Zleceniodawca"; a key other than BEN, OUR or SHA has no entry here, and what comes back
       * is then decided by parseOrFallback.
       */
      fun getTranslation(key: String, params: Map<String, String> = emptyMap()): RichText {
        return parseOrFallback(
          parser = RichTranslationParser,
          request = SimpleRequest(this, key, params)
        )
      }
    }

    /**
     * The stored value contains <b> and <br> tags; with no argument a new SegmentParser is created
     * on each call, and a caller may pass any other TranslationParser to read the same key.
     */
    fun getTooltipBodyRich(parser: TranslationParser = SegmentParser()): RichText {
      return parseOrFallback(
        parser = parser,
        request = SimpleRequest(
          context = this,
          key = "tooltip_body_rich"
        )
      )
    }

    /**
     * Read through TranslationResolver like the flat getters, even though the neighbouring tooltip
     * body takes a selectable parser.
     */
    val tooltipTitle: RichText get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, "tooltip_title")
    )
  }

  /**
   * Alias whose RichText type is inferred; it reads the same key as feeProductLabel and parses it
   * anew on every access.
   */
  val feePaymentProductLabel get() = feeProductLabel
}
