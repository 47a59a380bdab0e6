/*
 * Supplies the Polish texts for choosing a new deposit, where the JSON nests a no_offers and an
 * offers object next to a top-level title. NoOffers and Offers model those nested objects: each is
 * a NamedTranslationNode whose parent is this map and whose name equals the nested object's key.
 * Their title and description getters send requests with the nested node as context.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositRecreate(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "deposit.recreate"
    
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"title\": \"Nowa lokata\",\n  \"no_offers\": {\n    \"title\": \"Brak wniosków\",\n    \"description\": \"Aktualnie nie możemy wyświetlić Ci oferty naszych lokat. Prosimy spróbuj ponownie za chwilę.\"\n  },\n  \"offers\": {\n    \"title\": \"Oferta lokat\",\n    \"descripton\": \"Wybierz jedną z przygotowanych lokat na którą chcesz przenieść swoje środki i przejdź do procesu jej zakładania.\"\n  }\n}"
    )

    /**
     * Created once on first access and then reused, so every read of noOffers returns the same
     * child node.
     */
    val noOffers: NoOffers by lazy { NoOffers(this) }

    val offers: Offers by lazy { Offers(this) }

    /**
     * This top-level title key is separate from the title keys inside the two nested objects.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "title"))
    
    class NoOffers(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "no_offers"
    
        // The request context here is this NoOffers instance, not the outer DepositRecreate map.
        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "description"))
        
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "title"))
        
    }
    
    class Offers(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "offers"
    
        // The key is spelled "descripton" in the translation JSON.
        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "descripton"))
        
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "title"))
        
    }
    
}
