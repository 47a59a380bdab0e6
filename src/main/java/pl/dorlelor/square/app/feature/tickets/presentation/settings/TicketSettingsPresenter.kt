/*
 * Presents the invoice settings from two models and turns tapped entities into clipboard copies.
 * The first model (header, description and link) is built once per presenter. The second (login,
 * password and countdown) is built inside a GuardedTask, and each read of state creates a new one.
 * A SettingsEvent copies one string through copyToClipboard and returns an ActionWrapper whose
 * message says what was copied. Any other entity goes to handleUnhandledInteraction with a lambda
 * yielding DismissAction. The file-private extensions at the end map the presenter's names onto
 * the invoice translations and onto TicketSettingsPresenter2's rows.
 */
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
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.lib.translations.tickets.InvoiceSettingsTranslations
import pl.dorlelor.square.lib.translations.tickets.TicketsSettingsTab
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.tickets.InvoiceLoginDataResponse

internal class TicketSettingsPresenter(
    private val dateTimeProvider: DateTimeProvider,
    private val ticketsRepository: TicketRepository,
    private val copyToClipboard: ParamSupplierUseCase<String, Unit>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    TicketSettingsScreen, ActionPresentation {
    /**
     * This is evaluated once, at construction. The title extension below reads
     * settingsInvoice.getTitle() and ignores the settings receiver.
     */
    override val title = Translations.TicketsTranslations.settings.title

    override val statusList
        get() = _statusList

    /**
     * This is backed by the __state getter, so every read returns a new GuardedTask rather than a
     * stored one.
     */
    override val state
        get(): GuardedTask = __state

    /**
     * This is built once per presenter. The link's TextEvent carries the link's own plain text,
     * and that is the string handleAction copies for a TextEvent.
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

    private val __state
        get() =
            GuardedTask {
                // Each time this block runs, it calls setNotificationsEnabled(true) to get the
                // login data. DateCountdownDelegate casts that data to InvoiceLoginDataResponse,
                // so a null or differently typed answer throws at the cast.
                DateCountdownDelegate(
                    dateTimeProvider = dateTimeProvider,
                    ticketsRepository = ticketsRepository,
                    ticketsItem = ticketsRepository.setNotificationsEnabled(true),
                    lifecycle = lifecycle,
                    ticketsRefreshListener = {
                        presentationRefresher.onRefresh(Unit)
                    },
                ).let {
                    // The delegate's primaryRow becomes login, secondaryRow becomes password and
                    // countdownTimer becomes timer, under the second section's header.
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

    /**
     * This delegates to the same refresher that the countdown notifies through onRefresh(Unit).
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    override fun protocol(
        entity: Placeholder,
    ) = when (entity) {
        is SettingsEvent -> handleAction(entity)
        else ->
            handleUnhandledInteraction(entity) {
                // The fallback lambda handed to handleUnhandledInteraction for any entity that is
                // not a SettingsEvent.
                TicketsSettingsAction.DismissAction
            }
    }

    private fun handleAction(event: SettingsEvent): TicketsSettingsAction =
        when (event) {
            is SettingsEvent.TextEvent -> {
                // The clipboard write happens before the confirmation action is built and
                // returned.
                copyToClipboard(event.text)
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.copied.text),
                )
            }
            is SettingsEvent.FormSubmitEvent -> {
                // This reads the login row's title through the textState alias. A missing title or
                // value gives "", which is still copied and still confirmed with loginCopied.
                copyToClipboard(event.form.login.textState?.currentValue<RichText>()?.plainText ?: "")
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.loginCopied.text),
                )
            }
            is SettingsEvent.FormChangeEvent -> {
                // This uses the same null-to-empty chain, but on the password row, and confirms
                // with passwordCopied.
                copyToClipboard(event.form.password.textState?.currentValue<RichText>()?.plainText ?: "")
                TicketsSettingsAction.ActionWrapper(
                    action = MessageState.Text(Translations.TicketsTranslations.settings.passwordCopied.text),
                )
            }
        }

    /** The screen's entry for a tapped item, under the name the screen interface gives it: [protocol]. */
    override fun init(entity: Placeholder) = protocol(entity)
}

/**
 * The invoice settings texts (tickets.settings_invoice) under the names the presenter reads from the settings node: the
 * screen title, the first section (header, description, link), the second section's header above the login data, and
 * the three copy confirmations.
 */
private val invoiceTexts get() = Translations.TicketsTranslations.settingsInvoice
/**
 * Each text extension here ignores its receiver and reads settingsInvoice again on every access.
 */
private val TicketsSettingsTab.title get() = invoiceTexts.getTitle()
private val TicketsSettingsTab.invoiceSettings get() = invoiceTexts.firstSection
private val InvoiceSettingsTranslations.FirstSectionTranslations.title get() = getHeader()
private val InvoiceSettingsTranslations.FirstSectionTranslations.text get() = getDescription()
private val InvoiceSettingsTranslations.FirstSectionTranslations.link get() = getLink()
/**
 * timer names the second section, whose header titles the login and countdown model.
 */
private val TicketsSettingsTab.timer get() = invoiceTexts.secondSection
private val InvoiceSettingsTranslations.SecondSectionTranslations.title get() = getHeader()
/**
 * This wraps a RichText so that handleAction can read settings.copied.text and its siblings. Each
 * access builds a new wrapper.
 */
private class CopiedMessage(val text: RichText)
private val TicketsSettingsTab.copied get() = CopiedMessage(invoiceTexts.getCopyLink())
private val TicketsSettingsTab.loginCopied get() = CopiedMessage(invoiceTexts.getCopyLogin())
private val TicketsSettingsTab.passwordCopied get() = CopiedMessage(invoiceTexts.getCopyPassword())

/**
 * The login data rows and their countdown under the presenter's names: TicketSettingsPresenter2 holds them. ticketsItem
 * is the invoice login data that TicketRepository.setNotificationsEnabled answers (untyped through the Java interface).
 */
@Suppress("FunctionName")
private fun DateCountdownDelegate(
    dateTimeProvider: DateTimeProvider,
    ticketsRepository: TicketRepository,
    ticketsItem: Any?,
    lifecycle: Lifecycle,
    ticketsRefreshListener: () -> Unit,
) = TicketSettingsPresenter2(dateTimeProvider, ticketsRepository, ticketsItem as InvoiceLoginDataResponse, lifecycle, ticketsRefreshListener)

/** The login data rows under the presenter's names; each row's title cell holds the value that is copied. */
private val TicketSettingsPresenter2.login get() = primaryRow
/**
 * password is secondaryRow, the row the state model shows as its password.
 */
private val TicketSettingsPresenter2.password get() = secondaryRow
/**
 * This lets handleAction's form.login.textState and form.password.textState chains read each row's
 * title.
 */
private val ListRowCaptionModel.textState get() = title
