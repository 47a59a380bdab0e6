/*
 * Presents a legal note with a fixed translated title and content that is fetched by id from the
 * banner repository inside a GuardedTask. Each read of legalNote builds a new task instead of
 * reusing one. Only the response's content field is kept.
 */
package pl.dorlelor.square.app.feature.legalNote.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.lib.translations.Translations

internal class LegalNoteViewModel(
    private val legalNoteId: String,
    private val repository: BannerRepository,
) : BasePresentation(),
    LegalNoteContract {

    override val title = Translations.LegalNoteTranslations.home.title

    override val legalNote
        get() = GuardedTask {
            val response = repository.getBannerDetails(legalNoteId)
            LegalNoteContent(content = response.content)
        }
}
