/*
 * Describes the finance screen: the selected tab, the tab items, a state holder for the phantom
 * offers section, a banner holder and an optional onboarding flow. The phantom section turns its
 * holder of offer rows into one list state, with its fixed rows in front. Each finance item
 * subclass sets its tab through the base constructor and takes its key from its onboarding tag.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem

/**
 * The tab, the tab list and the onboarding flow may each be null, and the phantom section holder
 * may hold null, so readers must handle the screen without any of them.
 */
class FinanceScreenModel(
    val tab: FinanceTab?,
    val tabs: List<FinanceItem>?,
    val phantomsSectionModel: StateHolder<PhantomsSection?>,
    val banner: StateHolder<*>,
    val instantOnboarding: OnboardingFlow?) {

    /**
     * A tab's content: its detail sections, an optional badge and the expandable "show more"
     * title.
     */
    class TabsSection(
        val tabs: List<ProductsDetailSection>,
        val badge: TextAction?,
        val showMore: ExpandableTitle,
    )

    /**
     * showMore is private, so only the section itself can use it; callers see only isExpanded.
     */
    class ProductsSection(
        val header: RichText,
        val totalItems: RichText,
        val products: List<StatusImageListItem>,
        val addCardAction: TextAction?,
        private val showMore: ExpandableTitle,
        val isExpanded: Boolean,
    )

    /**
     * Only name, header, totalItems and products must be given; subtitle, action, both badges and
     * highlighted fall back to null or false.
     */
    class ProductsDetailSection(
        val name: RichText,
        val header: RichText,
        val totalItems: RichText,
        val subtitle: RichText? = null,
        val action: ClickableMessageModel? = null,
        val badge: TextAction? = null,
        val secondaryBadge: TextAction? = null,
        val products: List<StateProvider>,
        val highlighted: Boolean = false
    ) {
        /**
         * The section under the argument names the accounts tab passes: headerInfo is the item count,
         * funds the subtitle (the summed amount), body the product rows.
         */
        constructor(
            name: RichText,
            header: RichText,
            headerInfo: RichText,
            funds: RichText?,
            body: List<StateProvider>,
            highlighted: Boolean = false,
        ) : this(name, header, totalItems = headerInfo, subtitle = funds, products = body, highlighted = highlighted)
    }

    /**
     * The list puts header, description and the selection row first, dropping the selection when
     * it is null, then the phantom rows. mapLatest rebuilds it on each new phantom list and drops
     * an unfinished earlier one. Until the phantoms flow emits, the list holds only the fixed
     * rows. For example, with no selection and three phantom rows it holds five items.
     */
    class PhantomsSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
        private val selection: DescribedCheckboxItem?,
        val phantoms: StateHolder<List<StateProvider>>
    ) : ItemList(
        phantoms.flow.mapLatest { listOfNotNull(header, description, selection) + it }
            .createStateFromFlow(initialValue = listOfNotNull(header, description, selection)),
        "no_scroll_id") {

        companion object {
            /**
             * The section under the argument names the phantom mapper passes: title is the header,
             * explanation the description row, toggle the show-phantoms switch, content the phantoms.
             */
            operator fun invoke(
                title: IconContentHeader,
                explanation: SecondaryTextRow,
                toggle: DescribedCheckboxItem?,
                content: StateHolder<List<StateProvider>>,
            ) = PhantomsSection(header = title, description = explanation, selection = toggle, phantoms = content)
        }
    }

    /**
     * EMPTY is the default tab of FinanceItem, used by items that do not pass their own tab.
     */
    enum class FinanceTab {
        ACCOUNTS,
        CREDITS,
        DEPOSITS,
        CREDIT_CARDS,
        DEBIT_CARDS,
        INSURANCES,
        EMPTY,
    }

    /**
     * The key is the onboarding tag, so an item built with a null tag also has a null key.
     * Subclasses pick their tab when they call this constructor, so the tab cannot be changed
     * afterwards.
     */
    sealed class FinanceItem(val tab: FinanceTab = FinanceTab.EMPTY) : Keyed {
        abstract val instantOnboardingTag: String?

        override val key: String? get() = instantOnboardingTag

        data class AccountItem(val products: TabsSection, val tag: String?) :
            FinanceItem(FinanceTab.ACCOUNTS) {
            override val instantOnboardingTag: String? get() = tag
        }

        data class DepositItem(val products: TabsSection, val tag: String?) :
            FinanceItem(FinanceTab.DEPOSITS) {
            override val instantOnboardingTag: String? get() = tag
        }

        data class CreditItem(val products: TabsSection, val tag: String?) :
            FinanceItem(FinanceTab.CREDITS) {
            override val instantOnboardingTag: String? get() = tag
        }

        data class InsuranceItem(val products: TabsSection, val tag: String?) :
            FinanceItem(FinanceTab.INSURANCES) {
            override val instantOnboardingTag: String? get() = tag
        }

        /**
         * Card items carry a ProductsSection of card rows, while the other items
         * carry a TabsSection.
         */
        data class CreditCardItem(val products: ProductsSection, val tag: String?) :
            FinanceItem(FinanceTab.CREDIT_CARDS) {
            override val instantOnboardingTag: String? get() = tag
        }

        data class DebitCardItem(val products: ProductsSection, val tag: String?) :
            FinanceItem(FinanceTab.DEBIT_CARDS) {
            override val instantOnboardingTag: String? get() = tag
        }

        /**
         * Passes no tab, so it gets EMPTY. Its tag defaults to null, so its key is null unless a
         * tag is given.
         */
        data class GuaranteeItem(val products: TabsSection, val tag: String? = null) :
            FinanceItem() {
            override val instantOnboardingTag: String? get() = tag
        }
    }
}
