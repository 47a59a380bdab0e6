/*
 * Holds the app's Polish error messages as one JSON text and turns an error key into RichText on
 * request. The class joins the translation tree through its parent node and the name it reports.
 * It keeps its messages in a map from language code to a JSON object of key-to-message pairs. A
 * caller gets the instance, directly or through the invoke operator, then calls translate with a
 * key and any parameter values. translate wraps these, together with the map itself, in a
 * SimpleRequest and leaves lookup and rendering to RichTranslationParser.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ErrorTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * The invoke operator returns this same instance rather than a new one, so calling x() on an
     * ErrorTranslations value x yields x itself, with the same translations map.
     */
    operator fun invoke() = this

    /**
     * The name this map reports through the TranslationMap contract; it is a fixed string and does
     * not depend on the language or the parent.
     */
    override val name: String = "dictionary_errors"

    // JSON dictionary of error messages keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "99": "Nie możemy utworzyć nowego czeku BLIK.\nSprawdź swój obecny limit dzienny dla transakcji czekami BLIK.",
  "98": "Kwota czeku przewyższa dostępne środki na koncie.\nUzupełnij środki i spróbuj ponownie.",
  "1": "Test error 1",
  "2": "Test error 2",
  "1402": "Operacja nie może zostać zrealizowana",
  "1404": "Operacja nie może zostać zrealizowana",
  "2000": "Operacja nie może zostać zrealizowana",
  "2001": "Operacja nie może zostać zrealizowana",
  "2002": "Operacja nie może zostać zrealizowana",
  "2003": "Operacja nie może zostać zrealizowana",
  "2004": "Operacja nie może zostać zrealizowana",
  "2010": "Operacja nie może zostać zrealizowana",
  "2011": "Operacja nie może zostać zrealizowana",
  "2012": "Operacja nie może zostać zrealizowana",
  "10000": "Błędny kod! Spróbuj ponownie.",
  "10093": "Zablokowaliśmy Ci dostęp do bankowości.\nPowodem jest wykorzystanie maksymalnej ilości błędnie wpisanych kodów.",
  "12513": "Twój numer telefonu wskazany do potwierdzania transakcji jest przypisany do innej osoby. W celu zmiany numeru telefonu lub przypisania go znowu do Ciebie, skontaktuj się z najbliższym oddziałem lub infolinią +48 500 000 000",
  "10027": "Nie przyjęliśmy do realizacji wniosku o lokatę {{product_name}} na kwotę {{amount}}.",
  "10028": "Kwota przelewu i opłat przekracza środki dostępne na Twoim koncie. Uzupełnij środki i spróbuj ponownie.",
  "10053": "Limit dzienny Bankowości Mobilnej został przekroczony. Aktualny limit wynosi {{limit_day}}.",
  "10054": "Limit dla pojedynczej transakcji został przekroczony. Aktualny limit wynosi {{limit_one_time}}.",
  "10055": "Limit dzienny Bankowości Mobilnej został przekroczony. Aktualny limit wynosi {{limit_day}}.",
  "10805": "Brak zleceń do zawieszenia w podanym przedziale czasowym.",
  "10080": "Numer karty jest nieprawidłowy.",
  "10096": "Wpisałeś błędne hasło",
  "10098": "Numer telefonu jest niepoprawny.",
  "10114": "Nieprawidłowy login lub hasło, próba logowania z błędnymi danymi może doprowadzić do zablokowania dostępu do Bankowości Mobilnej.",
  "10141": "Nie masz odpowiedniej ilości środków na rachunku",
  "10199": "Pozostała Ci ostatnia próba.\nW przypadku, gdy podasz błędny kod zablokujemy Ci dostęp do bankowości.",
  "10188": "Kod PIN musi składać się z 4 cyfr",
  "10189": "Kod PIN nie może składać się z kolejnych cyfr",
  "10190": "Kod PIN musi zawierać 3 różne cyfry",
  "10191": "Nieprawidłowy PIN! Kod PIN nie spełnia wymogów bezpieczeństwa",
  "10192": "Przekroczono limit przelewow Express Elixir",
  "10193": "Kwota przelewu i opłat przekracza dostępne środki na koncie. Konieczne jest uzupełnienie środków.",
  "10195": "Przekazano niepoprawny id_dict_transfer_sort dla EE",
  "10196": "Przelew eliksir express może zostać wykonany tylko w walucie PLN",
  "10197": "Opcja przelewów Expres Elixir jest niedostępna",
  "10290": "Przelew Express Elixir w banku nadawcy dostępny jest w godzinach od {{hour_from}} do {{hour_to}}",
  "10291": "Przelew Express Elixir w banku odbiorcy dostępny jest w godzinach od {{hour_from}} do {{hour_to}}",
  "10292": "Przelew Sorbnet nie może zostać wykonany w datą przyszłą",
  "10293": "Przelew Sorbnet nie może być wewnątrzbankowy",
  "10294": "Przelew Sorbnet nie jest dostępny dla tego typu przelewu",
  "10297": "Opcja przelewów Sorbnet jest niedostępna",
  "10550": "Błędny PIN. Wpisz obecny PIN do zatwierdzania operacji w${"\u00A0"}bankowości mobilnej.",
  "10603": "Szczegóły tego powiadomienia nie są już dostępne. Usuniemy je z Twojej listy.",
  "10809": "Zlecenie o takiej nazwie już istnieje.",
  "11071": "Miesięczny limit przekroczony",
  "11133": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "11134": "Przepraszamy nie możemy wykonać Twojej transakcji.",
  "11135": "Nie możesz dokonać transakcji w podanej walucie.",
  "11136": "Wybrałeś datę, która nie jest dniem roboczym, zmień datę.",
  "11140": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "11141": "Kurs możesz zarezerwować w przedziale od {{min_rate}} do {{max_rate}}.",
  "11142": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "11170": "Nie możesz kontynuować zakładania lokaty ponieważ nie spełniasz warunków promocji (nie masz nowych środków, bądź wnioskowana kwota przekracza wskazaną wartość nowych środków).",
  "11188": "Wybierz konto w tej samej relacji co zakładana lokata. Jeśli nie masz u nas takiego konta odwiedź nasz oddział lub zadzwoń na infolinię.",
  "11189": "Wybierz konto w tej samej relacji co zakładana lokata. Jeśli nie masz u nas takiego konta odwiedź nasz oddział lub zadzwoń na infolinię.",
  "11503": "Maksymalny limit miesięczny to {{max_limit}}.",
  "11502": "Maksymalny limit dzienny to {{max_limit}}.",
  "11501": "Kwota przelewu powinna wynosić od {{min_limit}} do {{max_limit}}.",
  "12504": "Brak możliwości uruchomienia wybranego produktu",
  "20143": "Minimalna kwota transakcji to {{amount}}",
  "20144": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20145": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20146": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20148": "Maksymalny limit transakcji to {{amount}}",
  "20149": "Twoja maksymalna liczba transakcji w danej walucie to: {{max_limit}}.",
  "20151": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20152": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20153": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20156": "Niezaakceptowana umowa",
  "20160": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20163": "Twoja maksymalna liczba zleceń w danej walucie to: {{max_limit}}",
  "20164": "Twoja maksymalna liczba powiadomień w danej walucie to: {{max_limit}}",
  "20165": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20166": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20167": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20168": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie.",
  "20169": "Nie posiadasz wystarczających środków na rachunku.",
  "20170": "Maksymalny limit transakcji to {{amount}}",
  "20808": "Brak możliwości uruchomienia wybranego produktu",
  "22013": "Nieprawidłowy numer BIC/SWIFT",
  "22200": "Nieprawidłowy tytuł prośby.",
  "22204": "Numer telefonu {{phone_number}} nie jest powiązany z usługą BLIK.",
  "22205": "Nie możesz już dzisiaj wysłać więcej próśb o przelew. Spróbuj ponownie jutro.",
  "22209": "Kwota przelewu i opłat przekracza dostępne środki na koncie. Konieczne jest uzupełnienie środków.",
  "22207": "Przepraszamy, prośba aktualnie jest przetwarzana. Nie możesz jej w tym momencie anulować.",
  "22210": "Odbiorca odrzucił prośbę. Nie możesz jej anulować.",
  "22212": "Numer do którego chcesz wysłać prośbę jest przypisany do Ciebie.",
  "22211": "Zrealizowaliśmy Twoją prośbę. Nie możesz jej anulować.",
  "22214": "Nie możesz już dzisiaj wysłać więcej próśb do tego odbiorcy. Spróbuj ponownie jutro.",
  "22215": "Nie możesz już w tym miesiącu wysłać więcej próśb do tego odbiorcy. Spróbuj ponownie w przyszłym miesiącu.",
  "20733": "Realizując obowiązki nałożone przepisami ustawy o przeciwdziałaniu praniu pieniędzy oraz finansowaniu terroryzmu aktualizujemy dane swoich Klientów. Aby skorzystać z naszej oferty zaktualizuj dane dokumentu tożsamości. Bez ważnego dokumentu nie możesz utworzyć nowego wniosku.",
  "26129": "Wybrany bilet został już wykorzystany",
  "26130": "Wybrany bilet został anulowany i nie możesz go już wykorzystać",
  "26126": "Nieprawidłowy numer linii",
  "26127": "Trwa kontrola biletów",
  "26131": "Kod QR jest nieprawidłowy. Zeskanuj poprawny kod.",
  "26133": "Nie możesz przedłużyć tego biletu",
  "26134": "{{direct_api_msg}}",
  "26137": "Bilet już dodany do Ulubionych",
  "26138": "Osiągnięto maksymalną ilość biletów w Ulubionych",
  "28017": "Skończył się czas na ponowne wysłanie prośby.",
  "67000": "Nie można zakupić karty podarunkowej.",
  "67001": "Wykorzystano limit dzienny zakupu kart podarunkowych.",
  "70001": "Zlecenie o takiej nazwie już istnieje.",
  "70002": "Przelew do ZUS nie może zostać zrealizowany.",
  "70003": "Przelew do urzędu skarbowego nie może zostać zrealizowany.",
  "70004": "Przelew do KRUS nie może zostać zrealizowany.",
  "70010": "Nie możemy zrealizować Twojego przelewu. Zmień datę transakcji na bieżącą i spróbuj ponownie",
  "70057": "Nie możesz zrobić przelewu BLIK na swój numer telefonu.",
  "unknown": "Wystąpił nieoczekiwany błąd. Prosimy spróbuj ponownie."
}"""
    )

    /**
     * Builds a TranslationRequest.SimpleRequest from this map, the key and params, and returns
     * whatever RichTranslationParser.parseOrFallback produces for it; no lookup happens in this
     * class. The key is a string, so a numeric error code must be passed as its text, such as
     * "10053" rather than 10053. Some messages carry {{name}} placeholders: 10053 uses
     * {{limit_day}}, and 10290 uses {{hour_from}} and {{hour_to}}. params is forwarded unchanged
     * with the key and defaults to an empty map when the caller has no values to supply.
     */
    fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
        RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params))
}
