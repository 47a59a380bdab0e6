/*
 * Renders the finance products screen: FinancesProductView draws one section for each tab item of
 * the model, then the marketing banner and an optional phantoms list. ProductSection picks the
 * section's form by item type, either a card container or ProductTabs, which shows currency tabs
 * when there are several and a single titled card when there is one. Taps on products, badges,
 * headers and list rows all go through routeEntity, which asks the FinanceScreen for a route and
 * opens the matching screen. The selected tab's section is scrolled into view once per screen,
 * guarded by a holder that outlives recompositions.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastFirstOrNull
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.common.domain.DisplayText
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.finance.presentation.FinanceRoute
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel.FinanceItem
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel.ProductsSection
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel.TabsSection
import pl.dorlelor.square.app.screen.drawer.DrawerModel
import pl.dorlelor.square.app.screen.drawer.showButtonDrawer
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.cards.pushCardListScreen
import pl.dorlelor.square.app.screen.finance.credits.pushCreditListScreen
import pl.dorlelor.square.app.screen.finance.deposits.navigateToDepositList
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.instantonboarding.InstantOnboarding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.row.RowModelWithIcon
import pl.dorlelor.square.ui.widget.card.CardsContainer
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionResolverList
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.tab.TabItem
import pl.dorlelor.square.ui.widget.tab.Tabs

/**
 * Draws nothing for an empty product list; otherwise CardsContainer gets the section, and both of
 * its click callbacks resolve the tapped entity through routeEntity.
 */
@Composable
private fun RenderContext.CreditCardsSection(model: ProductsSection, financePresentation: FinanceScreen) {
    if (model.products.isNotEmpty()) {
        CardsContainer(model,
            { routeEntity(it, financePresentation) },
            { routeEntity(it, financePresentation) })
    }
}

/**
 * Same body as CreditCardsSection, so a change to one is not carried over to the other.
 */
@Composable
private fun RenderContext.DebitCardsSection(model: ProductsSection, financePresentation: FinanceScreen) {
    if (model.products.isNotEmpty()) {
        CardsContainer(model,
            { routeEntity(it, financePresentation) },
            { routeEntity(it, financePresentation) })
    }
}

/**
 * Stacks three parts: the tab sections in a ScreenComponent with zero padding, the banner, and the
 * phantoms list only while its observed value is non-null.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RenderContext.FinancesProductView(model: FinanceScreenModel, financePresentation: FinanceScreen) {
    // Keyed on the model, so each new model gets a fresh requester, and the modifier below
    // attaches it to that model's selected section.
    val scrollTo = remember(model) { BringIntoViewRequester() }
    // Only the first launch scrolls the selected section into view.
    val autoscroll = remember { ValueHolder(true) }
    // The effect restarts on every new model, but the holder is cleared only after bringIntoView
    // returns. Later models therefore do not scroll. If the model changes while bringIntoView is
    // still suspended, the coroutine is cancelled before the flag is cleared, so the next model
    // scrolls instead.
    LaunchedEffect(model) {
        if (autoscroll.value) {
            scrollTo.bringIntoView()
            autoscroll.value = false
        }
    }
    Column {
        ScreenComponent(spacing = 0.dp) {
            Column {
                // A null tab list leaves the column empty, and nothing then carries the requester.
                model.tabs?.fastForEach { item ->
                    val modifier = when (item.tab) {
                        // Only the item whose tab equals the model's selection is wrapped with the
                        // requester. Every other item gets a plain Modifier.
                        model.selection -> Modifier.bringIntoViewRequester(scrollTo)
                        else -> Modifier
                    }
                    Box(modifier = modifier) {
                        ProductSection(item,
                            financePresentation,
                            Modifier.padding(vertical = dimensions.spacing.small))
                    }
                }
            }
        }
        MarketingSection(model.banner)
        // Read on each recomposition; null hides the whole phantoms block.
        val phantomsSection = model.phantomsSection.collectState().value
        if (phantomsSection != null) {
            ScreenComponent {
                // The title extension resolves to the section's scroll id, so the list is passed
                // its own scroll id as the key to scroll to.
                ListSectionResolverList(phantomsSection,
                    phantomsSection.title,
                    onItemClick = { entity -> routeEntity(entity, financePresentation) },
                    horizontalPadding = 0.dp)
            }
        }
    }
}

/**
 * Lays out an optional clickable title, right-aligned above a full-width card, and hands the
 * currency to the card's content.
 */
@Composable
private fun ProductCard(title: RichText, currency: RichText, onClick: () -> Unit = {},
    content: @Composable (RichText) -> Unit) {
    Column {
        // An empty title skips the header row altogether, so onClick cannot fire. ProductTabs
        // passes an empty title whenever the section has no header.
        if (title.text.isNotEmpty()) {
            val style = AppTheme2.typography.bodyInput
            SegmentedText(title,
                Modifier.appClickable { onClick() }
                    .padding(vertical = dimensions.spacing.small)
                    .align(Alignment.End),
                style = style)
        }
        ComponentCard(Modifier.fillMaxWidth()) {
            content(currency)
        }
    }
}

