/*
 * Keeps the language picked on the settings screen and turns it into a save request. At
 * construction it builds the language items, hands them and selectedLanguage to
 * LanguageSelectionBridge, and builds formState from that bridge. Each scope the notifier delivers
 * starts copying the group's checked language into selectedLanguage. hasChanges and toRequest then
 * read that value.
 */
package pl.dorlelor.square.app.feature.settings.language.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.settings.domain.language.LanguageRequest
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.feature.settings.language.LanguageScreen
import pl.dorlelor.square.app.feature.settings.language.mapper.LanguageFormFactory
import pl.dorlelor.square.app.feature.settings.language.mapper.LanguageItemMapper
import pl.dorlelor.square.app.feature.settings.language.mapper.LanguageSelectionBridge
import pl.dorlelor.square.lib.translations.Language

class LanguageForm(
    private val scopeProvider: ChangeNotifier,
    private val languageRepository: LanguageRepository,
    private val initialLanguage: Language,
) {

    /**
     * Shared with the bridge, whose rows show a tick where this value equals their language when
     * they are built.
     */
    val selectedLanguage = MutableStateFlow(initialLanguage)

    /**
     * Must come after selectedLanguage, which it receives. buildLanguageItems runs here, during
     * construction.
     */
    private val selectionBridge = LanguageSelectionBridge(
        scopeProvider, buildLanguageItems(), selectedLanguage
    )

    val formState: LanguageScreen = LanguageFormFactory.create(selectionBridge)

    init {
        // attach runs on every change notification, so each delivered scope gets its own
        // collector, which lasts as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Null while no box is checked; dropping it keeps the last picked language instead of
        // clearing it.
        selectionBridge.listBridge.selection.valueFlow
            .filterNotNull()
            .onEach { selectedLanguage.value = it.language }
            .launchIn(scope)
    }

    /**
     * Picking another language and then the initial one again gives false.
     */
    fun hasChanges(): Boolean = selectedLanguage.value != initialLanguage

    /**
     * The request carries the code in upper case, whatever case the code uses.
     */
    fun toRequest(): LanguageRequest = LanguageRequest(
        language = selectedLanguage.value.code.uppercase(),
    )

    // Sorted by title, with the initially selected language moved to the front.
    private fun buildLanguageItems(): List<LanguageModel> {
        // Goes through the private overload below, which casts each raw entry to Language.
        val items = languageRepository.languages.map { LanguageItemMapper(it).toItem() }
            .sortedBy { it.title.text }
        // partition keeps the sorted order in both halves: for sorted items A, B, C with B
        // initial, the result is B, A, C. With no match, the list stays only sorted.
        val (matching, others) = items.partition { it.language == initialLanguage }
        return matching + others
    }

}

/** The group's checked language, under the name attach reads it by (selection.valueFlow). */
private val CheckboxGroupBridge.selection get() = LanguageSelection(valueFlow.validationState)

/** The checked language model of a group of language boxes; null while none is checked. */
private class LanguageSelection(flow: Flow<*>) {
    // The cast is not checked at runtime, so an element of another type fails only where attach
    // reads its language.
    @Suppress("UNCHECKED_CAST")
    val valueFlow = flow as Flow<LanguageModel?>
}

/** The repository's languages are a raw list of Language values. */
private fun LanguageItemMapper(language: Any?) = LanguageItemMapper(language as Language)
