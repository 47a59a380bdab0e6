package pl.dorlelor.square.ui.screen.account.detail

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.AccessibilityLabel
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.AccountDetailsContent
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Icons
import pl.dorlelor.square.ui.PlaceholderSizes
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.row.AccountDetailActionButtonsLayout
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckboxModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.account.cko.CkoContent
import pl.dorlelor.square.ui.widget.account.cko.CkoLinearProgress
import pl.dorlelor.square.ui.widget.account.cko.CompletedCkoContent
import pl.dorlelor.square.ui.widget.list.header.HeaderContent
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionAmountBigAmountSmall
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLight
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.styleguide.option.Widget as OptionWidget
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.captionRowOf
import pl.dorlelor.square.ui.widget.progress.toTrackState
import pl.dorlelor.square.ui.widget.row.LabelValueClickableRow
import pl.dorlelor.square.ui.widget.row.LabelValueRow

@Composable
fun RenderContext.AccountDetails(modelWrapper: AccountDetailState) {
    // The call order fixes the vertical order inside the card. Most sections render nothing when
    // their model field is null, so the card shrinks to the sections that have data.
    val model = modelWrapper.model
    ComponentCard {
        Column {
            Header(modelWrapper)
            AccountBalance(model)
            AccountCurrentCurrencyBalance(model)
            AccountExecutionInfo(model.executionInfo)
            AccountCkoUnavailable(model)
            AccountCkoProgress(model)
            AccountNumberRow(modelWrapper)
            TransferButtonsRow(model, modelWrapper.onActionClick, modelWrapper.onSecondaryActionClick)
            ListRowSection(model, modelWrapper.blockedClickListener, modelWrapper.onActionClick)
            AccountVatInfoAccordion(modelWrapper)
            WarningSection(model)
        }
    }
}

@Composable
fun Header(modelWrapper: AccountDetailState) {
    val model = modelWrapper.model
    Column {
        // The favourite checkbox is shown only once the favourite state is known
        val favouriteCheckbox = if (model.favourite != null) {
            // collectAsState() yields the current value of the favourite state; while that value
            // is null no checkbox model is built, so the header renders without a checkbox even
            // though favourite exists.
            model.favourite?.collectAsState()?.value?.let { isFavourite ->
                val favouriteOnIcon = Icons.favouriteOn()
                // Each icon gets its own description, so a screen reader announces whether the
                // account is currently a favourite rather than a generic label.
                favouriteOnIcon.contentDescription =
                    AccessibilityLabel.of(Translations.strings.favouriteOnDescription)
                val favouriteOffIcon = Icons.favouriteOff()
                favouriteOffIcon.contentDescription =
                    AccessibilityLabel.of(Translations.strings.favouriteOffDescription)
                FavouriteCheckboxModel(
                    isFavourite = isFavourite,
                    label = model.favouriteLabel,
                    checkedIcon = favouriteOnIcon,
                    uncheckedIcon = favouriteOffIcon,
                    onCheckedChange = { modelWrapper.onFavouriteClick() }
                )
            }
        } else {
            null
        }
        val title = model.title
        val closeIcon = Icons.close()
        closeIcon.contentDescription = model.closeButton.accessibility
        HeaderContent(
            title = title,
            checkbox = favouriteCheckbox,
            closeIcon = closeIcon,
            onCloseClick = modelWrapper.onCloseClick
        )
        // The spacer after the subtitle is added only with the subtitle, so there is no extra gap
        // below the header when it is absent.
        model.subtitle?.let { subtitle ->
            ListRowDescriptionSmall(subtitle)
            Spacer(Modifier.height(appDimensions.spacing.small))
        }
    }
}

