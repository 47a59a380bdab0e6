package pl.dorlelor.square.app.feature.settings.language.mapper

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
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
