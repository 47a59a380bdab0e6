/*
 * Builds the highways screen as a tab selection of a vehicle list, a trip list and settings, each
 * tab's presentation made by a fresh call to presentationFactory. The balance task's block creates
 * the TabSelection and stores it in tabModel. selectTab works on that stored model, so it can only
 * run after the block.
 */
package pl.dorlelor.square.app.feature.highways.presentation

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle.SettingsSection
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle.TripListSection
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle.VehicleListSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class HighwaysPresenter2(
    private val presentationFactory: () -> AppComponent,
    private val presentationRefresher: RefreshListener,
    private val selectedTabType: KClass<*>?,
) : BasePresentation(),
    HighwaysScreen,
    ActionPresentation {
    /**
     * Assigned only inside balance's task block, so reading it earlier throws; each later run
     * replaces it, and selectTab then acts on the newest tabs.
     */
    private lateinit var tabModel: TabSelection

    private val toolbar: RichText = Translations.HighwaysTranslations.highways.title

    /**
     * Picks the first tab that is an instance of type, e.g. TripListSection::class matches the
     * second tab; with no match the selection stays as it is.
     */
    private fun selectTab(type: KClass<*>) {
        tabModel.tabs
            .firstOrNull { type.isInstance(it) }
            ?.let {
                tabModel.selectTab(it)
            }
    }

    override val title: RichText
        get() = toolbar

    /**
     * Every read gives a new GuardedTask, and every run of its block builds new presentations.
     */
    override val balance: GuardedTask
        get() =
            GuardedTask {
                TabSelection(
                    listOf(
                        VehicleListSection(
                            presentationFactory().createVehicleList {
                                selectTab(TripListSection::class)
                            },
                        ),
                        TripListSection(
                            presentationFactory().createTripList(),
                        ),
                        SettingsSection(presentationFactory().createHighwaysSettings()),
                    ),
                ).also {
                    tabModel = it
                    // This runs after tabModel is set because selectTab reads it. A null type
                    // keeps TabSelection's own starting tab.
                    selectedTabType?.let { selectTab(it) }
                }
            }

    override fun getDomainResult(): StateHolder<*> =
        presentationRefresher.domainResult
}
