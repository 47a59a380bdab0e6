/*
 * Defines the read-only model behind an account details screen as one top-level class that holds
 * nested section classes, each bundling the widget models for one part of the screen. Most
 * sections are nullable, and a few parts (proxies, banner, the savings date, the money box
 * selection) are held in StateHolder cells instead of plain values. Each section's companion
 * invoke forwards arguments under different names to the primary constructor, and the getters near
 * the end expose the same fields under second names. AccountAccordion and InterestRatesSection
 * flatten their parts, in a fixed order, into the item lists their Accordion and ItemList
 * superclasses take.
 */
package pl.dorlelor.square.app.feature.account.presentation

import java.net.URI
import java.time.LocalDate
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.CardsAssociatedWithAccountModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectableTag
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel

/**
 * Only proxies and banner are StateHolder cells at this level; every other section is fixed when
 * the model is built. isEnabled is filled from the isCompany argument of the companion invoke.
 */
class AccountScreenModel(
  val accountDetails: AccountDetails,
  val detail: AccountDetailsContent,
  val amountSection: AmountSection?,
  val valuesSection: ValuesSection?,
  val accountsSection: AccountsSection?,
  val relatedCardsSection: RelatedCardsSection?,
  val foundsEditSection: FoundsEditSection?,
  val infoBox: CardsAssociatedWithAccountModel?,
  val additionalInformation: AccountInformation,
  val proxies: StateHolder<CompanyListSection?>,
  val interestRatesSection: InterestRatesSection?,
  val banner: StateHolder<*>,
  val actionSection: ActionSection?,
  val footerButton: TextAction?,
  val isEnabled: Boolean,
) {
  /**
   * The account card's content; the many nullable fields are optional widgets. accountIcon is
   * itself a nullable cell of a Boolean.
   */
  class AccountDetailsContent(
    val accountName: RichText,
    val shareAccountNumberButton: ContentDescriptorModel,
    val accountIcon: StateHolder<Boolean>?,
    val isDefaultTestTag: String,
    val primaryAmountLabel: RichText?,
    val accountSubtitle: String?,
    val primaryAmountInformation: AccountNumberModel,
    val secondaryAmountInformation: RichText,
    val statusBadge: SavingProgressModel?,
    val detailsLink: IconStyle?,
    val balanceInformation: AccountNumberModel?,
    val accountNumber: String,
    val copyAccountNumberButton: ContentDescriptorModel,
    val actionButtons: List<TextAction>,
    val moreActionsModel: ExpandableTitle,
    val balanceHint: AccountNumberModel?,
    val primaryButton: TextAction?,
    val badge: ClickableMessageModel?,
    val statusLabel: RichText?,
    val linkRow: MultiDescriptionListItem?,
    val dividerRow: MultiDescriptionListItem?,
    val headerInfo: AccountNumberModel?,
    val optionList: TitleDescriptionIdOption?,
    val warning: TextAction?,
    val infoBanner: AccordionInfoBoxModel?,
    val footerLabel: RichText?,
  )

  /**
   * Being a data class, two progress models with equal title, amounts and state compare equal.
   */
  data class SavingProgressModel(val title: RichText, val initialAmount: RichText, val goalAmount: RichText, val state: ProgressState) {
    /**
     * Sealed, so a when over the state covers all four cases without an else branch.
     */
    sealed class ProgressState {
      object NotStarted : ProgressState()
      /**
       * progressValue is a plain Double; no range is checked here, so callers must keep whatever
       * bounds the renderer expects.
       */
      data class Exceeded(val progressValue: Double) : ProgressState()
      data class InProgress(val progressValue: Double) : ProgressState()
      object Reached : ProgressState()
    }
  }

  /**
   * givenAccountName is an editable input option, while information is a read-only list of title
   * and description options.
   */
  class AccountInformation(
    val title: RichText,
    val givenAccountName: EditableInputOption,
    val information: List<TitleDescriptionIdOption>,
  )

  /**
   * Each button travels with the proposal it stands for, so a tap can be traced back to its
   * AccountDetails.AccountProposal.
   */
  class ActionSection(val title: RichText, val buttons: List<ProposalButton>) {
    class ProposalButton(val proposal: AccountDetails.AccountProposal, val button: TextAction)

    /**
     * A call that names the argument proposals can only match this invoke, since the constructor's
     * parameter is called buttons.
     */
    companion object {
      /** The section under the argument names the screen mapper passes (the proposals' buttons). */
      operator fun invoke(title: RichText, proposals: List<ProposalButton>) = ActionSection(title, proposals)
    }
  }

  /**
   * dateButton is private and has no getter, so code outside the class cannot read it; date is a
   * cell, so the shown date can change after construction.
   */
  class AmountSection(val title: RichText, val amount: TextInputModel, val amountEditButton: AwesomeIconModel, val currency: String, val date: StateHolder<CaptionedInput>, private val dateButton: AwesomeIconModel) {
    /**
     * Maps editAmountButton to amountEditButton, targetAmount to currency and editDateButton to
     * dateButton, in constructor order.
     */
    companion object {
      /** The section under the argument names the savings goal mapper passes (targetAmount: the goal's currency code). */
      operator fun invoke(
        title: RichText,
        amount: TextInputModel,
        editAmountButton: AwesomeIconModel,
        targetAmount: String,
        date: StateHolder<CaptionedInput>,
        editDateButton: AwesomeIconModel,
      ) = AmountSection(title, amount, editAmountButton, targetAmount, date, editDateButton)
    }
  }

  /**
   * Items are built as borderedText and twoColumnRow (nulls dropped), then every table row, then
   * button if present. Example: borderedText null, a two-column row, three table rows and no
   * button give four items, the two-column row first. Only tableContent is kept as a property; the
   * other arguments go straight to Accordion, and expanded is wrapped once through
   * FlowFactory.createReadOnlyCell.
   */
  class AccountAccordion(
    header: AccordionIconItem,
    borderedText: BorderedTextItem?,
    twoColumnRow: TwoColumnRowModel?,
    private val tableContent: List<BaseTableRowModel>,
    button: Button?,
    expanded: Boolean,
  ) :
    Accordion(
      header = header,
      items = listOfNotNull(borderedText, twoColumnRow) + tableContent + listOfNotNull(button),
      isExpanded = FlowFactory.createReadOnlyCell(expanded),
    ) {
    /**
     * Maps titleContent to header, headerContent to borderedText, headerContentOnExpand to
     * twoColumnRow, rowsContent to tableContent and footerContent to button.
     */
    companion object {
      /** The accordion under the argument names the interest-rate mapper passes, in the same order. */
      operator fun invoke(
        titleContent: AccordionIconItem,
        headerContent: BorderedTextItem?,
        headerContentOnExpand: TwoColumnRowModel?,
        rowsContent: List<BaseTableRowModel>,
        footerContent: Button?,
        expanded: Boolean,
      ) = AccountAccordion(titleContent, headerContent, headerContentOnExpand, rowsContent, footerContent, expanded)
    }
  }

  class RelatedCardsSection(val title: RichText, val subtitle: RichText, val relatedCards: List<RelatedCardItem>) {
    /**
     * currentlySelectedOptionIndex is a nullable Int cell meant to point into options; nothing
     * here checks that it is within the list's bounds.
     */
    data class RelatedCardItem(
      val card: Card.RelatedDebitCard,
      val cardInfo: StatusImageListItem,
      val savingLabel: RichText,
      val switchModel: SelectableTag,
      val selectAmountLabel: RichText,
      val currentlySelectedOptionIndex: StateHolder<Int?>,
      val options: List<AmountOption>,
      val isInitiallyExpanded: Boolean,
    ) {
      /**
       * Each option carries its Money value, the texts for its selected and unselected looks, and
       * a test tag.
       */
      class AmountOption(val value: Money, val selected: RichText, val unselected: RichText, val testTag: String)

      /**
       * The Observable is wrapped in an ObservableState typed as Int?, and isEditable becomes
       * isInitiallyExpanded.
       */
      companion object {
        /**
         * The item under the argument names the money box mapper passes: the card's status row,
         * the switch's title and tag, the options' title and the selected option's index cell.
         */
        operator fun invoke(
          card: Card.RelatedDebitCard,
          statusItem: StatusImageListItem,
          keepTheChangeTitle: RichText,
          keepTheChangeSwitch: SelectableTag,
          keepTheChangeDescriptionTitle: RichText,
          selectedOption: Observable,
          options: List<AmountOption>,
          isEditable: Boolean,
        ) = RelatedCardItem(
          card, statusItem, keepTheChangeTitle, keepTheChangeSwitch, keepTheChangeDescriptionTitle,
          ObservableState<Int?>(selectedOption), options, isEditable,
        )
      }
    }

    /**
     * header becomes title and relatedAccount becomes subtitle.
     */
    companion object {
      /** The section under the argument names the money box mapper passes (the header and the account row). */
      operator fun invoke(header: RichText, relatedAccount: RichText, items: List<RelatedCardItem>) =
        RelatedCardsSection(header, relatedAccount, items)
    }
  }

  /**
   * button is optional; values are listed in the order given.
   */
  class ValuesSection(val title: RichText, val button: TextAction?, val values: List<AmountListItem>)

  /**
   * accounts is internal, so only code in the same module can read the list.
   */
  class AccountsSection(val title: RichText, internal val accounts: List<BaseSelectableBaseListItem<out BaseSelectableBaseListItemModel, out BaseListItemModel>>)

  /**
   * canUserEditInput defaults to a read-only cell holding false. The companion invoke never passes
   * it, so every section built through invoke gets that default.
   */
  class FoundsEditSection(
    val title: RichText,
    val foundsLabel: RichText,
    val founds: TextInputModel,
    val canUserEditInput: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false),
    val foundsCurrency: String,
    val editFounds: AwesomeIconModel,
    val slider: SliderModel,
    val infoBox: AccordionInfoBoxModel,
    val confirmButton: TextAction,
    val cancelButton: TextAction,
    val type: FoundsState,
  ) {
    /**
     * Three states, held in type and also readable through the state getter.
     */
    enum class FoundsState { ACTIVE, INACTIVE, NOT_EDITABLE }

    /**
     * Maps label to foundsLabel, money to founds, additionalLabel to foundsCurrency,
     * disclaimerIcon to editFounds, accordionInfoBox to infoBox and resetButton to cancelButton.
     */
    companion object {
      /**
       * The section under the argument names the safe mapper passes: the amount input and its
       * label, the currency code, the edit icon, the info box and the reset (cancel) button.
       */
      operator fun invoke(
        title: RichText,
        label: RichText,
        money: TextInputModel,
        additionalLabel: String,
        disclaimerIcon: AwesomeIconModel,
        slider: SliderModel,
        accordionInfoBox: AccordionInfoBoxModel,
        confirmButton: TextAction,
        resetButton: TextAction,
        state: FoundsState,
      ) = FoundsEditSection(
        title = title,
        foundsLabel = label,
        founds = money,
        foundsCurrency = additionalLabel,
        editFounds = disclaimerIcon,
        slider = slider,
        infoBox = accordionInfoBox,
        confirmButton = confirmButton,
        cancelButton = resetButton,
        type = state,
      )
    }

    /** The state under the name the safe widget reads it by. */
    val state: FoundsState get() = type
  }

  /**
   * Companies are listed in the order given.
   */
  class CompanyListSection(val title: RichText, val list: List<CompanyItem>) {
    /**
     * actionButton is optional, so an item may have no action.
     */
    class CompanyItem(val companyProxy: CompanyProxy, val name: AccountNumberModel, val date: AccountNumberModel, val actionButton: TextAction?)
  }

  /**
   * The item list is the header, the summary row if non-null, every information item, then the
   * rates accordion last. Example: a null summary and two information items give four items:
   * header, both items, accordion.
   */
  class InterestRatesSection(
    private val header: ButtonHeader,
    private val summaryRow: SecondaryTextRow?,
    private val information: List<BaseListItem<out BaseRowModel>>,
    private val interestRates: AccountAccordion,
  ) : ItemList(listOfNotNull(header, summaryRow) + information + listOf(interestRates)) {
    /**
     * The interestRates list becomes information and disclaimer becomes the interestRates
     * accordion.
     */
    companion object {
      /** The section under the argument names the promotion mapper passes (text: the summary row, disclaimer: the rates accordion). */
      operator fun invoke(
        header: ButtonHeader,
        text: SecondaryTextRow?,
        interestRates: List<BaseListItem<out BaseRowModel>>,
        disclaimer: AccountAccordion,
      ) = InterestRatesSection(header, text, interestRates, disclaimer)
    }
  }

  /** The sections under the names the account details screen reads them by. */
  val relatedAccount: ValuesSection? get() = valuesSection
  /**
   * Each getter returns its field unchanged, so the alias and the field are the same object,
   * including null.
   */
  val savingGoal: AmountSection? get() = amountSection
  val moneyBox: RelatedCardsSection? get() = relatedCardsSection
  val safe: FoundsEditSection? get() = foundsEditSection
  val activePromotion: InterestRatesSection? get() = interestRatesSection
  val relatedCompanyAccounts: AccountsSection? get() = accountsSection
  /**
   * debitCards reads the infoBox field.
   */
  val debitCards: CardsAssociatedWithAccountModel? get() = infoBox
  val additionalInfo: AccountInformation get() = additionalInformation
  /**
   * Star-projected, so callers can read the banner cell but not learn its value type from here.
   */
  val marketing: StateHolder<*> get() = banner
  val operations: ActionSection? get() = actionSection
  /**
   * statements reads footerButton.
   */
  val statements: TextAction? get() = footerButton
  /**
   * Parameters come in a different order from the constructor and are passed by name. Note the
   * crossings: exchangeDetails goes to valuesSection, the valuesSection parameter goes to
   * foundsEditSection, relatedInfo goes to interestRatesSection and isCompany goes to isEnabled.
   */
  companion object {
    /**
     * The model under the argument names the screen mapper passes: the details card, the savings
     * goal, the exchange values, the VAT account, the proxies, the promotion, the money box, the
     * safe, the associated cards, the information, the operations, the statements link, the banner
     * and the company flag.
     */
    operator fun invoke(
      details: AccountDetails,
      accountDetailsSection: AccountDetailsContent,
      savingsGoal: AmountSection?,
      exchangeDetails: ValuesSection?,
      vatDetails: AccountsSection?,
      companyProxy: StateHolder<CompanyListSection?>,
      relatedInfo: InterestRatesSection?,
      relatedCards: RelatedCardsSection?,
      valuesSection: FoundsEditSection?,
      associatedCardsSection: CardsAssociatedWithAccountModel?,
      accountInformation: AccountInformation,
      actionsSection: ActionSection?,
      statementsLink: TextAction?,
      banner: StateHolder<*>,
      isCompany: Boolean,
    ) = AccountScreenModel(
      accountDetails = details,
      detail = accountDetailsSection,
      amountSection = savingsGoal,
      valuesSection = exchangeDetails,
      accountsSection = vatDetails,
      relatedCardsSection = relatedCards,
      foundsEditSection = valuesSection,
      infoBox = associatedCardsSection,
      additionalInformation = accountInformation,
      proxies = companyProxy,
      interestRatesSection = relatedInfo,
      banner = banner,
      actionSection = actionsSection,
      footerButton = statementsLink,
      isEnabled = isCompany,
    )
  }
}
