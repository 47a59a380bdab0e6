/*
 * Draws the balance screen's two cards from a BalanceModel section: a settings card and a summary
 * card. The settings card stacks a title, an account picker accordion, a period picker with an
 * optional custom date row, and an optional infotip. The summary card lists labelled amounts, each
 * with an icon chosen by item type. Values held in state holders are read with
 * collectState().value during composition. Private extension properties at the end give the
 * picker's generic fields the names and types these composables read.
 */
package pl.dorlelor.square.ui.widget.balance

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.R
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectAllItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BackgroundStyle
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.optionalBorder
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.list.date.ListRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowInfoBalance
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionCheckboxAccountTall
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.picker.Widget

@Composable
private fun AccountsPicker(
    model: BalanceModel.BalanceSection.BalanceSettings
) {
    // isExpanded is the picker's isEnabled, through the alias near the end of the file. The same
    // flag also drops the outer border below.
    val isOpen = model.productPicker.isExpanded.collectState().value
    // Expansion follows the model's isExpanded flow, and enabled mirrors it; header taps open the
    // accordion itself.
    AccountChooseAccordion(
        // The border is drawn around the whole accordion only while it is collapsed
        modifier = Modifier
            .optionalBorder(!isOpen, AppTheme.colors.border.primary),
        enabled = isOpen,
        header = {
            Column {
                // amount is the header label, read as rich text. It is drawn in the big amount
                // style above the names line.
                val amountValue = model.productPicker.header.amount.collectState().value
                SegmentedText(
                    text = amountValue,
                    style = AppTheme.typography.amountBig
                )
                // names is the header's value. It is kept to one line and ellipsized, so a long
                // list of account names cannot grow the header.
                val labelValue = model.productPicker.header.names.collectState().value
                SegmentedText(
                    text = labelValue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme.typography.secondary
                )
            }
        },
        body = {
            Column(modifier = Modifier.animateContentSize()) {
                // This inner column is always bordered. The account list therefore keeps a frame
                // while the accordion is open, when the outer border has been removed.
                Column(
                    modifier = Modifier.optionalBorder(true, AppTheme.colors.border.primary)
                ) {
                    AccountsSection(model = model)
                }
            }
        }
    )
}

@Composable
private fun AccountChooseAccordion(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
) {
    // The accordion gets the primary border colour as both its background and its content colour.
    Accordion(
        modifier = modifier,
        enabled = enabled,
        backgroundColor = AppTheme.colors.border.primary,
        contentColor = AppTheme.colors.border.primary,
        headerContent = { header() },
        itemContent = { body() },
    )
}

@Composable
private fun AccountsSection(
    model: BalanceModel.BalanceSection.BalanceSettings
) {
    // A divider comes before the select-all row and before each account row. This separates every
    // row, with no divider after the last one.
    Dividers.Horizontal()
    CheckboxTall(model = model.productPicker.selectAll)
    // Each account row is its checkbox beside the account's content.
    model.productPicker.accounts.forEach {
        Dividers.Horizontal()
        // Each pair supplies the row's item model and its own checkbox model. accounts is
        // productList cast to CheckboxItemPair.
        ListSelectionCheckboxAccountTall(
            model = it.item,
            checkboxModel = it.checkbox,
        )
    }
}

@Composable
internal fun AddintionalInfoSection(
    model: BalanceModel.BalanceSection.BalanceSettings,
) {
    // The let block runs only for a non-null value. The infotip then sits under a divider, with
    // medium spacing above and below.
    model.additionalInfo.collectState().value?.let {
        Dividers.Horizontal()
        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
        // Tapping the infotip does nothing here.
        ListInfotipWidget(
            model = it,
            onClick = {},
        )
        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
    }
    // Nothing is shown while there is no value
}

@Composable
internal fun MyBalanceSettings(
    model: BalanceModel.BalanceSection.BalanceSettings,
    onCalendarClick: () -> Unit,
) {
    // Sections are drawn in this order: title, account picker, period picker, then info. Dividers
    // are placed only between the title, the picker and the period section.
    SectionCard {
        Column {
            ListHeader(
                title = model.title
            )
            Dividers.Horizontal()
            AccountsPicker(model = model)
            Dividers.Horizontal()
            PeriodSection(
                model = model,
                onCalendarClick = onCalendarClick,
            )
            AddintionalInfoSection(
                model = model,
            )
        }
    }
}

@Composable
private fun PeriodSection(
    model: BalanceModel.BalanceSection.BalanceSettings,
    onCalendarClick: () -> Unit
) {
    // The period picker always shows. The date row follows only when dateRange, read through the
    // name alias, holds a value, and tapping it calls onCalendarClick.
    Widget(model = model.balancePeriodPicker)
    model.name.collectState().value?.let { customPeriodText ->
        Dividers.Horizontal()
        ListRowDate(
            model = customPeriodText,
            onClick = onCalendarClick,
        )
    }
    // Nothing is shown while there is no value
}

@Composable
internal fun MyBalanceSummary(
    model: BalanceModel.BalanceSection.BalanceSummary
) {
    SectionCard {
        Column {
            ListHeader(
                title = model.title
            )
            // One row is drawn per summary item, in list order. Each takes its title and balance
            // from the item's label and its icon from the item's type.
            model.items.forEach {
                ListRowInfoBalance(
                    title = it.label.title,
                    balance = it.label.value,
                    icon = summaryTypeColor(it.type)
                )
            }
            // A large spacer closes the card below the last row.
            Spacer(modifier = Modifier.size(dimensions.spacing.large))
        }
    }
}

/**
 * The when covers all three item types and is used as an expression. Adding an enum value
 * therefore fails to compile until it gets a branch here.
 */
internal fun summaryTypeColor(type: BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType): BackgroundStyle =
    when (type) {
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.INCOMES -> SummaryIcons.incomes
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.OUTCOMES -> SummaryIcons.outcomes
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.BALANCE -> SummaryIcons.balance
    }

/** The summary rows' icons: the period's incomes, its outcomes and the resulting balance. */
private object SummaryIcons {
    /**
     * These are getters, so every read builds a new BackgroundStyle for the drawable.
     */
    val incomes get() = BackgroundStyle.create(R.drawable.ic_money_add)
    val outcomes get() = BackgroundStyle.create(R.drawable.ic_money_transfer)
    val balance get() = BackgroundStyle.create(R.drawable.ic_balance)
}

// The product picker under the names the settings read: the accordion opens only while there is more than one account
// to choose (its enabled holder), its header shows the selection's count label over the selected accounts' names, and
// its rows are the accounts' checkboxes. The custom period is the section's date range row.
private val SelectAllItem<*>.isExpanded get() = isEnabled

/**
 * header is the picker's label, which holds both the amount and the names.
 */
private val SelectAllItem<*>.header get() = label

@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.widget.LabeledValue.amount get() = label as StateHolder<RichText>

@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.widget.LabeledValue.names get() = value as StateHolder<RichText>

@Suppress("UNCHECKED_CAST")
private val SelectAllItem<*>.accounts get() = productList as List<CheckboxItemPair>

/**
 * name is the settings' dateRange, the text of the custom period row.
 */
private val BalanceModel.BalanceSection.BalanceSettings.name get() = dateRange