@Composable
private fun AccountNumberRow(modelWrapper: AccountDetailState) {
    val model = modelWrapper.model
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = appDimensions.padding.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
            model.accountNumber.toRichText("account.details.account_number"),
            style = AppTheme.typography.titleSmall
        )
        // The weighted spacer takes all leftover width, pinning the copy button to the trailing
        // edge whatever the number length.
        Spacer(Modifier.weight(1f))
        val copyIcon = Icons.copy()
        copyIcon.contentDescription = modelWrapper.model.copyButton.accessibility
        IconButton(
            appIcon = copyIcon,
            testTag = Tag.of(""),
            onClickListener = modelWrapper.onCopyClick
        )
    }
}

@Composable
private fun AccountCkoProgress(model: AccountDetailsContent) {
    // With no progress model the whole section, including its bar, is skipped.
    val progress = model.progressModel ?: return
    // Exceeded and NotStarted draw the bar with CkoContent, while Reached and InProgress draw it
    // with CompletedCkoContent; the track state passed to the bar comes from the same status. Any
    // other state draws no bar at all.
    when (val status = progress.state) {
        is SavingProgressModel.ProgressState.Exceeded, SavingProgressModel.ProgressState.NotStarted ->
            CkoLinearProgress(status.toTrackState(), progress.initialAmount, progress.goalAmount) {
                CkoContent(progress.title)
            }

        SavingProgressModel.ProgressState.Reached, is SavingProgressModel.ProgressState.InProgress ->
            CkoLinearProgress(status.toTrackState(), progress.initialAmount, progress.goalAmount) {
                CompletedCkoContent(progress.title)
            }

        else -> {}
    }
}

@Composable
fun AccountVatInfoAccordion(modelWrapper: AccountDetailState) {
    val vatInfo = modelWrapper.model.vatInfo
    if (vatInfo != null) {
        Column {
            Separators.StartingLeft()
            AccordionWidget(vatInfo) { modelWrapper.onBackClick() }
        }
    }
}

@Composable
private fun AccountBalance(model: AccountDetailsContent) {
    Column {
        model.balanceTitle?.let { balanceTitle ->
            ListRowDescriptionSmall(balanceTitle.toRichText())
        }
        // The balance row is always shown; only its title above it is optional.
        ListRowBalance(model.balance.amount, model.balance.description, model.balanceHint)
    }
}

/**
 * This skeleton covers only header, balance, account number, transfer buttons and the list
 * section. Execution info, CKO, VAT and warning content have no placeholder, so the loaded card
 * can be taller than the skeleton.
 */
@Composable
fun AccountDetailsLoading() {
    ComponentCard {
        Column {
            AccountDetailHeaderLoading()
            AccountBalanceLoading()
            AccountNumberRowLoading()
            TransferButtonsRowLoading()
            ListRowSectionLoading()
        }
    }
}

@Composable
private fun AccountDetailHeaderLoading() {
    // Text-width placeholder followed by two 14dp squares, pushed apart by the weighted spacer;
    // this roughly follows the title, checkbox and close icon of Header.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.textHeight).requiredWidth(140.dp))
        Shimmer(
            Modifier.padding(horizontal = appDimensions.spacing.small).requiredHeight(14.dp).requiredWidth(14.dp)
        )
        Spacer(Modifier.weight(1f))
        Shimmer(
            Modifier.padding(start = appDimensions.spacing.small).requiredHeight(14.dp).requiredWidth(14.dp)
        )
    }
}

@Composable
private fun AccountBalanceLoading() {
    Column {
        Spacer(Modifier.requiredHeight(appDimensions.spacing.small))
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.textHeight).requiredWidth(80.dp))
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.titleHeight).requiredWidth(150.dp))
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.textHeight).requiredWidth(100.dp))
    }
}

@Composable
private fun AccountNumberRowLoading() {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.textHeight).requiredWidth(180.dp))
        Spacer(Modifier.weight(1f))
        Shimmer(
            Modifier.padding(start = appDimensions.spacing.small).requiredHeight(14.dp).requiredWidth(14.dp)
        )
    }
}

