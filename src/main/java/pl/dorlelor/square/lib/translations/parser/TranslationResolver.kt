/*
 * Turns a key into RichText. parse gets the key's TranslationConfiguration, then the remote JSON
 * from the repository and the node's local JSON for the language each go through parseTranslation,
 * which walks the key path, splits the text at {{name}} placeholders and inserts params. Both
 * results go, remote first, to ObjectUtils.firstNonNull.
 */
package pl.dorlelor.square.lib.translations.parser

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.lib.translations.LanguageRepositoryHolder
import pl.dorlelor.square.lib.translations.ObjectUtils
import pl.dorlelor.square.lib.translations.TranslationConfiguration
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.getTranslationConfiguration

internal object TranslationResolver : TranslationParser {

    /**
     * The map's name and the language select the remote document, the language code selects the
     * local one, and the same path and test tag apply to both.
     */
    private fun resolveLocalAndRemote(
        input: TranslationRequest,
        translationConfig: TranslationConfiguration
    ): RichText? {
        val root: TranslationMap = translationConfig.root
        val path: List<String> = translationConfig.path
        val translationConfigTestTag: String = translationConfig.testTag
        val selectedLanguage: Language = translationConfig.lang

        // Null when no repository is set or it has no text for this map and language.
        val parsedRemoteTranslation: RichText? =
            LanguageRepositoryHolder.instance.repository?.translate(root.name, selectedLanguage)?.let {
                parseTranslation(path, translationConfigTestTag, input.params, it).also { result ->
                    if (result == null) {
                        SquareLogger.debug("TranslationError: remote translation for ${input.key} is invalid")
                    }
                }
            }

        // Parsed even when the remote text succeeded, so a broken local entry is still logged.
        val parsedLocalTranslation: RichText? = root.translations[selectedLanguage.code]?.let {
            parseTranslation(path, translationConfigTestTag, input.params, it).also { result ->
                if (result == null) {
                    SquareLogger.info("TranslationError: local translation for ${input.key} contains error in structure ")
                }
            }
        }

        return ObjectUtils.firstNonNull(parsedRemoteTranslation, parsedLocalTranslation) as RichText?
    }

    // Walks the JSON path to the entry and fills {{placeholders}} with the given segments.
    private fun parseTranslation(
        translationsPath: List<String>,
        translationConfigTestTag: String,
        translations: Map<String, Any?>,
        translation: String
    ): RichText? {
        var jsonTranslation: JsonElement =
            SerializationConfig.compactJson.parseToJsonElement(translation)
        return try {
            // Each path element but the last steps into a nested object; a missing key or a
            // non-object throws and is caught below, as does an empty path at last().
            for (nestedKey in translationsPath.dropLast(1)) {
                jsonTranslation = jsonTranslation.jsonObject.getValue(nestedKey)
            }
            // The leaf must be a primitive; naming a nested section throws and yields null.
            val translationWithoutInterpolation =
                jsonTranslation.jsonObject.getValue(translationsPath.last()).jsonPrimitive.content

            // Non-greedy, so "{{a}} {{b}}" gives two matches, not one spanning both.
            val regex = Regex("""\{\{(.*?)\}\}""")
            val matchResults = regex.findAll(translationWithoutInterpolation).iterator()
            // n placeholders split the text into n + 1 pieces, so pieces and placeholders
            // alternate. For "na kwotę {{amount}}." the pieces are "na kwotę " and ".", with
            // "amount" inserted between; a placeholder at either end leaves an empty piece, still
            // added.
            val translationWithoutInterpolationList =
                translationWithoutInterpolation.split(regex)
            val interpolatedTranslation = mutableListOf<RichText.Segment>()
            for (item in translationWithoutInterpolationList) {
                interpolatedTranslation += TextNodeFactory.createPlainText(
                    item
                ).segment
                if (matchResults.hasNext()) {
                    val keyFromInterpolation = matchResults.next().groups[1]!!.value
                    // A placeholder with no matching param adds nothing and is dropped silently. A
                    // param that is no RichText goes in as its plain text.
                    val translationSegment: RichText? = translations[keyFromInterpolation]
                        ?.let { it as? RichText ?: TextNodeFactory.createPlainText(it.toString()) }
                    // Only the param's segment is kept; its test tag is dropped.
                    translationSegment?.segment?.let { segment ->
                        interpolatedTranslation += segment
                    }
                }
            }
            // One segment is used bare; two or more are wrapped in Combined.
            val value: List<RichText.Segment> = interpolatedTranslation.toList()
            RichText(
                segment = if (value.size == 1) value[0] else RichText.Segment.Combined(value),
                testTag = translationConfigTestTag
            )
        } catch (e: Exception) {
            SquareLogger.debug(e, "TranslationError: error during parsing translation for ${translation.take(20)}")
            null
        }
    }


    /**
     * Every request subtype resolves the same way; a plural count is not read here.
     */
    override fun parse(input: TranslationRequest): RichText? =
        resolveLocalAndRemote(input, input.context.getTranslationConfiguration(input.key))

}
