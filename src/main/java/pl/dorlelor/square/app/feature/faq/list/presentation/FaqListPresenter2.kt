/*
 * Presents the FAQ list screen. It supplies a translated title and a deferred task that loads the
 * FAQ list for an optional user segment and builds its form-backed state. It also maps list
 * interactions to actions: opening a question yields a details action, and every other entity is
 * ignored.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.FaqPresentationFactory
import pl.dorlelor.square.app.feature.faq.list.presentation.form.FaqListForm2
import pl.dorlelor.square.app.feature.faq.repository.FaqRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class FaqListPresenter2(
    private val presentationFactory: FaqPresentationFactory,
    private val faqRepository: FaqRepository,
    private val userSegment: UserSegment?
) : BasePresentation(), FaqListPresenter {

    override val title: RichText
        get() = Translations.FaqTranslations.listScreen().title()

    /**
     * A new task is built on each read; running it fetches the list, wires a fresh form to
     * lifecycle and returns that form's state.
     */
    override val items: GuardedTask
        get() = GuardedTask {
            faqRepository.getFaqList(userSegment)
                .let { FaqListForm2(it, lifecycle) }
                .also { form = it }
                .content
        }

    /**
     * Keeps the most recently built form referenced after the task runs.
     */
    private var form: FaqListForm2? = null

    override fun createPresenter(entity: Placeholder): FaqListAction {
        return when (entity) {
            is FaqListTrackingEvent.OpenQuestion -> {
                FaqListAction.OpenDetails(
                    presentationFactory.createFaqCategoryDetailsPresentation(entity.category, entity.question)
                )
            }

            else -> FaqListAction.Idle
        }
    }
}
