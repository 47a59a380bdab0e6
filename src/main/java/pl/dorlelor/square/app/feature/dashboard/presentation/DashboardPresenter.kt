/*
 * Adds an offers tab to the dashboard's products section once a dashboard phantom offer has
 * loaded. A nested holder fetches the offer on each lifecycle attach and publishes it through a
 * state flow. The presenter combines that flow with the section's flow and, for a visible,
 * non-empty offer, writes the mapped items to phantomsModel and a rebuilt section to
 * structureModel. Because it writes into the flow it observes, it remembers its own last write.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.PhantomOfferMapper
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.PhantomStatus
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

class DashboardPresenter(
    private val offerRepository: ProposalHubRepository,
    private val structureModel: StateHolder<DashboardEntry.ProductsSection>,
    private val phantomsModel: StateHolder<PhantomProposal?>,
    lifecycle: Lifecycle,
) {
    private val phantoms = PhantomsHolder(lifecycle, offerRepository)

    init {
        lifecycle.onStack.attach {
            // Reset on every attach, this holds the section this block wrote last. When that write
            // comes back through structureModel's flow, the identity check ignores it instead of
            // appending another offers tab.
            var lastWritten: DashboardEntry.ProductsSection? = null
            // drop(1) skips the section flow's first emission, and combine waits for both flows,
            // so nothing changes until structureModel changes after attaching. A null offer, a
            // HIDDEN status or no items leaves both models untouched.
            combine(
                phantoms.phantomsInput.getValidationState().distinctUntilChanged(),
                structureModel.asFlow().distinctUntilChanged().drop(1),
            ) { phantomOffer, productsSection ->
                if (phantomOffer != null &&
                    productsSection !== lastWritten &&
                    phantomOffer.status != PhantomStatus.HIDDEN &&
                    phantomOffer.items.isNotEmpty()
                ) {
                    // The items are set before the section, so an observer of the new section
                    // finds them already in place.
                    phantomsModel.current = PhantomOfferMapper().mapPhantomOffer(phantomOffer)

                    // Example: tabs [Primary, Secondary] become [Primary, Secondary,
                    // Caption(offers title)], and a section without content gets only the caption
                    // tab.
                    val titles =
                        (productsSection.content?.tabs ?: emptyList()) +
                            DashboardEntry.SectionTitle.CaptionTitle(
                                Translations.DashboardTranslations.current().products().offersTabTitle(),
                            )
                    // Reusing the existing index state keeps the selected tab; without content, a
                    // fresh state starts at 0.
                    val index =
                        productsSection.content?.currentIndex ?: newMutableState(0)
                    val updatedContent =
                        TabSelection(
                            tabs = titles,
                            currentIndex = index,
                            instantOnboardingTag = "dashboard_tabs",
                        )
                    // order is carried over unchanged, and the tag falls back to the section's
                    // default.
                    val section =
                        DashboardEntry.ProductsSection(
                            content = updatedContent,
                            order = productsSection.order,
                        )
                    // Recorded before the write below, because that assignment can emit the new
                    // section back into this combine.
                    lastWritten = section
                    structureModel.current = section
                }
            }.launchIn(this)
        }
    }

    /**
     * Exposes the latest dashboard-category offer: null before the first load and after a failed
     * one.
     */
    private class PhantomsHolder(
        lifecycle: Lifecycle,
        offerRepository: ProposalHubRepository,
    ) {
        private val phantomsFlow: MutableStateFlow<OfferPhantom?> = MutableStateFlow(null)
        val phantomsInput: ValidationStateSource<OfferPhantom?> = ValidationStateSource { phantomsFlow }

        init {
            lifecycle.onStack.attach {
                launch {
                    try {
                        val phantoms = offerRepository.fetchOffersByCategory(OfferCategory.DASHBOARD)
                        phantomsFlow.value = phantoms
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the coroutine still ends it, which the
                        // general catch below would otherwise prevent.
                        throw e
                    } catch (e: Exception) {
                        // A failure clears any earlier offer, and the presenter's null check then
                        // skips the update.
                        phantomsFlow.value = null
                        SquareLogger.error("fetching phantoms on dashboard failed")
                    }
                }
            }
        }
    }

    /** The validation state source in the typed form the phantoms holder gives it (as the highways chains' one). */
    private fun interface ValidationStateSource<T> : pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource {
        /**
         * Narrowed to a typed flow so the combine receives OfferPhantom? values.
         */
        override fun getValidationState(): kotlinx.coroutines.flow.Flow<T>
    }
}

/** The dashboard's phantom offer as the offers row shows it: its list items (PhantomOfferMapper.mapPhantomOffer). */
typealias PhantomProposal = List<pl.dorlelor.square.app.widget.ListItemModel>

// Adapters under the names this presenter calls them by.
private fun <T> StateHolder<T>.asFlow() = flow

/** The products' tabs with the onboarding tag as the selection's key (the key the onboarding's step finds). */
private fun TabSelection(
    tabs: List<TabSelection.TabItem>,
    currentIndex: pl.dorlelor.square.app.common.domain.Observable,
    instantOnboardingTag: String,
) = TabSelection(tabs, currentIndex, title = instantOnboardingTag)

// The offers tab's title: the products' tab bar (dashboard.home top_bar) phantoms, "Oferta produktowa".
private fun Translations.DashboardTranslations.current() = dashboard

private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.products() = topBar

private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.TopBarTranslations.offersTabTitle() =
    phantoms
