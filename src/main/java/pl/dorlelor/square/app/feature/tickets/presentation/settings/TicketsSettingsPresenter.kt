/*
 * Builds the tickets settings screen and turns taps on its rows into navigation actions. The
 * content task syncs settings from the repository, stores them in a field and maps them into four
 * sections: connected account, invoices, complaints and service status. Each tappable row carries
 * a SettingsSection object as its action, and toState maps that object back to a SettingsAction
 * holding a presenter made by the app component. The change-account and complaints actions read
 * the stored settings, so the content task must have run first. Private helpers below the class
 * adapt model, translation, row and factory calls to the names the presenter uses.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.tickets.TicketsSettings
import pl.dorlelor.square.app.feature.tickets.presentation.activation.TicketActivationPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketStatusScreen
import pl.dorlelor.square.app.feature.tickets.repository.TicketSettingsRepository
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.tickets.TicketsSettingsTab

// TicketsSettingsPresenter
class TicketsSettingsPresenter(
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val ticketsRepository: TicketSettingsRepository,
    private val presentationRefresher: RefreshListener,
    ) : BasePresentation(), VasSettingsView, ActionPresentation {

    /**
     * The padding size resolves through the private Padding extension below to
     * LeadingInsetKind.InsetDefault.
     */
    private val contentList = ListItemSpacing(
        false,
        ListItemSpacing.Margin.Standard(),
        ListItemSpacing.Padding.Size.DEFAULT
    )
    /**
     * Delegates to the refresher through the domainResult helper, which calls its getDomainResult.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.domainResult()

    /**
     * The task syncs first and then builds, so each run replaces the stored settings with the
     * fresh result before the sections are mapped.
     */
    override fun content() = GuardedTask {
        val ticketsSettings = ticketsRepository.syncTickets()
        buildViewModel(ticketsSettings)
    }

    /** The view's content under its Java name: the same task. */
    override fun getContent(): GuardedTask = content()

    /** The Java repository's sync comes back untyped; it answers the tickets settings (getTicketsSettings). */
    private fun buildViewModel(ticketsSettings: Any?): VasSettingsModel = buildViewModel(ticketsSettings as TicketsSettings)

    /**
     * Only SettingsSection objects lead anywhere; any other placeholder goes to
     * handleUnhandledInteraction with NoAction as the fallback result.
     */
    override fun toState(entity: Placeholder): SettingsAction {
        return when (entity) {

            is SettingsSection -> toSectionAction(entity)

            else -> handleUnhandledInteraction(entity) { SettingsAction.NoAction }
        }
    }

    /**
     * Each branch calls presentationFactory.get() again, so every tap gets a newly created
     * presenter. The when is exhaustive over the five sealed objects, so adding a section forces a
     * new branch here.
     */
    private fun toSectionAction(section: SettingsSection): SettingsAction {
        return when (section) {

            is SettingsSection.AgreementSection ->
                SettingsAction.ActivateAction(agreementPresentation())

            is SettingsSection.ActivationSection ->
                SettingsAction.ChangeAccountAction(buildActivationAction())

            is SettingsSection.ComplaintsSection ->
                SettingsAction.ComplaintsAction(buildComplaintsAction())

            is SettingsSection.StatusSection ->
                SettingsAction.ChangeTicketServiceStatusAction(statusPresentation())

            is SettingsSection.ServiceSection ->
                SettingsAction.InvoiceSettingsAction(presentationFactory.get().createTicketsSettings())

        }
    }

    /**
     * Null until the content task has built a model once; it is overwritten on every later build
     * and read by the activation and complaints actions.
     */
    private var ticketsSettings: TicketsSettings? = null

    /**
     * The product section may be null, while the invoice, complaints and status sections are
     * always built. The invoice and complaints options do not depend on the settings.
     */
    private fun buildViewModel(ticketsSettings: TicketsSettings): VasSettingsModel {
        this.ticketsSettings = ticketsSettings

        return VasSettingsModel(
            productSection = buildProductItem(ticketsSettings),
            invoicesSection = buildFvOption(),
            complaintsSection = buildTransferPhoneOption(),
            changeServiceStatusSection = buildSection(ticketsSettings)
        )
    }

    /**
     * productId is the stored account's accountName, so it is null when no settings have been
     * loaded yet or the settings have no account. The helper extension casts the factory result to
     * TicketActivationPresenter.
     */
    private fun buildActivationAction(): TicketActivationPresenter {
        return presentationFactory.get().createTicketsPickAccountPresentation(
            type = TicketActivationPresenter.PickAccountType.CHANGE_ACCOUNT,
            productId = ticketsSettings?.account?.accountName
        )
    }

    private fun buildComplaintsAction(): VasComplaintsView {
        // Throws IllegalArgumentException when content has not run yet or the stored settings have
        // no clientId, so the complaints row must only be reachable after a build.
        val accountName = requireNotNull(ticketsSettings?.clientId)

        return presentationFactory.get()
            .createComplaints(accountName)
    }

    private fun agreementPresentation(): AgreementPresenter {
        return presentationFactory.get().createAgreementPresentation()

    }

    private fun statusPresentation(): TicketStatusScreen {
        return presentationFactory.get().createTicketsSettingsStatus()
    }

    /**
     * Returns null, hiding the whole section, when the service is inactive or no account is
     * connected. For example, with isActive false the screen shows no account row and only the
     * deactivated status section.
     */
    private fun buildProductItem(ticketsSettings: TicketsSettings): VasSettingsModel.AccountSection? {
        return with(ticketsSettings) {

            // The activity check comes first, so an inactive service hides the section even when
            // an account is present.
            if (!isActive) {
                return@with null
            }

            // Inside with, return@with makes the block yield null rather than returning from the
            // function early.
            val product = account ?: return@with null
            val connectedAccountTranslations = Translations.TicketsTranslations.settingsTab.connectedAccount

            // The change-account button exists only when permittedOperations contains
            // CHANGE_ACCOUNT. Otherwise takeIf gives null and the row has no action key. The row
            // label is the translation's account text, which the MultiTextItem helper uses as the
            // test tag.
            VasSettingsModel.AccountSection(
                title = ButtonHeader(
                    text = connectedAccountTranslations.title
                ),
                description = SecondaryTextRow(
                    text = connectedAccountTranslations.description,
                ),
                item = CheckableListItem(
                    item = MultiTextItem(
                        label = null,
                        description = RowMapper.createRow(
                            productName = product.displayLabel,
                            isCoowner = product.isCoowner,
                            productNumberVisible = true
                        ),
                        secondaryDescription = MoneyOptionsMapper.toLabel(product.availableFunds),
                        tertiaryDescription = AccountNumberFormatter.formatNumber(product.accountNumber).toPlainText(),
                        rateLabel = connectedAccountTranslations.productItem.label
                    ),
                    button = TextAction(
                        text = connectedAccountTranslations.changeAccountButton,
                        action = SettingsSection.ActivationSection
                    ).takeIf { permittedOperations.contains(ActionType.CHANGE_ACCOUNT) }
                )
            )
        }
    }

    /**
     * Active and inactive share a title and status label. They differ in description, status text
     * and the button's target section.
     */
    private fun buildSection(ticketsSettings: TicketsSettings): VasSettingsModel.ChangeServiceStatusSection {
        return if (ticketsSettings.isActive) {
            buildActiveSection()
        } else {
            buildInactiveSection()
        }
    }

    /**
     * The change button targets StatusSection, which toSectionAction turns into
     * ChangeTicketServiceStatusAction with a status screen.
     */
    private fun buildActiveSection(): VasSettingsModel.ChangeServiceStatusSection {
        return Translations.TicketsTranslations.settingsTab.status.run {
            VasSettingsModel.ChangeServiceStatusSection(
                title = ButtonHeader(
                    text = sectionTitle
                ),
                description = SecondaryTextRow(
                    text = activeSectionDescription
                ),
                item = CheckableListItem(
                    item = MultiTextItem(
                        label = statusTitle,
                        description = activeStatus
                    ),
                    button = TextAction(
                        text = changeButton,
                        action = SettingsSection.StatusSection
                    )
                ),

                )
        }
    }

    /**
     * The activate button targets AgreementSection, so activation goes through the agreement
     * presenter via ActivateAction.
     */
    private fun buildInactiveSection(): VasSettingsModel.ChangeServiceStatusSection {
        return Translations.TicketsTranslations.settingsTab.status.run {
            VasSettingsModel.ChangeServiceStatusSection(
                title = ButtonHeader(
                    text = sectionTitle
                ),
                description = SecondaryTextRow(
                    text = deactivatedSectionDescription
                ),
                item = CheckableListItem(
                    item = MultiTextItem(
                        label = statusTitle,
                        description = deactivatedStatus
                    ),
                    button = TextAction(
                        text = activateButton,
                        action = SettingsSection.AgreementSection
                    )
                ),
            )
        }
    }

    /**
     * Tapping leads to ComplaintsSection, whose action needs a stored clientId.
     */
    private fun buildTransferPhoneOption(): VasSettingsModel.ComplaintsSection {
        return VasSettingsModel.ComplaintsSection(
            item = ImageDescriptionOption(
                action = SettingsSection.ComplaintsSection,
                source = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE),
                description = Translations.TicketsTranslations.settingsTab.complaintsButton
            )
        )
    }

    /**
     * Tapping leads to ServiceSection, whose action opens the tickets settings screen made by the
     * factory.
     */
    private fun buildFvOption(): VasSettingsModel.InvoicesSection {
        return VasSettingsModel.InvoicesSection(
            item = ImageDescriptionOption(
                action = SettingsSection.ServiceSection,
                source = ImageSource.IconImage(Icon.ServiceIcon.FV),
                description = Translations.TicketsTranslations.settingsTab.invoicesButton
            )
        )
    }
}