@Composable
private fun TransferButtonsRowLoading() {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Two 120dp button placeholders separated by spacing.large, e.g. 120 + large + 120 dp,
        // with the 14dp square pushed to the far end. requiredWidth keeps these sizes even if the
        // row is narrower.
        Shimmer(Modifier.requiredHeight(40.dp).requiredWidth(120.dp))
        Spacer(Modifier.requiredWidth(appDimensions.spacing.large))
        Shimmer(Modifier.requiredHeight(40.dp).requiredWidth(120.dp))
        Spacer(Modifier.weight(1f))
        Shimmer(
            Modifier.padding(start = appDimensions.spacing.small).requiredHeight(14.dp).requiredWidth(14.dp)
        )
    }
}

@Composable
private fun TransferButtonsRow(
    model: AccountDetailsContent,
    onActionClick: (Placeholder) -> Unit,
    onSecondaryActionClick: (List<pl.dorlelor.square.ui.view.row.ProductDetailActionItem>) -> Unit
) {
    ActionButtonsRow(model.transferButtons, model.transferButtonsStyle, onActionClick, onSecondaryActionClick)
}

@Composable
fun RenderContext.ListRowSection(
    model: AccountDetailsContent,
    blockedClickListener: () -> Unit,
    onActionClick: (Placeholder) -> Unit
) {
    Column {
        // Every optional row below draws its own divider first, so a divider appears above each
        // present row (including the first) and never for an absent one.
        model.blockedFunds?.let { blockedFunds ->
            val blockedDetails = model.blockedDetails
            Separators.StartingLeft()
            // Blocked funds are clickable only when their details are available
            if (blockedDetails != null) {
                LabelValueClickableRow(
                    label = blockedFunds.label,
                    value = blockedFunds.value,
                    clickListener = blockedClickListener,
                    tag = model.blockedFundsTag
                )
            } else {
                LabelValueRow(
                    label = blockedFunds.label,
                    value = blockedFunds.value,
                    trailingContent = null,
                    tag = model.blockedFundsTag
                )
            }
        }
        model.additionalInfo?.let { additionalInfo ->
            Separators.StartingLeft()
            LabelValueRow(label = additionalInfo.label, value = additionalInfo.value)
        }
        model.options?.let { options ->
            Separators.StartingLeft()
            OptionList(options, onClick = onActionClick)
        }
        model.detailsItem?.let { detailsItem ->
            Separators.StartingLeft()
            MultiDescriptionList(detailsItem)
        }
        model.footerItem?.let { footerItem ->
            Separators.StartingLeft()
            MultiDescriptionList(footerItem)
        }
    }
}

@Composable
fun ListRowSectionLoading() {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Shimmer(Modifier.requiredHeight(PlaceholderSizes.textHeight).requiredWidth(120.dp))
        Spacer(Modifier.weight(1f))
        Shimmer(
            Modifier.padding(start = appDimensions.spacing.small)
                .requiredHeight(PlaceholderSizes.titleHeight)
                .requiredWidth(80.dp)
        )
    }
}

@Composable
fun WarningSection(model: AccountDetailsContent) {
    val warning = model.warning
    if (warning != null) {
        Separators.StartingLeft()
        // Zero content padding leaves the infotip's own bottom spacing as the only gap below the
        // warning.
        ScreenComponent(contentPadding = 0.dp) {
            InfotipMessage(Modifier.padding(bottom = appDimensions.spacing.large), warning)
        }
    }
}

@Composable
private fun AccountExecutionInfo(executionInfo: RichText?) {
    if (executionInfo != null) {
        // The spacer sits inside the null check so an absent execution info adds no empty gap.
        Spacer(Modifier.height(appDimensions.spacing.medium))
        ListRowDescriptionMediumLight(executionInfo)
    }
}

@Composable
private fun AccountCkoUnavailable(model: AccountDetailsContent) {
    val cko = model.cko ?: return
    // Reached only when cko is non-null, so the spacer and infotip appear together or not at all.
    Spacer(Modifier.height(appDimensions.spacing.small))
    Infotip(cko)
}

