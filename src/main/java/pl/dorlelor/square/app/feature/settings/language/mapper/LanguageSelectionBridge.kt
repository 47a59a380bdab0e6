package pl.dorlelor.square.app.feature.settings.language.mapper

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Language

class LanguageSelectionBridge(
    private val scopeProvider: ChangeNotifier,
    private val languages: List<LanguageModel>,
    private val selectedLanguage: MutableStateFlow<Language>,
) {

    /**
     * One bridge per language. Replay 0 and one slot with DROP_OLDEST let tryEmit never fail: a
     * newer tap replaces one not yet collected, and late collectors see no past taps.
     */
    private val items = languages.mapIndexed { index, item ->
        val changes = MutableSharedFlow<LanguageModel>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

        // The shown tick comes from isChecked, not from this flag.
        CheckboxBridge(
            item = item,
            changes = changes,
            initiallyChecked = false,
            scopeProvider = scopeProvider,
            itemPresentation = {
                val spacing = if (index == languages.lastIndex) {
                    // Only the row at lastIndex gets these edges; with one language, that single
                    // row counts as last.
                    ListItemSpacing(
                        false,
                        ListItemSpacing.Edge.Small(false),
                        ListItemSpacing.Edge.Separator(true),
                        ListItemSpacing.Inset.LeadingInsetKind.InsetStart,
                        ListItemSpacing.Inset.LeadingInsetKind.InsetStart,
                    )
                } else {
                    // Every row before the last uses these regular edges.
                    ListItemSpacing(
                        false,
                        ListItemSpacing.Edge.Regular(),
                        ListItemSpacing.Inset.LeadingInsetKind.InsetStart,
                        ListItemSpacing.Inset.LeadingInsetKind.InsetStart,
                    )
                }

                InteractiveCheckboxItem(
                    title = title,
                    leadingImageSource = ImageSource.IconImage(icon),
                    isChecked = FlowFactory.createReadOnlyValue(selectedLanguage.value == language),
                    spacing = spacing,
                    onCheckChanged = { changes.tryEmit(this) },
                )
            },
        )
    }

    val listBridge = CheckboxGroupBridge(items, scopeProvider)
}

/**
 * A language's box under the argument names the rows pass: the taps are the box's toggles and the row is built on
 * the language model. The tick shown comes from the row's isChecked, so initiallyChecked is not applied.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun CheckboxBridge(
    item: LanguageModel,
    changes: MutableSharedFlow<LanguageModel>,
    initiallyChecked: Boolean,
    scopeProvider: ChangeNotifier,
    itemPresentation: LanguageModel.() -> SelectionItem,
) = CheckboxBridge(
    item,
    changes as MutableSharedFlow<Placeholder>,
    true,
    { (it as LanguageModel).itemPresentation() },
    scopeProvider,
)

/** The row under the argument names the language rows pass: title as text, the icon as media, the tap as toggle. */
private fun InteractiveCheckboxItem(
    title: RichText,
    leadingImageSource: ImageSource,
    isChecked: StateHolder<Boolean>,
    spacing: ListItemSpacing,
    onCheckChanged: () -> Unit,
) = InteractiveCheckboxItem(text = title, media = leadingImageSource, isChecked = isChecked, toggle = onCheckChanged, spacing = spacing)

/**
 * The rows' edge margins under the names they use: Small and Regular are those margins; Separator is the group's
 * closing edge, the small margin as Edge.End gives it.
 */
private fun ListItemSpacing.Edge.Small(active: Boolean): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall(active)
private fun ListItemSpacing.Edge.Separator(active: Boolean): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall(active)
private fun ListItemSpacing.Edge.Regular(): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginRegular()

/** The inset kind under the path the rows name it by (ListItemSpacing.Inset.LeadingInsetKind.InsetStart). */
private object InsetNames {
    val LeadingInsetKind get() = this
    val InsetStart: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetStart
}

private val ListItemSpacing.Companion.Inset get() = InsetNames
