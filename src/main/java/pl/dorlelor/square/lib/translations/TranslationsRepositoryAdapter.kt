/*
 * Satisfies TranslationRepository by forwarding the file name and language unchanged to a
 * TranslationLoader and returning its nullable result as is.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.common.translations.TranslationLoader

internal class TranslationsRepositoryAdapter(
    private val translationsRepository: TranslationLoader,
) : TranslationRepository {

    override fun translate(fileName: String, language: Language): String? = translationsRepository.translate(
        fileName,
        language,
    )
}
