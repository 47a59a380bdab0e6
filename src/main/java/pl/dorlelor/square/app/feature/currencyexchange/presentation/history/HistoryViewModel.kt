/*
 * Drives the currency exchange history screen. The title task checks exchange availability, builds
 * a HistoryViewState, publishes it to screenState and seeds filtersState from the new form.
 * onStack reacts to each published state by attaching chains that link the activation prompt and
 * the filter form to filtersState, and link filtersState to promptState, which is exposed as
 * historyState. getFilterState waits for a published state, then combines the filter button text
 * with a history flow whose results HistoryItemsMapper turns into entries. The date picker writes
 * a chosen range into filtersState and refreshes the custom period header.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.DatePickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest.Filters
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeAvailability
import pl.dorlelor.square.app.feature.currencyexchange.presentation.chain.ExchangeRateChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain.ModelFiltersChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain.PendingFiltersChain
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain.TypeFiltersChain
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrencyExchangeHistoryUseCase2
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class HistoryViewModel(
    private val getHistoryUseCaseFactory: CurrencyExchangeHistoryUseCase2,
    private val activationStatusRepository: AuthorizationRepository,
    private val user: UserProfile,
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    CurrencyExchangeHistoryContract,
    ActionPresentation {

    /**
     * This stays null until the title task runs; the onStack collector filters out null, and
     * getFilterState suspends on it.
     */
    private val screenState = MutableStateFlow<HistoryViewState?>(null)
    /**
     * This is null until the title task seeds it, which is why the date picker falls back to
     * building a new Filters.
     */
    private val filtersState = MutableStateFlow<Filters?>(null)

    private val promptState = createReadOnlyValue<Filters?>(null)

    /**
     * The base setup runs before the collector is launched in the same scope.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // Every state the title task publishes gets its own set of chains; the chains of the
        // previous state are cancelled first.
        scope.launch {
            screenState
                .filterNotNull()
                .collectLatest {
                    coroutineScope {
                        ExchangeRateChain(it.activationPrompt, activationStatusRepository, user).attach(this)

                        ModelFiltersChain(it, filtersState).attachScope(this)

                        TypeFiltersChain(it, filtersState).attachScope(this)

                        // Links the current filters to promptState, which is exposed as historyState.
                        PendingFiltersChain(filtersState, promptState).attachScope(this)
                    }
                }
        }
    }

    /**
     * The domain result belongs to the refresher rather than to this class.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.domainResult
    override val historyState: StateHolder<Filters?> get() = promptState

    /**
     * Each read asks the supplied component for a new agreement presenter.
     */
    override val agreement: AgreementPresenter
        get() = presentationFactory.get().createCurrencyExchangeAgreementPresentation()
    /**
     * Each read builds a new picker initialised from the filters current at that moment.
     */
    override val datePicker: DatePickerViewModel
        get() =
            DatePickerViewModel(
                DatePickerFactory.INSTANCE.createDatePicker(filtersState.value),
            ) {
                when (it) {
                    is DatePickerModel.Selection.RangeSelection -> {
                        // A range keeps all other filter fields and replaces both dates; with no
                        // filters yet, the new Filters carries only these two dates.
                        filtersState.value =
                            filtersState.value?.copy(
                                minTransactionDate = it.startDate,
                                maxTransactionDate = it.endDate,
                            ) ?: Filters(
                                minTransactionDate = it.startDate,
                                maxTransactionDate = it.endDate,
                            )
                        // This runs after filtersState is updated, so the header reflects the new
                        // range; it does nothing when no state has been published or the holder is
                        // absent.
                        screenState.value?.filters?.customPeriodPickerInfo?.writeCurrent(
                            CurrencyExchangeHistoryTitleMapper.INSTANCE.createHeader(
                                filtersState.value,
                            ),
                        )
                    }

                    else -> SquareLogger.debug(IllegalStateException("Unsupported result: $it"))
                }
            }

    /**
     * screenState.first() suspends until the title task has published a state, so the filter
     * button always reflects a built form.
     */
    override fun getFilterState(filters: Filters?) =
        GuardedTask {
            // The history flow is created from the same filters that shape the button text, and
            // each emitted history is mapped to entries.
            UseCaseList.create(
                title = Translations.CurrencyExchangeTranslations.history.historyHeader,
                emptyText = CurrencyExchangeHistoryButtonMapper.INSTANCE.mapFilterButton(
                    screenState.first(),
                    filters,
                ),
                useCase = getHistoryUseCaseFactory.createHistoryFlow(filters),
            ) { HistoryItemsMapper.buildHistoryItems(it) }
        }

    /**
     * Each read returns a new task, so every run builds a fresh view state and reseeds the
     * filters.
     */
    override val title: GuardedTask
        get() =
            GuardedTask {
                val headline = Translations.CurrencyExchangeTranslations.history.historyHeader

                // Availability combines the agreements flow for currency exchange with the user's
                // verification flag.
                val state =
                    ExchangeAvailability.checkAvailability(
                        activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
                        user.isVerified,
                    )

                val viewState =
                    HistoryViewState(
                        activationPrompt = createReadOnlyValue(state),
                        filters = HistoryFormFactory.createState(lifecycle),
                        historyHeader = headline,
                    )

                // Publishing starts a new set of chains in onStack and releases any getFilterState
                // call waiting on first().
                screenState.value = viewState

                // The filters are taken from the newly built form, so the chains and later date
                // picks start from the form's values.
                filtersState.value = HistoryFilterMapper.buildFilters(viewState.filters)

                viewState
            }
}