/**
 * Wraps the section in InstantOnboarding under the item's onboarding tag, and applies the caller's
 * modifier to the inner Box.
 */
@Composable
private fun RenderContext.ProductSection(item: FinanceItem, financePresentation: FinanceScreen,
    modifier: Modifier = Modifier) {
    InstantOnboarding(item.name) {
        Box(modifier = modifier) {
            // Card items go to the card containers and the other listed types go to ProductTabs.
            // Any other FinanceItem subtype leaves the Box empty.
            when (item) {
                is FinanceItem.AccountItem -> ProductTabs(item.details, financePresentation)
                is FinanceItem.DepositItem -> ProductTabs(item.details, financePresentation)
                is FinanceItem.CreditItem -> ProductTabs(item.details, financePresentation)
                is FinanceItem.CreditCardItem -> CreditCardsSection(item.details, financePresentation)
                is FinanceItem.DebitCardItem -> DebitCardsSection(item.details, financePresentation)
                is FinanceItem.InsuranceItem -> ProductTabs(item.details, financePresentation)
                is FinanceItem.GuaranteeItem -> ProductTabs(item.details, financePresentation)
                else -> {}
            }
        }
    }
}

/**
 * Turns a tab section into TabsOrCard. The header's action becomes the title click, and the
 * content lambda finds the products for the chosen currency.
 */
@Composable
fun RenderContext.ProductTabs(model: TabsSection, financePresentation: FinanceScreen) {
    Box {
        // One tab per currency detail section, labelled by that section's currency text.
        val tabs = model.tabs.map { TabItem(it.currency) }
        // With no header, the title is empty and the header click does nothing, because
        // model.header is null.
        val title = model.header?.text ?: "".toRichText()
        TabsOrCard(tabs,
            title,
            model.showMore,
            financePresentation.description,
            { model.header?.let { routeEntity(it.action, financePresentation) } }) { currency ->
            val selectedItem = model.tabs.fastFirstOrNull { it.currency.text == currency.text }
            // Tabs are matched by currency text, so when two sections share a text the first wins.
            // A text with no match draws nothing under the tab.
            if (selectedItem != null) {
                TabbedProductLists(selectedItem,
                    { routeEntity(it, financePresentation) },
                    { routeEntity(it, financePresentation) })
            }
        }
    }
}

/**
 * Chooses the layout by tab count. More than one tab gives the Tabs widget, exactly one gives a
 * ProductCard, and zero draws nothing. For example, tabs [PLN, EUR] show switchable tabs, while
 * [PLN] shows a card titled with the header whose content receives PLN.
 */
@Composable
private fun RenderContext.TabsOrCard(tabs: List<TabItem>, title: RichText, showMore: ExpandableTitle,
    description: String, onClick: () -> Unit = {}, content: @Composable (RichText) -> Unit) {
    if (tabs.size > 1) {
        Tabs(tabs,
            title = title,
            showMore = showMore,
            onClick = onClick,
            showDetails = { items ->
                val rowTitle = showMore.title
                val icon = BrandedResources.arrowIcon()
                icon.contentDescription = DisplayText.of(Translations.Default.finances.showMore)
                val buttonText = showMore.button.text
                val row = RowModelWithIcon(rowTitle, icon, {}, buttonText)
                showButtonDrawer(this, DrawerModel(row, items, description, false))
            },
            content = content)
    } else {
        if (tabs.isNotEmpty()) {
            // With a single tab, that tab's rich-text name stands in as the currency passed to the
            // card content.
            ProductCard(title, tabs[0].name, onClick, content)
        }
    }
}

/**
 * The FinanceScreen turns the entity into a route, and each route kind opens its own screen.
 * Credit-card and debit-card lists both go to pushCardListScreen, ApplyProposal opens an external
 * service with this context, and Dismiss does nothing.
 */
private fun RenderContext.routeEntity(entity: Placeholder, financePresentation: FinanceScreen) {
    when (val route = financePresentation.createPresenter(entity)) {
        is FinanceRoute.AccountList -> pushAccountListScreen(route.presentation)
        is FinanceRoute.DepositList -> navigateToDepositList(route.presentation)
        is FinanceRoute.ApplyProposal -> openExternalService(this, route.destination)
        is FinanceRoute.CreditCardList -> pushCardListScreen(route.presentation)
        is FinanceRoute.DebitCardList -> pushCardListScreen(route.presentation)
        is FinanceRoute.CreditList -> pushCreditListScreen(route.presentation)
        is FinanceRoute.InsuranceDetails -> navigateToDetails(route.presentation)
        is FinanceRoute.PdfReader -> navigateToPdfReader(route.presentation)
        FinanceRoute.Dismiss -> Unit
    }
}

/** [pl.dorlelor.square.ui.view.container.ScreenComponent] with its one padding under the name this screen passes it by. */
@Composable
private fun ScreenComponent(
    spacing: androidx.compose.ui.unit.Dp,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) = pl.dorlelor.square.ui.view.container.ScreenComponent(padding = spacing, content = content)

