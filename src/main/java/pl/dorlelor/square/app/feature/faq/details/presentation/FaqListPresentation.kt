package pl.dorlelor.square.app.feature.faq.details.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.FaqPresentationFactory
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.widget.PagerState

/**
 * Pages through every question of a single category, with the category name as the title.
 */
class FaqListPresentation(
    private val preselectedQuestion: FaqListResponse.Question,
    private val category: FaqListResponse.Category,
    private val presentationFactory: FaqPresentationFactory
) : BasePresentation(),
    FaqDetailsView {

    override fun getDomainData(): StateHolder<*> =
        FlowFactory.createReadOnlyValue(category.name.createPlainText())

    /**
     * Each call builds new page presenters. There is one page per question,
     * in category order; for questions [a, b, c] with b preselected, the pager starts on page 1.
     */
    override fun getConfig(): GuardedTask =
        GuardedTask(
            function = {
                // Falls back to the first page when the preselected question is not in the category
                val currentIndex = category.questions.indexOf(preselectedQuestion).takeIf { it >= 0 } ?: 0

                PagerState(
                    category.questions.map { item ->
                        PagerState.PageContent(
                            presentationFactory.createFaqQuestionDetailsPresentation(item)
                        )
                    },
                    FlowFactory.newMutableState(currentIndex)
                )
            }
        )
}
