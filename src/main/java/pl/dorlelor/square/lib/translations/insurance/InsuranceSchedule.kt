/*
 * Holds the Polish texts of the insurance payment schedule screen under the node name
 * "insurance.schedule" and reads them through TranslationResolver. The map-level getters resolve
 * the screen title and section header. The nested ScheduleTable, whose name "table" matches the
 * JSON object of that name, resolves the two column headers.
 */
package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InsuranceSchedule(override val parent: TranslationNode) : TranslationMap {
    override val name = "insurance.schedule"
    override val translations = mapOf("pl" to """{
  "screen_title": "Harmonogram płatności",
  "section_header": "Harmonogram płatności",
  "table": {
    "header_column_1": "Nr raty/Data płatności",
    "header_column_2": "Wysokość raty"
  }
}""")

        /**
         * A custom getter with no backing field, so each read builds a new SimpleRequest and
         * resolves the text again rather than caching it.
         */
        val screenTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))
        val sectionHeader: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "section_header"))
        /** The screen title and section header under the names the schedule mapper reads. */
        val title: RichText get() = screenTitle
        val header: RichText get() = sectionHeader

    class ScheduleTable(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "table"
            val headerColumn1: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header_column_1"))
            val headerColumn2: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header_column_2"))
            /** The column headers under the names the schedule mapper reads. */
            val firstColumn: RichText get() = headerColumn1
            val secondColumn: RichText get() = headerColumn2
    }
    /**
     * Created on first access and then reused; passing this as parent places the "table" node
     * under this map.
     */
    val table by lazy { ScheduleTable(this) }
}