// The model's members under the names this screen reads.

/** The selected tab, the one scrolled into view on the first launch. */
private val FinanceScreenModel.selection get() = tab

private val FinanceScreenModel.phantomsSection get() = phantomsSectionModel

/** The item's onboarding anchor. */
private val FinanceItem.name get() = instantOnboardingTag

/**
 * Each item type keeps its section in products; these aliases let every branch of ProductSection
 * read it as details.
 */
private val FinanceItem.AccountItem.details get() = products
private val FinanceItem.DepositItem.details get() = products
private val FinanceItem.CreditItem.details get() = products
private val FinanceItem.CreditCardItem.details get() = products
private val FinanceItem.DebitCardItem.details get() = products
private val FinanceItem.InsuranceItem.details get() = products
private val FinanceItem.GuaranteeItem.details get() = products

/** A currency tab's name. */
private val FinanceScreenModel.ProductsDetailSection.currency get() = name

/** The tab's name as its card title. */
private val TabItem.name get() = richText

/** The section's own action above its card (the mappers' badge: add a deposit, ...): its text is the title, its action the click. */
private val TabsSection.header get() = badge

/** A section list's name (its scroll id, as ItemList takes it under the name title). */
private val pl.dorlelor.square.app.widget.lists.base.ItemList.title get() = scrollId

/** The phantoms' section card, scrolled to the item of [selectedKey], with the given horizontal inset. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListSectionResolverList(
    section: pl.dorlelor.square.app.widget.lists.base.ItemList,
    selectedKey: String?,
    onItemClick: (Placeholder) -> Unit,
    horizontalPadding: androidx.compose.ui.unit.Dp,
) = with(section) { SectionItem(selectedKey = selectedKey, onClickListener = onItemClick, horizontalInset = horizontalPadding) }

/** [pl.dorlelor.square.ui.widget.tab.Tabs] under the names this screen passes: the title is the tabs' action label, showMore the more tabs' title. */
@Composable
private fun Tabs(
    tabs: List<TabItem>,
    title: RichText,
    showMore: ExpandableTitle,
    onClick: () -> Unit,
    showDetails: (List<RowModelWithIcon>) -> Unit,
    content: @Composable (RichText) -> Unit,
) = pl.dorlelor.square.ui.widget.tab.Tabs(
    tabs,
    actionLabel = title,
    moreTitle = showMore,
    onActionClick = onClick,
    onMoreClick = showDetails,
    content = content,
)

/** The more tabs' button text as the drawer's header row takes it: the test tag its read-out label carries. */
private val pl.dorlelor.square.app.widget.ContentDescriptorModel.text get() = contentDescriptor.label.testTag

/**
 * A currency tab's products, drawn as [pl.dorlelor.square.ui.widget.card.CardsContainer] draws a card section on this
 * screen: the accordion header (the section's header, item count, summed funds and its tooltip action), open at first
 * when the section is highlighted (the place isExpanded has in a card section), over the product rows, a tap handing
 * on the row's id, and the section's badges as links, a tap handing on the badge's action.
 */
@Composable
private fun TabbedProductLists(
    section: FinanceScreenModel.ProductsDetailSection,
    onItemClick: (Placeholder) -> Unit,
    onBadgeClick: (Placeholder) -> Unit,
) {
    // Keyed by the tab's test tag, so the open state survives recreation for the same tab.
    // Switching to another currency tab re-seeds the state from that section's highlighted flag,
    // e.g. a highlighted EUR section opens even if PLN was closed.
    val expanded = androidx.compose.runtime.saveable.rememberSaveable(section.name.testTag) {
        androidx.compose.runtime.mutableStateOf(section.highlighted)
    }
    Column {
        // The header's toggle writes straight into the saved state, which drives the visibility
        // below.
        pl.dorlelor.square.ui.widget.accordion.AccountsAccordion(
            name = section.header,
            totalItems = section.totalItems,
            subtitle = section.subtitle,
            tooltip = section.action,
            expanded = expanded.value,
            expandListener = { expanded.value = it },
        )
        // Product rows and badge links are composed only while the accordion is open.
        androidx.compose.animation.AnimatedVisibility(visible = expanded.value) {
            Column {
                // A dotted separator comes before every row, the first one included, so the header
                // is separated from the rows.
                section.products.forEach { item ->
                    pl.dorlelor.square.ui.view.Separators.DottedThinLine()
                    item.ListItem(onClick = onItemClick)
                }
                // Missing badges are dropped, giving zero to two links with the primary badge
                // first.
                listOfNotNull(section.badge, section.secondaryBadge).forEach { badge ->
                    pl.dorlelor.square.ui.view.Separators.DottedThinLine()
                    // Called without a spacing argument, this resolves to the imported
                    // ScreenComponent rather than the local wrapper, which requires spacing.
                    ScreenComponent {
                        pl.dorlelor.square.ui.view.buttons.ButtonLink(model = badge, onClickListener = onBadgeClick)
                    }
                }
            }
        }
    }
}
