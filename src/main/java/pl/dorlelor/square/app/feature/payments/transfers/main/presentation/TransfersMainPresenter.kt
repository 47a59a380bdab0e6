/*
 * Builds the transfers home screen as a set of tabs and keeps the selected tab in step with an
 * event bus. loadTransfers fetches a skeleton through the use case, stores its onboarding items,
 * builds a tab model, gives each tab its presentation and publishes the model into a state flow.
 * Once the lifecycle reports visibility, attach collects that state and, for the newest model
 * only, posts a widget-hidden event on each emission of the current tab index. Tab presentations
 * are created lazily from the supplied factory, so onboardingItems must already be set when a
 * presentation is first read. Several presentations get changeTransferTab as a callback, which
 * lets one tab pass parameters to another and select it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.main.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TransferPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.instantonboarding.repository.InstantOnboardingRepository
import pl.dorlelor.square.app.feature.payments.transfers.TransferTabsModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferPresenter3
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferScreenPresenter
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersScreen
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * actionPresentation is an optional entry argument: each lazy presentation casts it with as? to
 * its own contract type, so only a tab whose contract it implements receives it and every other
 * tab gets null.
 */
class TransfersMainPresenter(
    private val actionPresentation: TransferMainPresenter?,
    private val userPresentationFactory: ValueSupplier<*>,
    private val currentContext: Context,
    private val getTransfersSkeletonUseCase: NoArgUseCase<TransfersSkeleton>,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val eventRepository: EventBus,
    private val instantOnboardingRepository: InstantOnboardingRepository,
) : BasePresentation(), TransferMainView {

    /**
     * Each call hands attach a CoroutineScope and starts a new collection in it, so collection
     * lasts as long as that scope.
     */
    init {

        // start transfer tabs collecting once attached
        lifecycle.onVisible.addOnChangeListener(this::attach)
    }

    /**
     * Read once from the translations when the presenter is constructed and returned unchanged by
     * getHeader.
     */
    val tabs: RichText = Translations.TransferTranslations.home.title

    override fun getHeader(): RichText = tabs

    /**
     * Stays null until the first loadTransfers completes; attach skips nulls and changeTransferTab
     * does nothing while it is null.
     */
    private val state = MutableStateFlow<TransferTabsModel?>(value = null)

    /**
     * Null before the first load or when the skeleton has no onboarding list; findOnboardingItem
     * then returns null.
     */
    private var onboardingItems: List<InstantOnboardingItem>? = null

    /**
     * transformLatest cancels the inner collection of the previous model when a new model arrives,
     * so after a reload only the current model's tab index triggers WidgetHidden events, never a
     * stale one.
     */
    private fun attach(scope: CoroutineScope) {

        // whenever state is changed
        state

            // skipNulls
            .filterNotNull()

            // transform latest
            // in case of model changed, previous collector is killed immediately
            .transformLatest { model ->

                // propagate whenever current index is changed
                emitAll(model.tabs.currentIndex.stateFlow.onEach {

                    // hide current widget instance
                    eventRepository.post(EventBusEvent.WidgetEvent.WidgetHidden)
                })
            }

            // start collection
            .launchIn(scope = scope)
    }

    /**
     * Each run builds a fresh model and replaces state, which restarts the index collection in
     * attach for the new model.
     */
    override fun getPrimaryAction() = loadTransfers()

    /**
     * The block's last expression, the model, is its result; the Blik status is read once as the
     * flow's current value, so later status changes do not rebuild the tabs.
     */
    fun loadTransfers() = GuardedTask {

        // get transfers skeleton
        val skeleton = getTransfersSkeletonUseCase()
        // filterIsInstance keeps only InstantOnboardingItem elements; if the skeleton's list is
        // null, onboardingItems becomes null.
        onboardingItems = skeleton.instantOnboardingList?.filterIsInstance<InstantOnboardingItem>()

        // build transfer tabs
        val model = TransferTabsBuilder.createTransferTabs(
            args = actionPresentation,
            skeleton = skeleton,
            blikStatus = blikActivationStatusRepository.getStatusFlow().value,
            currentContext = currentContext,
        )

        // set transfer presentations
        model.tabs.tabs.forEach { tab ->

            // set transfer presentation
            when (tab) {
                is TransferTabsModel.TransferTab.DomesticTransferTab -> tab.presentation = domesticPresentation
                is TransferTabsModel.TransferTab.ForeignTransferTab -> tab.presentation = foreignPresentation
                is TransferTabsModel.TransferTab.BlikP2pTransferTab -> tab.presentation = phonePresentation
                is TransferTabsModel.TransferTab.PrepaidTransferTab -> tab.presentation = prepaidPresentation
                is TransferTabsModel.TransferTab.OwnTransferTab -> tab.presentation = ownPresentation
                is TransferTabsModel.TransferTab.VatTransferTab -> tab.presentation = vatPresentation
                is TransferTabsModel.TransferTab.OwnVatTransferTab -> tab.presentation = ownVatPresentation
                is TransferTabsModel.TransferTab.TaxTransferTab -> tab.presentation = taxPresentation
            }
        }

        // change state
        state.value = model
        // state is published before the model is returned, so observers see the new tabs by the
        // time the caller gets them.
        model
    }

    /**
     * Created on first access and then reused by every later model, so a reload attaches the same
     * instance; the onboarding item is looked up only once, at creation, and stays null if
     * onboardingItems was not yet set. Unlike the other tab presentations this one is public.
     */
    val domesticPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as TransferPresentationFactory)

            // create presentation
            .createDomesticTransferTabPresentation(
                actionPresentation as? DomesticTransferContract, this::changeTransferTab,
                item = findOnboardingItem(InstantOnboardingItem.ItemType.TRANSFER)
            ) as DomesticTransferPresenter
    }

    /**
     * Here the supplied value is cast to AppComponent; the foreign tab also receives
     * changeTransferTab so it can redirect to another tab.
     */
    private val foreignPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createForeignTransfers(
                foreignTransferContract = actionPresentation as? ForeignTransferContract,
                tabChanger = this::changeTransferTab,
                onboardingItem = findOnboardingItem(InstantOnboardingItem.ItemType.FOREIGN_TRANSFER)
            ) as ForeignTransferPresenter
    }

    /**
     * Gets no tab changer, so this tab cannot switch tabs through changeTransferTab.
     */
    private val phonePresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createPhoneTransferPresentation(
                actionPresentation as? PhoneTransferPresenter,
                findOnboardingItem(InstantOnboardingItem.ItemType.BLIK_P2P)
            )
    }

    /**
     * Same pattern as the phone tab: contract, if it matches, plus the prepaid onboarding item,
     * with no tab changer.
     */
    private val prepaidPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createPrepaidTransferTabPresentation(
                actionPresentation as? PrepaidTransferPresenter,
                findOnboardingItem(InstantOnboardingItem.ItemType.PREPAID_TRANSFER)
            )
    }

    /**
     * Result is cast to OwnTransferPresenter3, whose dispatchParams changeTransferTab uses to
     * pre-fill this tab.
     */
    private val ownPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createOwnTransferTabPresentation(
                actionPresentation as? OwnTransferPresenter,
                findOnboardingItem(InstantOnboardingItem.ItemType.OWN_TRANSFER)
            ) as OwnTransferPresenter3
    }

    /**
     * Receives the tab changer and the contract only when actionPresentation is a
     * VatTransfersScreen.
     */
    private val vatPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createVatTransferPresentation(
                tabChanger = this::changeTransferTab,
                transferContract = actionPresentation as? VatTransfersScreen,
                onboardingItem = findOnboardingItem(InstantOnboardingItem.ItemType.VAT_TRANSFER)
            )
    }

    /**
     * Gets neither an onboarding item nor a tab changer, only the contract.
     */
    private val ownVatPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .ownVatTransfer(
                contract = actionPresentation as? OwnVatTransferPresenter
            ) as OwnVatTransferScreenPresenter
    }

    /**
     * Cast to TaxTransferPresenter2 so changeTransferTab can call dispatchParams on it.
     */
    private val taxPresentation by lazy {

        // use factory
        (userPresentationFactory.get() as AppComponent)

            // create presentation
            .createTaxTransferForm(
                contract = actionPresentation as? TaxTransferPresenter,
                tabChanger = this::changeTransferTab,
                onboardingItem = findOnboardingItem(InstantOnboardingItem.ItemType.TAX_TRANSFER)
            ) as TaxTransferPresenter2
    }

    // only a single supported item of the given type is used
    private fun findOnboardingItem(type: InstantOnboardingItem.ItemType): InstantOnboardingItem? {
        // singleOrNull yields null when zero or several items match: with two supported TRANSFER
        // items the domestic tab gets no onboarding item at all.
        return onboardingItems
            ?.singleOrNull { DomesticTransferPresenter.isSupportedType(it.type) && it.type == type }
    }

    /**
     * The when checks run in order and the first match wins, so a supplier that is both a
     * ForeignTransferContract and a DomesticTransferContract is routed to the foreign tab. Reading
     * a lazy presentation here creates it if no tab has used it yet.
     */
    private fun changeTransferTab(tabParamsSupplier: TransferMainPresenter) {

        // open a specific tab
        state.value?.let { model ->

            // depending on the given params
            when (tabParamsSupplier) {

                is ForeignTransferContract -> {

                    // dispatch params to foreign transfer tab
                    foreignPresentation.submitParams(tabParamsSupplier as ForeignTransferDraft)

                    // change current tab
                    model.tabs.selectTab(model.tabs.tabs.first { (it as TransferTabsModel.TransferTab).historyType == TransferType.FOREIGN_TRANSFER })
                }
                is OwnTransferPresenter -> {
                    // dispatch params to own transfer tab
                    ownPresentation.dispatchParams(tabParamsSupplier as OwnTransferEntryModel)

                    // change current tab
                    model.tabs.selectTab(model.tabs.tabs.first { (it as TransferTabsModel.TransferTab).historyType == TransferType.OWN_TRANSFER })
                }

                is OwnVatTransferPresenter -> {
                    // The own-VAT presentation takes its parameters through refreshWith instead of
                    // dispatchParams.
                    ownVatPresentation.refreshWith(tabParamsSupplier as OwnVatTransferEntryModel)

                    // The target tab is found by its class here, not by historyType as in the
                    // other branches.
                    model.tabs.selectTab(model.tabs.tabs.first { it is TransferTabsModel.TransferTab.OwnVatTransferTab })
                }
                is TaxTransferPresenter -> {
                    // The supplier is cast to TaxTransferData before being handed to the tax form.
                    taxPresentation.dispatchParams(tabParamsSupplier as TaxTransferData)

                    // Selects the first tab whose historyType is TAX_TRANSFER after the parameters
                    // have been dispatched.
                    model.tabs.selectTab(model.tabs.tabs.first { (it as TransferTabsModel.TransferTab).historyType == TransferType.TAX_TRANSFER })
                }
                is DomesticTransferContract -> {
                    // dispatch params to domestic transfer tab
                    domesticPresentation.dispatchParams(tabParamsSupplier as DomesticTransferEntryModel)

                    // change current tab
                    model.tabs.selectTab(model.tabs.tabs.first { (it as TransferTabsModel.TransferTab).historyType == TransferType.TRANSFER })
                }
            }
        }
    }
}
