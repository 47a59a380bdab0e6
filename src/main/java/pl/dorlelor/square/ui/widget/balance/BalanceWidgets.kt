package pl.dorlelor.square.ui.widget.balance

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel
import pl.dorlelor.square.app.widget.CheckboxModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BackgroundStyle
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.container.SquareCard
import pl.dorlelor.square.ui.view.noRippleClickable
import pl.dorlelor.square.ui.view.roundedBorder
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.list.date.DateNavigationButton
import pl.dorlelor.square.ui.widget.list.header.HeaderTitle
import pl.dorlelor.square.ui.widget.list.option.CheckboxItem
import pl.dorlelor.square.ui.widget.list.row.ApplicationRow
import pl.dorlelor.square.ui.widget.list.selection.RadioButtonItem
import pl.dorlelor.square.ui.widget.list.styleguide.AddintionalInfo
import pl.dorlelor.square.ui.widget.picker.PeriodSelector

@Composable
private fun AccountsPicker(
    model: BalanceModel.BalanceSection.BalanceSettings
) {
    val isOpen = model.productPicker.isExpanded.collectState().value
    // Expansion follows the model's isExpanded flow, and enabled mirrors it; header taps are
    // routed to the model's header onClick.
    AccountChooseAccordion(
        // The border is drawn around the whole accordion only while it is collapsed
        modifier = Modifier
            .roundedBorder(!isOpen, AppTheme.colors.border.primary),
        enabled = isOpen,
        header = {
            Column(
                modifier = Modifier.noRippleClickable(model.productPicker.header.onClick)
            ) {
                val amountValue = model.productPicker.header.amount.collectState().value
                SegmentedText(
                    text = amountValue,
                    style = AppTheme.typoBalance.balanceCard
                )
                val labelValue = model.productPicker.header.label.collectState().value
                SegmentedText(
                    text = labelValue,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme.typoBalance.productType
                )
            }
        },
        body = {
            Column(modifier = Modifier.animateContentSize()) {
                // This inner border is always drawn, so the account list keeps its own frame while
                // the outer border is off.
                Column(
                    modifier = Modifier.roundedBorder(true, AppTheme.colors.border.primary)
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
    header: @Composable ColumnScope.() -> Unit,
    body: @Composable ColumnScope.() -> Unit,
) {
    // The title is empty because the header slot renders the amount and label instead; shadow and
    // background share the border color.
    Accordion(
        modifier = modifier,
        title = "",
        enabled = enabled,
        shadowColor = AppTheme.colors.border.primary,
        accordionBackgroundColor = AppTheme.colors.border.primary,
        headerContent = { header() },
        expandedContent = { body() },
    )
}

@Composable
private fun AccountsSection(
    model: BalanceModel.BalanceSection.BalanceSettings
) {
    // Every row, including the "all accounts" checkbox, is preceded by a divider, so the list
    // never ends with a trailing divider.
    Dividers.Horizontal()
    val text = model.productPicker.allAccounts.text.collectState().value
    val checked = model.productPicker.allAccounts.isChecked.collectState().value
    val onClick = model.productPicker.allAccounts.onClick
    CheckboxItem(CheckboxModel(checked, onClick, text))
    // Each account row gets its own id together with the option's selectedId, and reports its
    // choice through onSelect.
    model.productPicker.accounts.forEach {
        Dividers.Horizontal()
        RadioButtonItem(
            modelId = it.option.id,
            label = it.option.label,
            selectedId = it.option.selectedId,
            onChoose = it.onSelect,
        )
    }
}

@Composable
fun AddintionalInfoSection(
    model: BalanceModel.BalanceSection.BalanceSettings,
) {
    // The divider and both spacers sit inside let, so a null value leaves no stray divider or gap
    // under the period section.
    model.additionalInfo.collectState().value?.let {
        Dividers.Horizontal()
        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
        AddintionalInfo(
            listItem = it,
        )
        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
    }
    // Nothing is shown while there is no value
}

@Composable
fun MyBalanceSettings(
    model: BalanceModel.BalanceSection.BalanceSettings,
    onCalendarClick: () -> Unit,
) {
    SquareCard {
        Column {
            HeaderTitle(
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
    PeriodSelector(balancePicker = model.balancePeriodPicker)
    // A non-null name shows the custom period as a button that opens the calendar through
    // onCalendarClick.
    model.name.collectState().value?.let { customPeriodText ->
        Dividers.Horizontal()
        DateNavigationButton(
            text = customPeriodText,
            onClick = onCalendarClick,
        )
    }
    // Nothing is shown while there is no value
}

@Composable
fun MyBalanceSummary(
    model: BalanceModel.BalanceSection.BalanceSummary
) {
    SquareCard {
        Column {
            HeaderTitle(
                title = model.title
            )
            model.items.forEach {
                ApplicationRow(
                    label = it.row.label,
                    text = it.row.text,
                    style = summaryTypeColor(it.type)
                )
            }
            // The closing spacer is always added, so an empty items list still shows the title
            // followed by this gap.
            Spacer(modifier = Modifier.size(dimensions.spacing.large))
        }
    }
}

/**
 * The when is exhaustive over ItemType, so adding a new type will not compile until it is given a
 * style here.
 */
fun summaryTypeColor(type: BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType): BackgroundStyle =
    when (type) {
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.INCOMES -> BrandedResources.Summary.incomes
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.OUTCOMES -> BrandedResources.Summary.outcomes
        BalanceModel.BalanceSection.BalanceSummary.SummaryItem.ItemType.BALANCE -> BrandedResources.Summary.balance
    }
