package pl.dorlelor.square.app.feature.blik.cheques.active

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createTextNode
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequeAction.ChequeDetailsAction
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequeAction.ChequeItemAction
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequeAction.ChequeRemoveAction
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequeAction.ChequesPagingAction
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequeAction.ClearChequeAction
import pl.dorlelor.square.app.feature.blik.cheques.active.mapper.ActiveChequeMapper
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.blik.usecase.CancelBlikChequeRequest
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Drives the active-cheques tab. `getDomainState` builds the paginated list of cheques and the add
 * option. `createPresenter` turns each action from that list into an ActiveChequesResult. Deleting
 * takes two steps: the delete button emits ChequeItemAction, which opens a confirmation dialog.
 * The dialog's positive button carries ChequeDetailsAction, which yields the cancellation task,
 * and its negative button carries ClearChequeAction, which yields EmptyResult. The share button
 * emits ChequeRemoveAction, which yields message text. ActionPresentation is delegated to
 * `refresher`, and `getDomainResult` is forwarded to it too, so refresh state lives there.
 */
class ActiveChequesPresenter(
    private val getBlikActiveChequesUseCase: PaginatedUseCase<GetBlikChequesResponse>,
    private val cancelBlikChequeUseCase: ParamSuspendUseCase<CancelBlikChequeRequest, Unit>,
    private val userPresentationFactory: AppComponent,
    private val refresher: RefreshListener,
) : BasePresentation(),
    ActionPresentation by refresher,
    ActiveChequesPresentation {

    /**
     * Each branch only builds a result and does no I/O itself. Actions not listed go to
     * `handleUnhandledInteraction` with a lambda that produces EmptyResult.
     */
    override fun createPresenter(entity: WidgetAction): ActiveChequesResult = when (entity) {
        is ClearChequeAction -> ActiveChequesResult.EmptyResult

        is ChequesPagingAction -> buildChequeResult(entity)

        is ChequeItemAction ->
            ActiveChequesResult.ModelResult(
                DialogPresentation(
                    title =
                        Translations.BlikTranslations.cheques
                            .active.deleteDialog.title,
                    text =
                        Translations.BlikTranslations.cheques
                            .active.deleteDialog.message,
                    positiveButton =
                        TextAction(
                            text =
                                Translations.BlikTranslations.cheques
                                    .active.deleteDialog.confirm,
                            action = ChequeDetailsAction(entity.item),
                        ),
                    negativeButton =
                        TextAction(
                            text =
                                Translations.BlikTranslations.cheques
                                    .active.deleteDialog.cancel,
                            action = ClearChequeAction,
                        ),
                ),
            )

        is ChequeRemoveAction -> {
            // The share text combines the expiry date as date-time text, an amount label and the
            // ticket. The label uses `totalCheckAmount` when it is non-null, otherwise `amount`.
            // For example, a cheque with a null `totalCheckAmount` shows its plain `amount`. The
            // RichText is flattened with `toString`.
            val message =
                Translations.BlikTranslations.cheques
                    .active.createShareMessage(
                        entity.item.expiryDate.toDateTimeText().createTextNode(),
                        MoneyOptionsMapper.toLabel(entity.item.totalCheckAmount ?: entity.item.amount),
                        entity.item.ticket.createTextNode(),
                    ).toString()
            // The result carries a plain String, not RichText, so any styling is dropped at this
            // point.
            ActiveChequesResult.MessageResult(message)
        }

        is ChequeDetailsAction ->
            ActiveChequesResult.ActionResult(
                GuardedTask {
                    // Runs only when the returned GuardedTask is executed, not during
                    // `createPresenter`. The request carries only the cheque id.
                    cancelBlikChequeUseCase.execute(CancelBlikChequeRequest(entity.item.id))
                },
            )

        else -> handleUnhandledInteraction(entity) { ActiveChequesResult.EmptyResult }
    }

    /**
     * Returns a task, so the list and the add option are built each time the task runs rather than
     * once at construction.
     */
    override fun getDomainState(): GuardedTask = GuardedTask {
        // The list is fed by the active-cheques use case. Its empty state is a header plus a
        // description for having no active cheques. Every loaded batch of cheques goes through
        // ActiveChequeMapper, which also receives `mapCancelButton` as a function to build each
        // cheque's buttons.
        val paginatedList =
            UseCaseList.create(
                listId = Translations.general.listTitle,
                useCase = getBlikActiveChequesUseCase,
                emptyState =
                    ItemList(
                        listOf(
                            ButtonHeader(
                                title =
                                    Translations.BlikTranslations.cheques
                                        .active.noActiveCheques.title,
                            ),
                            TaggedFlagRow(
                                description =
                                    Translations.BlikTranslations.cheques
                                        .active.noActiveCheques.description,
                            ),
                        ),
                    ),
            ) { blikCheques ->
                ActiveChequeMapper.toItems(blikCheques) { mapCancelButton(it) }
            }

        // The same `paginatedList` instance backs both the add option and the cheques section.
        // This is why the paging action sees the count of what is actually loaded.
        ActiveChequesScreen(
            addButton = mapOptions(paginatedList),
            cheques = paginatedList,
        )
    }

    /**
     * The option's id is the ChequesPagingAction itself, so selecting the option dispatches that
     * action to `createPresenter`.
     */
    private fun mapOptions(chequesList: UseCaseList): ImageDescriptionOption = ImageDescriptionOption(
        id = ChequesPagingAction(chequesList),
        image = ImageSource.IconImage(Icon.ServiceIcon.CHECK),
        description =
            Translations.BlikTranslations.cheques
                .active.addNew,
    )

    /**
     * Two link-style buttons per cheque. The first, with the share label, emits
     * ChequeRemoveAction. The second, with the delete label, emits ChequeItemAction, which only
     * opens the confirmation dialog.
     */
    private fun mapCancelButton(cheque: BlikCheque): ButtonGroup = ButtonGroup.of(
        actions =
            arrayOf(
                Button(
                    style =
                        Button.ButtonStyle.linkWithIcon(
                            ImageSource.FontAwesomeImage.of("f1e0"),
                        ),
                    label =
                        Translations.BlikTranslations.cheques
                            .active.shareButton,
                    action = ChequeRemoveAction(cheque),
                ),
                Button(
                    style =
                        Button.ButtonStyle.linkWithIcon(
                            ImageSource.FontAwesomeImage.of("f2ed"),
                        ),
                    label =
                        Translations.BlikTranslations.cheques
                            .active.deleteButton,
                    action = ChequeItemAction(cheque),
                ),
            ),
        spacing = ListItemSpacing.presetMarginWide(),
    )

    /**
     * Forwarded to the same `refresher` that ActionPresentation delegates to, so both report one
     * shared state.
     */
    override fun getDomainResult(): StateHolder<*> = refresher.getDomainResult()

    /**
     * Compares the list's current `itemCount` with MAX_COUNT for equality. With 5 items the limit
     * dialog is returned; with 3 items the create route is returned.
     */
    private fun buildChequeResult(action: ChequesPagingAction): ActiveChequesResult =
        if (action.chequesPagingList.itemCount == MAX_COUNT) {
            // The dialog text receives the limit as a string, so the number shown to the user
            // comes from the same constant as the check. The only button is a confirm with no
            // action attached.
            ActiveChequesResult.ModelResult(
                DialogPresentation(
                    title =
                        Translations.BlikTranslations.cheques
                            .active.cantCreateNewCheque
                            .title,
                    text =
                        Translations.BlikTranslations.cheques
                            .active.cantCreateNewCheque
                            .message(MAX_COUNT.toString()),
                    positiveButton =
                        TextAction(
                            text =
                                Translations.BlikTranslations.cheques
                                    .active.cantCreateNewCheque
                                    .confirm,
                        ),
                ),
            )
        } else {
            // A fresh create route is built from the factory on every allowed tap.
            ActiveChequesResult.PresentationResult(userPresentationFactory.createBlikChequesCreate())
        }

    /**
     * MAX_COUNT feeds both the equality check and the dialog message, so changing it here updates
     * both together.
     */
    companion object {
        // Number of active cheques at which creating another one is refused
        private const val MAX_COUNT = 5
    }
}
