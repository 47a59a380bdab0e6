/*
 * Builds the cheques screen once, at construction: an active tab and an archive tab. The
 * presentation for each tab comes from the AppComponent. If `typeFilter` names the class of one of
 * those tabs, the first matching tab is selected before the model is frozen. `getChequesState`
 * then returns that same model on every call; later calls never rebuild it.
 */
package pl.dorlelor.square.app.feature.blik.cheques

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreenModel.ChequesTab
import pl.dorlelor.square.app.widget.TabSelection

class ChequesPresenter(
    private val typeFilter: KClass<*>?,
    presentationFactory: AppComponent,
) : BasePresentation(),
    ChequesScreen {

    /**
     * Assigned only in `init`, after the optional preselection, so callers always see the tab
     * choice already applied.
     */
    private val screen: ChequesScreenModel

    init {
        val tabs =
            TabSelection(
                tabs =
                    listOf(
                        ChequesTab.ActiveChequesTab(presentationFactory.createBlikActiveCheques()),
                        ChequesTab.ArchiveChequesTab(presentationFactory.createBlikChequesArchive()),
                    ),
            )

        // Preselect the first tab matching the requested type, if any
        val tab = tabs.tabs.firstOrNull { typeFilter != null && typeFilter.isInstance(it) }

        // With a null filter, or a class that matches neither tab, `selectTab` is skipped and
        // TabSelection keeps its own default. For example, passing ArchiveChequesTab::class
        // selects the second tab.
        if (tab != null) {
            tabs.selectTab(tab)
        }

        screen = ChequesScreenModel(tabs = tabs)
    }

    override fun getChequesState(): ChequesScreenModel = screen
}
