/*
 * Loads the purpose dictionary, builds a `CreateChequePresenter` around it and sends create-screen
 * interactions to that presenter. `getDomainState` must run before `createPresenter` handles a
 * `CreateChequesScreen`, because `form` is only assigned inside the guarded task. Any other entity
 * goes to `handleUnhandledInteraction` with `Idle` as its fallback state.
 */
package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.dictionary.domain.DictionaryDetailsResponse
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class ChequeCreatePresenter(
    private val createUseCase: PostprocessedUseCase,
    private val dictionariesRepository: DictionaryRepository,
    private val factory: AppComponent,
    private val blikRepository: BlikApiService,
) : BasePresentation(), CreateChequesRoute {

    /**
     * Set only inside `getDomainState`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var form: CreateChequePresenter

    /** The create screen's header: the route's default, the BLIK cheque create title. */
    override fun getHeader(): RichText = CreateChequesRoute.CreateChequesFormDefaults.defaultTitle(this)

    override fun getDomainState()
        = GuardedTask {
            // The unchecked cast throws `ClassCastException` if the repository returns any other
            // response type.
            val purposes = (dictionariesRepository.fetchPurposes() as DictionaryDetailsResponse).items

            CreateChequePresenter(
                lifecycle,
                createUseCase,
                factory,
                purposes,
                blikRepository,
            ).run {
                // Keeping this instance means later interactions reach the same presenter whose
                // `formState` the task returns.
                form = this
                formState
            }
        }

    override fun createPresenter(entity: Placeholder): ChequeCreateState =
        when (entity) {
            is CreateChequesScreen -> form.onInteraction(entity)
            else -> handleUnhandledInteraction(entity) { ChequeCreateState.Idle }
        }
}