// The settings texts and rows under the names this presenter uses.
private fun VasSettingsModel(
    productSection: VasSettingsModel.AccountSection?,
    invoicesSection: VasSettingsModel.InvoicesSection?,
    complaintsSection: VasSettingsModel.ComplaintsSection,
    changeServiceStatusSection: VasSettingsModel.ChangeServiceStatusSection,
) = VasSettingsModel(
    accountSection = productSection,
    invoicesSection = invoicesSection,
    complaintsSection = complaintsSection,
    changeServiceStatusSection = changeServiceStatusSection,
)

/** The connected account section's texts (tickets_settings_tab connected_account). */
private val TicketsSettingsTab.ConnectedAccount.title: RichText get() = sectionTitle

/**
 * The section's description text is the translation's sectionDescription.
 */
private val TicketsSettingsTab.ConnectedAccount.description: RichText get() = sectionDescription

/**
 * The change-account button text is the connected account's changeButton.
 */
private val TicketsSettingsTab.ConnectedAccount.changeAccountButton: RichText get() = changeButton

/** The account row's label (the section's account entry). */
private val TicketsSettingsTab.ConnectedAccount.productItem: TicketsSettingsTab.ConnectedAccount get() = this

/**
 * Read as productItem.label, this yields the translation's account text. That text becomes the
 * account row's rateLabel and therefore its test tag. Status rows pass no rateLabel, so their tag
 * falls back to the description's testTag.
 */
