/*
 * Gives typed accessors for the ATM and branch dashboard's texts. Each accessor builds a
 * TranslationRequest.SimpleRequest from its node, a key and optional parameters, and passes it to
 * parseOrFallback, which returns RichText. The outer map is named "atms.dashboard" and holds the
 * JSON source for "pl" in translations. Nested node classes such as Distance or FacilityTooltip
 * take the map as their parent and add their own name, matching a nested object in that JSON.
 * Child nodes are built lazily, once per map instance, on first access. Fixed keys go through
 * TranslationResolver, while the translate methods take a key chosen by the caller and go through
 * RichTranslationParser.
 */
package pl.dorlelor.square.lib.translations.atms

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
 * Root of this translation group; parent links it into the wider TranslationNode tree, and the
 * nested node classes below receive this instance as their parent so their keys resolve beneath
 * "atms.dashboard".
 */
class AtmTranslations(override val parent: TranslationNode) : TranslationMap {
  /**
   * Calling the instance as a function returns the same object, so call sites can write the
   * accessor with parentheses and still get this map, not a copy.
   */
  operator fun invoke() = this
  override val name: String = "atms.dashboard"

  
/**
 * Nested, not inner, so it holds no implicit outer reference; the map passes itself in explicitly
 * as parent, and name "distance" selects the JSON object whose templates contain a {{distance}}
 * placeholder.
 */
class Distance(override val parent: TranslationNode): NamedTranslationNode {
  /**
   * withKilometers and withMeters are aliases that forward unchanged to kilometers and meters, so
   * both spellings resolve the same keys.
   */
  fun withKilometers(distance: String): RichText = kilometers(distance)
  fun withMeters(distance: String): RichText = meters(distance)
  override val name: String = "distance"
  /**
   * The string goes in as plain text under the parameter name "distance", matching the template's
   * placeholder; for example, kilometers("1.2") fills "{{distance}} km" with 1.2, and no rounding
   * or unit conversion happens here.
   */
  fun kilometers(distance: String): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "kilometers", mapOf("distance" to createPlainText(distance)))
  )
  fun meters(distance: String): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "meters", mapOf("distance" to createPlainText(distance)))
  )
  }

  
/**
 * The search results' rows: item(index) is the tag of the row at that position.
 */
class Items(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "items"
  /**
   * The Int is turned into its decimal string before wrapping, so item(3) sends the parameter
   * "index" as the plain text "3"; negative values pass through as their string form with no range
   * check.
   */
  fun item(index: Int): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "item", mapOf("index" to createPlainText(index.toString())))
  )
}

/**
 * Node for the three toggles' labels; each of its three lookups uses a fixed key with no
 * parameters.
 */
class Filters(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "filters"
  fun agencies(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "agencies")
  )
  fun atms(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "atms")
  )
  fun deposits(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "deposits")
  )
  /** The three filter toggles' titles as the map's filter forms read them (first = agencies, second = atms, third = deposits, the order the dashboard presenter hands them). */
  val firstLabel: RichText get() = agencies()
  /**
   * These label getters have no backing field, so each read runs a new lookup instead of reusing
   * an earlier RichText.
   */
  val secondLabel: RichText get() = atms()
  val thirdLabel: RichText get() = deposits()
  }

  
class AtmOwner(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "atm_owner"
  /**
   * The key is free, so any child of "atm_owner" can be asked for, such as "euronet". Parameter
   * values that are already RichText pass through untouched, and any other value becomes plain
   * text via toString, so 5 becomes "5". The map type rules out null values.
   */
  fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText = parseOrFallback(
    RichTranslationParser,
    request = TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) })
  )
  }

  
/**
 * Same open lookup as AtmOwner, but scoped under "atm_type", whose JSON keys include "withdraw"
 * and "deposit".
 */
class AtmType(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "atm_type"
  fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText = parseOrFallback(
    RichTranslationParser,
    request = TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) })
  )
  }

  
/**
 * Fee labels for the two charge states, each a fixed key without parameters.
 */
class Fee(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "fee"
  fun free(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "free")
  )
  fun paid(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "paid")
  )
  }

  
/**
 * Service scope labels; each method maps to one snake_case key in the "service_scope_type" object.
 */
class ServiceScopeType(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "service_scope_type"
  fun individualClients(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "individual_clients")
  )
  fun personalBanking(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "personal_banking")
  )
  fun privateBanking(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "private_banking")
  )
  }

  
/**
 * Texts shown before a location permission decision exists; this node has a message and only a
 * positive button.
 */
