/*
 * Turns FAQ response data into screen state: the initial state with every category, and category
 * accordions rebuilt for search results. Each question row carries an OpenQuestion event and a
 * test tag.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListTrackingEvent
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

class FaqListViewFactory(
    private val bridge: FaqListForm
) {
    /**
     * Created once per factory and reused by the initial state and by search results that match
     * nothing.
     */
    val emptyPrompt = FaqListState.EmptyResultPrompt(
        title = Translations.FaqTranslations.listScreen().emptyResult().title(),
        description = Translations.FaqTranslations.listScreen().emptyResult().description()
    )

    fun createView(
        model: FaqListResponse
    ): FaqListState {
        return FaqListState(
            searchTextInput = bridge.form.uiModel,
            categories = FlowFactory.createReadOnlyValue(
                buildCategories(model.categories)
            ),
            emptyResultPrompt = FlowFactory.createReadOnlyValue(
                if (model.categories.isEmpty()) {
                    emptyPrompt
                } else {
                    null
                }
            )
        )
    }

    fun buildCategories(
        categories: List<FaqListResponse.Category>,
        expandWhenEmpty: Boolean = false
    ): List<FaqListState.CategoryItem> {
        // expandWhenEmpty only sets each accordion's initial open state; it is false for the full
        // list and true for filtered results. The index passed on is the position in the given
        // list, so after filtering it counts filtered categories.
        return categories.mapIndexed { index, item ->
            FaqListState.CategoryItem(
                icon = ImageSource.DocumentImage(
                    staticDocumentPath = StaticDocumentPath(item.icon.url)
                ),
                title = item.name.toRichText(),
                isExpanded = FlowFactory.createReadOnlyValue(
                    expandWhenEmpty
                ),
                items = buildQuestionItems(item, index)
            )
        }
    }

    private fun buildQuestionItems(category: FaqListResponse.Category, categoryIndex: Int): List<StatefulListItem> {
        return category.questions.mapIndexed { questionIndex, question ->
            StatefulListItem(
                FaqListTrackingEvent.OpenQuestion(
                    category = category,
                    question = question
                ),
                null,
                question.question.toRichText(),
                testTag = Translations.FaqTranslations.listScreen().title().key() + "_$categoryIndex" + "_$questionIndex"
            )
        }
    }
}