private val TicketsSettingsTab.ConnectedAccount.label: RichText get() = account

/** The row shows the product number (the form the row mapper gives); the co-owner flag shows the badge. */
@Suppress("UNUSED_PARAMETER")
private fun RowMapper.createRow(productName: String, isCoowner: Boolean, productNumberVisible: Boolean) =
    createRow(label = productName, iconStatus = isCoowner)

/**
 * The texts under the presenter's names, read as the parking settings mapper reads its rows: label is the caption,
 * description the row's title, secondaryDescription the second title line, tertiaryDescription the line under them;
 * the account row's label, when given, is its test tag.
 */
private fun MultiTextItem(
    label: RichText?,
    description: RichText,
    secondaryDescription: RichText? = null,
    tertiaryDescription: RichText? = null,
    rateLabel: RichText? = null,
) = MultiTextItem(
    caption = label,
    title = description,
    title2 = secondaryDescription,
    description = tertiaryDescription,
    testTag = rateLabel?.toPlainText() ?: description.testTag,
)

/** The row with its texts and its action (none when not permitted). */
private fun CheckableListItem(item: MultiTextItem, button: TextAction?) = CheckableListItem(labels = item, key = button)

/** An entry row: its action is the option's id. */
private fun ImageDescriptionOption(action: IdentifiablePlaceholder, source: ImageSource, description: RichText) =
    ImageDescriptionOption(id = action, image = source, description = description)

/** The refresher's domain result, in the call form the presenter reads it by. */
private fun RefreshListener.domainResult(): StateHolder<*> = getDomainResult()

/**
 * The change-account screen under the presenter's names: type is the pick-account type, productId the account number;
 * the factory builds a TicketActivationPresenter.
 */
private fun AppComponent.createTicketsPickAccountPresentation(
    type: TicketActivationPresenter.PickAccountType,
    productId: String?,
): TicketActivationPresenter = createTicketsPickAccountPresentation(type, productId) as TicketActivationPresenter

/**
 * The list rows' inset under the name the presenter reads it by (`ListItemSpacing.Padding.Size.DEFAULT`): the theme's
 * default inset.
 */
private val ListItemSpacing.Companion.Padding get() = TicketsSettingsPadding

/**
 * Together with the extension above, this makes ListItemSpacing.Padding.Size.DEFAULT resolve
 * through this object and TicketsSettingsPaddingSize.
 */
private object TicketsSettingsPadding {
    /**
     * A getter, so every read returns the same singleton.
     */
    val Size get() = TicketsSettingsPaddingSize
}

/**
 * Holds the single inset value the padding chain ends in.
 */
private object TicketsSettingsPaddingSize {
    /**
     * The value the presenter's content list spacing receives as its padding size.
     */
    val DEFAULT: ListItemSpacing.LeadingInsetKind = ListItemSpacing.LeadingInsetKind.InsetDefault
}