class LocationPermissionNotDetermined(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "location_permission_not_determined"
  fun message(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "message")
  )
  fun positiveButton(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "positive_button")
  )
  }

  
/**
 * Texts shown when location permission is refused. Unlike the node above, it adds a negative
 * button plus two separate headings.
 */
class LocationPermissionNotGranted(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "location_permission_not_granted"
  fun message(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "message")
  )
  fun negativeButton(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "negative_button")
  )
  fun positiveButton(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "positive_button")
  )
  /**
   * screen_title and title are distinct keys with different texts; header below returns
   * screen_title, not title.
   */
  fun screenTitle(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "screen_title")
  )
  fun title(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "title")
  )
  /** The names the location announcement reads: screen title, message and the two buttons. */
  fun header(): RichText = screenTitle()
  /**
   * Each alias only forwards to its underlying lookup, so changing a key inside message,
   * positiveButton or negativeButton also changes what these aliases return.
   */
  fun subtitle(): RichText = message()
  fun actionButtonLabel(): RichText = positiveButton()
  fun goBackButtonLabel(): RichText = negativeButton()
  }

  
/**
 * Day abbreviations are looked up by caller-chosen keys such as "monday" through "sunday", using
 * the same parameter conversion as AtmOwner.translate.
 */
class WeekDays(override val parent: TranslationNode): NamedTranslationNode {
  override val name: String = "week_days"
  fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText = parseOrFallback(
    RichTranslationParser,
    request = TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) })
  )
  }

  
/**
 * Tooltip texts describing a branch's facilities, one fixed key per facility plus one template
 * that takes parameters.
 */
