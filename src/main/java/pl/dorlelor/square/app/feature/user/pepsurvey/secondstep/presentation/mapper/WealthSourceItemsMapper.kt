package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper

import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.picker.multi.presentation.PickerPresenter.ItemEntry
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

object WealthSourceItemsMapper {

    /**
     * The result always starts with the picker header, followed by one checkbox per source in the
     * order of `sources`. An empty `sources` yields only the header. Entries in `selectedItems`
     * that are not in `sources` are ignored.
     */
    fun buildItems(
        sources: List<WealthSource>,
        selectedItems: List<WealthSource>,
        scopeProvider: ChangeNotifier,
    ): List<ItemEntry> = listOf(
        ItemEntry.fromModel(
            ButtonHeader(
                title = PepSurveyTranslations.pepSurvey().secondStep().wealthSourcesPickerTitle(),
            ),
        ),
    )
        .plus(
            sources.map { wealthSource ->
                ItemEntry.fromCheckbox(
                    scopeProvider,
                    WealthSourceLabelMapper.toLabel(wealthSource).plainText().lowercase(),
                    wealthSource,
                ) { checkbox ->
                    if (selectedItems.contains(wealthSource))
                        // Pre-checks sources the user already chose. Unselected sources are left
                        // as the checkbox was created.
                        checkbox.isChecked.write(true)

                    DefaultSpacingSelectionItem(
                        checkbox = checkbox,
                        title = WealthSourceLabelMapper.toLabel(wealthSource),
                    )
                }
            },
        )
}

// The entry and the row under the names this mapper uses; each hands them on under the declaration's own names.

/**
 * A checkbox row keyed by its label (the picker's search matches on it), built over the bridge's toggle: create hands its
 * builder the checkbox's model (PickerPresenter.ItemEntry.create: `modelBuilder(checkbox.model)`), whatever its declared type.
 */
private fun <T : IdentifiablePlaceholder> ItemEntry.Companion.fromCheckbox(
    scopeProvider: ChangeNotifier,
    key: String?,
    id: T,
    modelBuilder: (SelectionItem) -> StateProvider,
) = create(scopeProvider, key, id) { modelBuilder(it as SelectionItem) }

private fun DefaultSpacingSelectionItem(checkbox: SelectionItem, title: RichText) =
    DefaultSpacingSelectionItem(checkbox = checkbox as ToggleSwitchItem, description = title)