@Composable
fun AccountCurrentCurrencyBalance(model: AccountDetailsContent) {
    val balance = model.currentCurrencyBalance
    if (balance != null) {
        // Gap and caption row are emitted only when a current-currency balance exists.
        Spacer(Modifier.height(appDimensions.spacing.medium))
        ListRowCaptionDescription(balance.toCaptionDescription())
    }
}

/** The skeleton rows under the names AccountDetailsComposables' placeholder layout calls. */
@Composable
internal fun showAccountDetailHeaderLoading() = AccountDetailHeaderLoading()

@Composable
internal fun showAccountBalanceLoading() = AccountBalanceLoading()

@Composable
internal fun showAccountNumberRowLoading() = AccountNumberRowLoading()

@Composable
internal fun showTransferButtonsRowLoading() = TransferButtonsRowLoading()

/*
 * The account card's model is AccountScreenModel.AccountDetailsContent, as AccountDetailsSectionMapper fills it; the
 * card reads its fields under these names, each joined by the value the mapper puts there.
 */
/** The account's name (header title) and the header's trailing (share) button's description. */
private val AccountDetailsContent.title get() = accountName
private val AccountDetailsContent.closeButton get() = shareAccountNumberButton

/** The favourite (default product) state, present only with that permission, and the checkbox's tag. */
private val AccountDetailsContent.favourite get() = accountIcon
private val AccountDetailsContent.favouriteLabel get() = isDefaultTestTag

/** The account type line under the header (the KOS label) and the optional title above the balance. */
private val AccountDetailsContent.subtitle get() = primaryAmountLabel
private val AccountDetailsContent.balanceTitle get() = accountSubtitle

/** The balance row: the available funds (or the savings progress row) with its label. */
private val AccountDetailsContent.balance get() = primaryAmountInformation
private val AccountNumberModel.amount get() = value
private val AccountNumberModel.description get() = title

/** The savings progress bar, the executions hint and the savings goal info tip. */
private val AccountDetailsContent.progressModel get() = statusBadge
private val AccountDetailsContent.executionInfo get() = statusLabel
private val AccountDetailsContent.cko get() = detailsLink

/** The account number's copy button, the transfer buttons and their "more actions" expander. */
private val AccountDetailsContent.copyButton get() = copyAccountNumberButton
private val AccountDetailsContent.transferButtons get() = actionButtons
private val AccountDetailsContent.transferButtonsStyle get() = moreActionsModel

/** The blocked (authorization) amount row and the detail action that makes it clickable. */
private val AccountDetailsContent.blockedFunds get() = balanceHint
private val AccountDetailsContent.blockedDetails get() = primaryButton

/** The list rows: the limit row, the insurance option, the owners and the proxies. */
private val AccountDetailsContent.additionalInfo get() = headerInfo
private val AccountDetailsContent.options get() = optionList
private val AccountDetailsContent.detailsItem get() = linkRow
private val AccountDetailsContent.footerItem get() = dividerRow

/** The VAT account info box and the exchange (current currency) balance. */
private val AccountDetailsContent.vatInfo get() = infoBanner
private val AccountDetailsContent.currentCurrencyBalance get() = balanceInformation

/** A row's label (AccountNumberModel's title). */
private val AccountNumberModel.label get() = title

/** A button's description. */
private val ContentDescriptorModel.accessibility get() = contentDescriptor

/** The label/value rows under the argument names this card passes; the row's tag goes onto its label. */
@Composable
private fun LabelValueRow(label: RichText, value: RichText) = LabelValueRow(labelOriginal = label, valueOriginal = value)

@Composable
private fun LabelValueRow(label: RichText, value: RichText, trailingContent: ClickableMessageModel?, tag: String?) =
    LabelValueRow(labelOriginal = label.tagged(tag), valueOriginal = value, clickIcon = trailingContent)

@Composable
private fun LabelValueClickableRow(label: RichText, value: RichText, clickListener: () -> Unit, tag: String?) =
    LabelValueClickableRow(labelOriginal = label.tagged(tag), valueOriginal = value, onClick = clickListener, clickIcon = null)