class FacilityTooltip(override val parent: TranslationNode): NamedTranslationNode {
  /** The brand-standard branch facility, under the name the list reads it by. */
  fun getinUp(): RichText = brandStandard()
  override val name: String = "facility_tooltip"
  fun atm(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "atm")
  )
  fun atmCdm(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "atm_cdm")
  )
  /**
   * The currencies string is inserted as given into the {{currencies}} slot; the caller joins and
   * formats the list, for example "EUR, USD".
   */
  fun cashService(currencies: String): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "cash_service", mapOf("currencies" to createPlainText(currencies)))
  )
  fun cdm(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "cdm")
  )
  fun disabledFriendly(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "disabled_friendly")
  )
  /**
   * The method name and the key differ: the request uses "getin_up", which is the key present in
   * the JSON's facility_tooltip object.
   */
  fun brandStandard(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "getin_up")
  )
  fun investmentService(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "investment_service")
  )
  fun kidsArea(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "kids_area")
  )
  }

  /**
   * The only language entry is "pl", and its value is a JSON document as a string. Top-level keys
   * serve the outer map's methods, and nested objects serve the node classes by their name.
   * Placeholders are written {{name}} and are filled from request parameters of the same name.
   */
  override val translations: Map<String, String> = mapOf(
      "pl" to "{\n  \"title\": \"Bankomaty i oddziały\",\n  \"search_input_placeholder\": \"Wyszukaj miejsce\",\n  \"search_empty_results\": \"Brak wyników wyszukiwania.\",\n  \"search_empty_filters\": \"Proszę zaznaczyć wyszukiwanie oddziałów lub bankomatów, wpłatomatów\",\n  \"distance_too_large\": \"Przybliż mapę, aby wyświetlić dostępne punkty\",\n  \"distance\": {\n    \"meters\": \"{{distance}} m\",\n    \"kilometers\": \"{{distance}} km\"\n  },\n  \"filters\": {\n    \"agencies\": \"Oddziały\",\n    \"atms\": \"Bankomaty\",\n    \"deposits\": \"Wpłatomaty\"\n  },\n  \"atm_owner\": {\n    \"euronet\": \"Euronet\",\n    \"planet\": \"Planet Cash\",\n    \"gnb\": \"własny\"\n  },\n  \"atm_type\": {\n    \"withdraw\": \"Bankomat\",\n    \"deposit\": \"Wpłatomat\"\n  },\n  \"fee\": {\n    \"free\": \"bezpłatny\",\n    \"paid\": \"płatny\"\n  },\n  \"drawer_close\": \"Zamknij\",\n  \"drawer_title\": \"Szczegóły lokalizacji\",\n  \"directions\": \"Wyznacz trasę\",\n  \"make_call\": \"Zadzwoń\",\n  \"phone_number\": \"Numer telefonu\",\n  \"open_hours\": \"Godziny otwarcia\",\n  \"poi_closed\": \"nieczynne\",\n  \"service_scope\": \"Zakres obsługi\",\n  \"service_scope_type\": {\n    \"individual_clients\": \"Klienci indywidualni\",\n    \"personal_banking\": \"Bankowość Osobista\",\n    \"private_banking\": \"Private Banking\"\n  },\n  \"location_permission_not_determined\": {\n    \"message\": \"Aplikacja potrzebuje dostępu do lokalizacji, aby wyświetlić punkty w pobliżu\",\n    \"positive_button\": \"Rozumiem\"\n  },\n  \"location_permission_not_granted\": {\n    \"screen_title\": \"Włącz usługi lokalizacji\",\n    \"title\": \"Udostępnienie lokalizacji wymaga Twojej zgody\",\n    \"message\": \"Możesz zmienić ją w ustawieniach\",\n    \"positive_button\": \"Zezwól na dostęp\",\n    \"negative_button\": \"Powrót\"\n  },\n  \"week_days\": {\n    \"monday\": \"Pon.\",\n    \"tuesday\": \"Wt.\",\n    \"wednesday\": \"Śr.\",\n    \"thursday\": \"Czw.\",\n    \"friday\": \"Pt.\",\n    \"saturday\": \"Sob.\",\n    \"sunday\": \"Niedz.\"\n  },\n  \"facility_tooltip\": {\n    \"atm\": \"W tym oddziale jest bankomat\",\n    \"cdm\": \"W tym oddziale jest wpłatomat\",\n    \"atm_cdm\": \"W tym oddziale jest bankomat i wpłatomat\",\n    \"kids_area\": \"W tym oddziale mamy kącik dla dzieci\",\n    \"disabled_friendly\": \"Jesteśmy oddziałem przyjaznym niepełnosprawnym\",\n    \"investment_service\": \"W tym oddziale obsługujemy produkty inwestycyjne\",\n    \"getin_up\": \"W tym oddziale spełniamy standard Nova\",\n    \"cash_service\": \"W tym oddziale obsługujemy waluty: {{currencies}}\"\n  }\n}\n"
    )

  /**
   * by lazy builds the node on first read and returns that same instance afterwards; with the
   * default lazy mode, that first build is synchronized across threads.
   */
  val distance: Distance by lazy { Distance(this) }

  val filters: Filters by lazy { Filters(this) }

  /** The search results' rows, as the search chain tags them (TranslationsInstance.root().items). */
  val items: Items by lazy { Items(this) }

  val atmOwner: AtmOwner by lazy { AtmOwner(this) }

  val atmType: AtmType by lazy { AtmType(this) }

  val fee: Fee by lazy { Fee(this) }

  val serviceScopeType: ServiceScopeType by lazy { ServiceScopeType(this) }

  /**
   * Same lazy creation as the other nodes, split over two lines only for length.
   */
  val locationPermissionNotDetermined: LocationPermissionNotDetermined by lazy {
      LocationPermissionNotDetermined(this) }

  val locationPermissionNotGranted: LocationPermissionNotGranted by lazy {
      LocationPermissionNotGranted(this) }

  val weekDays: WeekDays by lazy { WeekDays(this) }

  val facilityTooltip: FacilityTooltip by lazy { FacilityTooltip(this) }

  /**
   * The methods from here on resolve top-level keys directly under "atms.dashboard", with this map
   * itself as the request node.
   */
  fun directions(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "directions")
  )

  fun distanceTooLarge(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "distance_too_large")
  )

  fun drawerClose(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "drawer_close")
  )

  fun drawerTitle(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "drawer_title")
  )

  fun makeCall(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "make_call")
  )

  fun openHours(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "open_hours")
  )

  fun phoneNumber(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "phone_number")
  )

  fun poiClosed(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "poi_closed")
  )

  fun searchEmptyFilters(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "search_empty_filters")
  )

  fun searchEmptyResults(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "search_empty_results")
  )

  fun searchInputPlaceholder(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "search_input_placeholder")
  )
  /** The search input's placeholder, as the map's filter forms read it (Translations.root.text). */
  val text: RichText get() = searchInputPlaceholder()

  fun serviceScope(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "service_scope")
  )

  /**
   * Resolves the top-level "title", which is separate from the "title" key inside
   * location_permission_not_granted even though both methods are named title.
   */
  fun title(): RichText = parseOrFallback(
    TranslationResolver,
    request = TranslationRequest.SimpleRequest(this, "title")
  )
  }
