package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class TicketSettingsPresenter(
    private val dateTimeProvider: DateTimeProvider,
    private val ticketsRepository: TicketRepository,
    private val copyToClipboard: ParamSupplierUseCase,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    TicketSettingsScreen, ActionPresentation {
    override val title = Translations.TicketsTranslations.settings.title

    override val statusList
        get() = _statusList

    override val state
        get(): GuardedTask = __state

    /**
     * This model is built once at construction, so statusList always returns the same instance.
     */
    private val _statusList =
        TicketsInvoiceSettingsFirstModel(
            header = ButtonHeader(
                title = Translations.TicketsTranslations.settings.invoiceSettings.title,
            ),
            text = SecondaryTextRow(
                text = Translations.TicketsTranslations.settings.invoiceSettings.text,
                spacing = ListItemSpacing.presetMarginWide(),
            ),
            link = ListRowActionModel(
                description = Translations.TicketsTranslations.settings.invoiceSettings.link,
                action = TextAction(
                    text = RichText.Node.Icon.create("f0c5").toRichText(),
                    action = SettingsEvent.TextEvent(
                        Translations.TicketsTranslations.settings.invoiceSettings.link.plainText,
                    ),
                ),
                spacing = ListItemSpacing.presetTopDivided(),
            ),
        )

    /**
     * This is a computed getter, so every read of state builds a new GuardedTask. That task's
     * block creates a fresh DateCountdownDelegate and calls setNotificationsEnabled(true) again.
     */
    private val __state
        get() =
            GuardedTask {
                // Countdown refreshes go to presentationRefresher, which is also where
                // domainResult is read from.
                DateCountdownDelegate(
                    dateTimeProvider = dateTimeProvider,
                    ticketsRepository = ticketsRepository,
                    ticketsItem = ticketsRepository.setNotificationsEnabled(true),
                    lifecycle = lifecycle,
                    ticketsRefreshListener = {
                        presentationRefresher.onRefresh(Unit)
                    },
                ).let {
                    // primaryRow fills login and secondaryRow fills password.
                    TicketsInvoiceSettingsSecondModel(
                        header = ButtonHeader(
                            title = Translations.TicketsTranslations.settings.timer.title,
                        ),
                        login = it.primaryRow,
                        password = it.secondaryRow,
                        timer = it.countdownTimer,
                    )
                }
            }

    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    override fun protocol(
        entity: Placeholder,
    ) = when (entity) {
        is SettingsEvent -> handleAction(entity)
        else ->
            handleUnhandledInteraction(entity) {
                // Anything that is not a SettingsEvent goes to handleUnhandledInteraction, with a
                // lambda that yields DismissAction.
                TicketsSettingsAction.DismissAction
            }
    }

    private fun handleAction(event: SettingsEvent): TicketsSettingsAction =
        when (event) {
            is SettingsEvent.TextEvent -> {
                // Each branch copies first and then returns a wrapper holding the confirmation
                // message for what was copied.
                copyToClipboard(event.text)
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.copied.text),
                )
            }
            is SettingsEvent.FormSubmitEvent -> {
                // FormSubmitEvent copies the login field. A missing textState or value copies an
                // empty string instead of failing.
                copyToClipboard(event.form.login.textState?.currentValue<RichText>()?.plainText ?: "")
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.loginCopied.text),
                )
            }
            is SettingsEvent.FormChangeEvent -> {
                // FormChangeEvent copies the password field, with the same empty-string fallback.
                copyToClipboard(event.form.password.textState?.currentValue<RichText>()?.plainText ?: "")
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.passwordCopied.text),
                )
            }
        }
}