private fun RichText.tagged(tag: String?) = if (tag != null) withTestTag(tag) else this

/** The warning's container with the given padding on every side. */
@Composable
private fun ScreenComponent(contentPadding: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(horizontalPadding = contentPadding, verticalPadding = contentPadding, content = content)

/** The VAT account's info box; its click runs the given callback. */
@Composable
private fun AccordionWidget(model: AccordionInfoBoxModel, onClick: () -> Unit) = model.widget { onClick() }

/** The warning's text as an info tip. */
@Composable
private fun InfotipMessage(modifier: Modifier, warning: TextAction) = Infotip(modifier = modifier, text = warning.text)

/** The exchange balance as a caption row (its label over its amount). */
@Composable
private fun ListRowCaptionDescription(row: MultiTitleRow) = row.Widget()

private fun AccountNumberModel.toCaptionDescription() = captionRowOf()

/** The favourite checkbox under the argument names the header passes: its state, tag and the two icons (each carrying its description). */
private fun FavouriteCheckboxModel(
    isFavourite: Boolean,
    label: String,
    checkedIcon: BrandedResources,
    uncheckedIcon: BrandedResources,
    onCheckedChange: (Boolean) -> Unit,
) = FavouriteCheckboxModel(checked = isFavourite, iconDefault = uncheckedIcon, iconChecked = checkedIcon, testTag = label, onCheckedChange = onCheckedChange)

/** The header row: the account's name, the favourite checkbox and the trailing icon button, in the list header's text style. */
@Composable
private fun HeaderContent(title: RichText, checkbox: FavouriteCheckboxModel?, closeIcon: BrandedResources, onCloseClick: () -> Unit) =
    HeaderContent(
        imageSource = null,
        textStyle = AppTheme.typography.listHeader,
        text = title,
        favourite = checkbox,
        branding = closeIcon,
        enabled = true,
        tooltip = null,
        action = null,
        onClick = onCloseClick,
    )

/**
 * The transfer buttons with their "more actions" expander: a button's tap hands on its action, the expander
 * hands on the buttons that did not fit.
 */
@Composable
private fun ActionButtonsRow(
    buttons: List<TextAction>,
    moreActions: pl.dorlelor.square.app.widget.ExpandableTitle,
    onActionClick: (Placeholder) -> Unit,
    onMoreActionsClick: (List<pl.dorlelor.square.ui.view.row.ProductDetailActionItem>) -> Unit,
) = AccountDetailActionButtonsLayout(buttons, moreActions, onActionClick, onMoreActionsClick)

/** The balance: its label as the caption, the amount big and the balance hint's amount small under it. */
@Composable
private fun ListRowBalance(amount: RichText, description: RichText, hint: AccountNumberModel?) =
    ListRowCaptionAmountBigAmountSmall(firstRow = description, secondRow = amount, thirdRow = hint?.value)

/** The insurance option (a tap hands on its id) and the owners / proxies rows. */
@Composable
private fun OptionList(option: TitleDescriptionIdOption, onClick: (Placeholder) -> Unit) = option.OptionWidget(onClick)

@Composable
private fun MultiDescriptionList(item: pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem) = item.OptionWidget()

/** The card's button taps go to the screen's item handler; the "more actions" buttons open its button drawer. */
private val AccountDetailState.onActionClick: (Placeholder) -> Unit get() = onItemClick

@Suppress("UNCHECKED_CAST")
private val AccountDetailState.onSecondaryActionClick: (List<pl.dorlelor.square.ui.view.row.ProductDetailActionItem>) -> Unit
    get() = { buttons -> onListSelected(buttons as List<List<Any>>) }

/** The favourite toggle's read-outs, set and unset: the product header's checked and unchecked labels. */
private val Translations.Strings.favouriteOnDescription get() = checkedLabel
private val Translations.Strings.favouriteOffDescription get() = uncheckedLabel

/** The mapper gives the blocked funds row no tag of its own: its label keeps the one it carries. */
private val AccountDetailsContent.blockedFundsTag: String? get() = null
