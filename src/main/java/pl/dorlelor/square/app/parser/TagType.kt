/*
 * Maps each supported tag kind to its TagPattern. The regexes spell out upper and lower case per
 * letter, so names match in any case, and only FONT_COLOR and LINK allow attributes.
 */
package pl.dorlelor.square.app.parser

import pl.dorlelor.square.app.parser.TagPattern.NoPattern
import pl.dorlelor.square.app.parser.TagPattern.PairPattern
import pl.dorlelor.square.app.parser.TagPattern.Simple

enum class TagType(val pattern: TagPattern) {
    BIG(PairPattern("</?([bB][iI][gG])>")),
    BOLD(PairPattern("</?(([bB])|([sS][tT][rR][oO][nN][gG]))>")),
    CURSIVE(PairPattern("</?(([eE][mM])|([iI]))>")),
    FONT_COLOR(PairPattern("</?([fF][oO][nN][tT]).*?>")),
    LINK(PairPattern("<[aA] .*?>", "</[aA]>")),
    LIST_ITEM(PairPattern("</?([lL][iI])>")),
    NEWLINE(Simple("<[bB][rR] *\\/{0,1}>")),
    ORDERED_LIST(PairPattern("</?([oO][lL])>")),
    PARAGRAPH(PairPattern("</?([pP])>")),
    UNDERLINE(PairPattern("</?([uU])>")),
    UNORDERED_LIST(PairPattern("</?([uU][lL])>")),
    UNKNOWN(NoPattern);

    companion object {
        /**
         * Entries are tried in declaration order and the first pattern found in the tag text wins;
         * anything else, such as "<div>", is UNKNOWN.
         */
        fun findMatching(input: String): TagType = entries.find { it.pattern.matches(input) } ?: UNKNOWN
    }
}
