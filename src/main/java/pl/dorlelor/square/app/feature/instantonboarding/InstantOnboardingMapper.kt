/*
 * Turns one InstantOnboardingItem into an OnboardingFlow of screens, or into null for item types
 * that have no screen builder. createScreen picks a builder for the item type. Each builder passes
 * screenFromTags a tag lookup and a lambda that maps a step to its translated title and rows, and
 * screenFromTags numbers the kept steps. The per-type section helpers set the finish text and
 * delegate to itemsSectionOf and buildSection, which add the progress label and the next and skip
 * buttons. Only those buttons reach hideOnboarding, which sends a hide event through the optional
 * use case before the finish callback runs.
 */
package pl.dorlelor.square.app.feature.instantonboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.instantOnboarding.BlikTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.DashboardOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.DomesticTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.FinanceOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.ForeignTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.OwnTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.ProposalsOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.ServicesOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.TaxTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.TopUpTransferOnboardingViewIds
import pl.dorlelor.square.app.instantOnboarding.VatTransferOnboardingViewIds
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.IconTextRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds one item and builds its screens on demand; nothing is cached, so every createScreen call
 * builds a new flow. useCase may be null; the buttons then still close the onboarding, but no hide
 * event is sent. useAltTexts changes the wording in only two places: the dashboard MENU_DOWN
 * points and the services overview text. onInstantOnboardingFinished runs after the hide event, on
 * skip or on the last step's next button, and does nothing by default.
 */
class InstantOnboardingMapper(
    private val input: InstantOnboardingItem,
    private val useCase: ParamSupplierUseCase<HideOnboardingParams, Unit>? = null,
    private val useAltTexts: Boolean = false,
    private val onInstantOnboardingFinished: () -> Unit = { },
) {
    // Returns null for BLIK_P2PR, EMAIL_TRANSFER, PHONE_TRANSFER, PHOTO_TRANSFER, STANDING_ORDER
    // and VAT_OWN_TRANSFER, so callers must handle a missing flow. The when has no else branch, so
    // a new ItemType will not compile until it gets a branch here and in toHideOnboardingType. A
    // type that has a builder but no tagged steps still yields a flow, with an empty step list.
    fun createScreen() = when (input.type) {
        InstantOnboardingItem.ItemType.BLIK_P2P -> blikP2pScreen()
        // These null branches return before any step is looked up, so their tags are never read.
        InstantOnboardingItem.ItemType.BLIK_P2PR -> null
        InstantOnboardingItem.ItemType.DASHBOARD -> dashboardScreen()
        InstantOnboardingItem.ItemType.EMAIL_TRANSFER -> null
        InstantOnboardingItem.ItemType.FINANCES -> financesScreen()
        InstantOnboardingItem.ItemType.FOREIGN_TRANSFER -> foreignTransferScreen()
        InstantOnboardingItem.ItemType.PHONE_TRANSFER -> null
        InstantOnboardingItem.ItemType.PHOTO_TRANSFER -> null
        InstantOnboardingItem.ItemType.PREPAID_TRANSFER -> prepaidTransferScreen()
        InstantOnboardingItem.ItemType.PROPOSALS -> proposalsScreen()
        InstantOnboardingItem.ItemType.OWN_TRANSFER -> ownTransferScreen()
        InstantOnboardingItem.ItemType.SERVICES -> servicesScreen()
        InstantOnboardingItem.ItemType.STANDING_ORDER -> null
        InstantOnboardingItem.ItemType.TAX_TRANSFER -> taxTransferScreen()
        InstantOnboardingItem.ItemType.TRANSFER -> transferScreen()
        InstantOnboardingItem.ItemType.VAT_TRANSFER -> vatTransferScreen()
        InstantOnboardingItem.ItemType.VAT_OWN_TRANSFER -> null
    }

    // The dashboard flow is the only one that sets a level per step: MENU_UP and MENU_PRODUCTS
    // pass SMALL, MENU_DOWN passes NONE, and the later steps leave OnboardingStep's own default.
    // Steps not listed in this when return null and give no screen, although screenFromTags has
    // already counted them if they had tags.
    private fun dashboardScreen() = screenFromTags(DashboardOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            // The when looks only at the step; tags, current and total arrive from screenFromTags
            // and are passed on unchanged to OnboardingStep and to the section builder.
            when (step) {
                // The only step that builds its rows by hand. It mixes one text row with three
                // icon rows, so the list is typed as StateProvider. It also keeps the SMALL level.
                InstantOnboardingItem.Step.MENU_UP -> OnboardingStep(
                    tags,
                    buildSection(
                        title = dashboard.menuUp.title,
                        items = buildList<StateProvider> {
                            // Each of the four rows gets both flags false and small top and bottom
                            // margins from the OnboardingPadding helpers. Rows built by
                            // itemsSectionOf use ListItemSpacing.standard() instead.
                            this += SecondaryTextRow(
                                dashboard.menuUp.text,
                                spacing = ListItemSpacing(
                                    false,
                                    false,
                                    ListItemSpacing.Padding.Top(true),
                                    ListItemSpacing.Padding.Bottom(true),
                                ),
                            )
                            // The three icon rows differ only in icon and label; a new row should
                            // copy this block so that it keeps the same margins.
                            this += IconTextRow(
                                ImageSource.IconImage(Icon.Regular.USER_COG),
                                dashboard.menuUp.settingsItem(),
                                ListItemSpacing(
                                    false,
                                    false,
                                    ListItemSpacing.Padding.Top(true),
                                    ListItemSpacing.Padding.Bottom(true),
                                ),
                            )
                            // The label comes from a translation function call, so it is evaluated
                            // each time the screen is built.
                            this += IconTextRow(
                                ImageSource.IconImage(Icon.Regular.SUPPORT),
                                dashboard.menuUp.supportItem(),
                                ListItemSpacing(
                                    false,
                                    false,
                                    ListItemSpacing.Padding.Top(true),
                                    ListItemSpacing.Padding.Bottom(true),
                                ),
                            )
                            // This is the last of the three icon rows; the order of the additions
                            // here is the order of the rows on screen.
                            this += IconTextRow(
                                ImageSource.IconImage(Icon.Regular.BELL),
                                dashboard.menuUp.notificationsItem(),
                                ListItemSpacing(
                                    false,
                                    false,
                                    ListItemSpacing.Padding.Top(true),
                                    ListItemSpacing.Padding.Bottom(true),
                                ),
                            )
                        },
                        finishText = dashboard.finish,
                        current = current,
                        total = total,
                    ),
                    InstantOnboardingLevel.SMALL,
                )

                // MENU_PRODUCTS, SHORTCUTS and LAST_OPERATIONS go through dashboardSectionOf,
                // which wraps a single text in one row and uses dashboard.finish.
                InstantOnboardingItem.Step.MENU_PRODUCTS -> OnboardingStep(
                    tags,
                    dashboardSectionOf(
                        title = dashboard.menuProducts.title,
                        text = dashboard.menuProducts.text,
                        current = current,
                        total = total,
                    ),
                    InstantOnboardingLevel.SMALL,
                )

                // With useAltTexts set, the five rows come from altPoints, otherwise from points.
                // Both lists have five entries, so the flag changes the wording but never the
                // number of rows on this screen.
                InstantOnboardingItem.Step.MENU_DOWN -> OnboardingStep(
                    tags,
                    itemsSectionOf(
                        title = dashboard.menuDown.title,
                        texts = if (useAltTexts) listOf(
                            dashboard.menuDown.altPoints.firstPoint(),
                            dashboard.menuDown.altPoints.secondPoint(),
                            dashboard.menuDown.altPoints.thirdPoint(),
                            dashboard.menuDown.altPoints.fourthPoint(),
                            dashboard.menuDown.altPoints.fifthPoint(),
                        ) else listOf(
                            dashboard.menuDown.points.firstPoint(),
                            dashboard.menuDown.points.secondPoint(),
                            dashboard.menuDown.points.thirdPoint(),
                            dashboard.menuDown.points.fourthPoint(),
                            dashboard.menuDown.points.fifthPoint(),
                        ),
                        finishText = dashboard.finish,
                        current = current,
                        total = total,
                    ),
                    InstantOnboardingLevel.NONE,
                )

                // Calls itemsSectionOf directly because dashboardSectionOf takes only one text.
                // This step shows two rows, the main text and then the additional text, with the
                // same dashboard.finish label.
                InstantOnboardingItem.Step.FAVORITE_PRODUCT -> OnboardingStep(
                    tags,
                    itemsSectionOf(
                        title = dashboard.favoriteProduct.title,
                        texts = listOf(dashboard.favoriteProduct.text, dashboard.favoriteProduct.additionalText),
                        finishText = dashboard.finish,
                        current = current,
                        total = total,
                    ),
                )

                // SHORTCUTS passes no level, so OnboardingStep's own default applies, as for
                // FAVORITE_PRODUCT and LAST_OPERATIONS.
                InstantOnboardingItem.Step.SHORTCUTS -> OnboardingStep(
                    tags,
                    dashboardSectionOf(
                        title = dashboard.shortcuts.title,
                        text = dashboard.shortcuts.text,
                        current = current,
                        total = total,
                    ),
                )

                // Unlike the other dashboard steps, this text comes from formattedText(), a call,
                // rather than from a text property.
                InstantOnboardingItem.Step.LAST_OPERATIONS -> OnboardingStep(
                    tags,
                    dashboardSectionOf(
                        title = dashboard.lastOperations.title,
                        text = dashboard.lastOperations.formattedText(),
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // The BLIK P2P screens reuse ownTransferSectionOf, so their last screen's button shows
    // ownTransfer.finish. Only TRANSFER_MENU, RECIPIENT_DETAILS and TRANSFER_DETAILS give screens.
    // Any other step that the BLIK lookup tags still takes an index but shows nothing.
    private fun blikP2pScreen() = screenFromTags(BlikTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = blikP2p.transferMenu.title,
                        text = blikP2p.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                // The step names match those used by the foreign and VAT flows, but the tags come
                // from BlikTransferOnboardingViewIds, so that lookup decides which of the steps
                // appear.
                InstantOnboardingItem.Step.RECIPIENT_DETAILS -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = blikP2p.recipientDetails.title,
                        text = blikP2p.recipientDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_DETAILS -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = blikP2p.transferDetails.title,
                        text = blikP2p.transferDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // Only the SERVICES step has a screen; with useAltTexts its single row shows altText instead
    // of text. If SERVICES is the only tagged step, total is 1 and current is 0, so the screen
    // reads 1/1, shows services.finish on the next button and has no skip button.
    private fun servicesScreen() = screenFromTags(ServicesOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.SERVICES -> OnboardingStep(
                    tags,
                    itemsSectionOf(
                        title = services.overview.title,
                        texts = listOf(if (useAltTexts) services.overview.altText else services.overview.text),
                        finishText = services.finish,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // Each finances step shows two rows: the plain text, then a text that textWithIcon builds
    // around an inline glyph. The glyph is built again for every step from the same code through
    // the OnboardingElement helpers at the end of the file. All steps share finances.finish
    // through financesSectionOf.
    private fun financesScreen() = screenFromTags(FinanceOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                // ACCOUNTS through INSURANCES all follow this pattern; only the translation block
                // changes from step to step.
                InstantOnboardingItem.Step.ACCOUNTS -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.accounts.title,
                        items = listOf(
                            finances.accounts.text,
                            finances.accounts.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.DEPOSITS -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.deposits.title,
                        items = listOf(
                            finances.deposits.text,
                            finances.deposits.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.CREDITS -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.credits.title,
                        items = listOf(
                            finances.credits.text,
                            finances.credits.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.CREDIT_CARDS -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.creditCards.title,
                        items = listOf(
                            finances.creditCards.text,
                            finances.creditCards.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.DEBIT_CARDS -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.debitCards.title,
                        items = listOf(
                            finances.debitCards.text,
                            finances.debitCards.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.INSURANCES -> OnboardingStep(
                    tags,
                    financesSectionOf(
                        title = finances.insurances.title,
                        items = listOf(
                            finances.insurances.text,
                            finances.insurances.textWithIcon(
                                RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode("f078")).element,
                            ),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // Besides TRANSFER_MENU, the own-transfer steps are SENDER_AND_RECIPIENT and
    // TRANSFER_CARD_REPAYMENT. Each shows a single text row, and the flow ends with
    // ownTransfer.finish.
    private fun ownTransferScreen() = screenFromTags(OwnTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = ownTransfer.transferMenu.title,
                        text = ownTransfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.SENDER_AND_RECIPIENT -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = ownTransfer.senderAndRecipient.title,
                        text = ownTransfer.senderAndRecipient.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_CARD_REPAYMENT -> OnboardingStep(
                    tags,
                    ownTransferSectionOf(
                        title = ownTransfer.transferCardRepayment.title,
                        text = ownTransfer.transferCardRepayment.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // Four single-row steps, all built through foreignTransferSectionOf. Each one carries
    // foreignTransfer.finish, but only the last step shows it.
    private fun foreignTransferScreen() = screenFromTags(ForeignTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    foreignTransferSectionOf(
                        title = foreignTransfer.transferMenu.title,
                        text = foreignTransfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.RECIPIENT_DETAILS -> OnboardingStep(
                    tags,
                    foreignTransferSectionOf(
                        title = foreignTransfer.recipientDetails.title,
                        text = foreignTransfer.recipientDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.RECIPIENT_BANK_DETAILS -> OnboardingStep(
                    tags,
                    foreignTransferSectionOf(
                        title = foreignTransfer.recipientBankDetails.title,
                        text = foreignTransfer.recipientBankDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_CHARGES -> OnboardingStep(
                    tags,
                    foreignTransferSectionOf(
                        title = foreignTransfer.transferCharges.title,
                        text = foreignTransfer.transferCharges.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // The PREPAID_TRANSFER type reads its tags from TopUpTransferOnboardingViewIds and its texts
    // from prepaidTransfer. It has three single-row steps and ends with prepaidTransfer.finish.
    private fun prepaidTransferScreen() = screenFromTags(TopUpTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    prepaidTransferSectionOf(
                        title = prepaidTransfer.transferMenu.title,
                        text = prepaidTransfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_DETAILS -> OnboardingStep(
                    tags,
                    prepaidTransferSectionOf(
                        title = prepaidTransfer.transferDetails.title,
                        text = prepaidTransfer.transferDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TERMS_AND_CONDITIONS -> OnboardingStep(
                    tags,
                    prepaidTransferSectionOf(
                        title = prepaidTransfer.termsAndConditions.title,
                        text = prepaidTransfer.termsAndConditions.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // The tax-transfer steps are four single-row screens built through taxTransferSectionOf.
    private fun taxTransferScreen() = screenFromTags(TaxTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    taxTransferSectionOf(
                        title = taxTransfer.transferMenu.title,
                        text = taxTransfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TAX_FORM_TYPE -> OnboardingStep(
                    tags,
                    taxTransferSectionOf(
                        title = taxTransfer.taxFormType.title,
                        text = taxTransfer.taxFormType.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TAX_FORM_ADDITIONAL_INFO -> OnboardingStep(
                    tags,
                    taxTransferSectionOf(
                        title = taxTransfer.taxFormAdditionalInfo.title,
                        text = taxTransfer.taxFormAdditionalInfo.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_DETAILS -> OnboardingStep(
                    tags,
                    taxTransferSectionOf(
                        title = taxTransfer.transferDetails.title,
                        text = taxTransfer.transferDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // The TRANSFER type takes its tags from DomesticTransferOnboardingViewIds; each of its five
    // steps shows one row, and the flow ends with transfer.finish.
    private fun transferScreen() = screenFromTags(DomesticTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    transferSectionOf(
                        title = transfer.transferMenu.title,
                        text = transfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.SENDER -> OnboardingStep(
                    tags,
                    transferSectionOf(
                        title = transfer.sender.title,
                        text = transfer.sender.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.RECIPIENT -> OnboardingStep(
                    tags,
                    transferSectionOf(
                        title = transfer.recipient.title,
                        text = transfer.recipient.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_MODE -> OnboardingStep(
                    tags,
                    transferSectionOf(
                        title = transfer.transferMode.title,
                        text = transfer.transferMode.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_DATE -> OnboardingStep(
                    tags,
                    transferSectionOf(
                        title = transfer.transferDate.title,
                        text = transfer.transferDate.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // VAT_TRANSFER has six steps, the most of the single-row flows. Their order on screen follows
    // input.steps, not the order of these branches.
    private fun vatTransferScreen() = screenFromTags(VatTransferOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                InstantOnboardingItem.Step.TRANSFER_MENU -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.transferMenu.title,
                        text = vatTransfer.transferMenu.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.BUSINESS_ACCOUNT_INFO -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.businessAccountInfo.title,
                        text = vatTransfer.businessAccountInfo.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.RECIPIENT_DETAILS -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.recipientDetails.title,
                        text = vatTransfer.recipientDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_DETAILS -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.transferDetails.title,
                        text = vatTransfer.transferDetails.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.VAT_FORM_ADDITIONAL_INFO -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.vatFormAdditionalInfo.title,
                        text = vatTransfer.vatFormAdditionalInfo.text,
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.TRANSFER_MODE -> OnboardingStep(
                    tags,
                    vatTransferSectionOf(
                        title = vatTransfer.transferMode.title,
                        text = vatTransfer.transferMode.text,
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // PROPOSALS_MENU shows its three points as three rows. The other three steps show one row
    // each, and every step ends with proposals.finish.
    private fun proposalsScreen() = screenFromTags(ProposalsOnboardingViewIds::idsForStep) { tags, step, current, total ->
        with(Translations.InstantOnboarding) {
            when (step) {
                // The three point calls are evaluated in order and become the rows in that same
                // order.
                InstantOnboardingItem.Step.PROPOSALS_MENU -> OnboardingStep(
                    tags,
                    proposalsSectionOf(
                        title = proposals.menu.title,
                        items = listOf(
                            proposals.menu.firstPoint(),
                            proposals.menu.secondPoint(),
                            proposals.menu.thirdPoint(),
                        ),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.SEARCH_ENGINE -> OnboardingStep(
                    tags,
                    proposalsSectionOf(
                        title = proposals.searchEngine.title,
                        items = listOf(proposals.searchEngine.text),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.PROPOSALS_ADDITIONAL_INFO -> OnboardingStep(
                    tags,
                    proposalsSectionOf(
                        title = proposals.additionalInfo.title,
                        items = listOf(proposals.additionalInfo.text),
                        current = current,
                        total = total,
                    ),
                )

                InstantOnboardingItem.Step.PROPOSALS_IN_PROGRESS_INFO -> OnboardingStep(
                    tags,
                    proposalsSectionOf(
                        title = proposals.inProgressInfo.title,
                        items = listOf(proposals.inProgressInfo.text),
                        current = current,
                        total = total,
                    ),
                )

                else -> null
            }
        }
    }

    // Pairs each step with its view tags, drops steps without tags and numbers the remaining ones.
    private fun screenFromTags(
        tagsOf: (InstantOnboardingItem.Step) -> List<String>,
        stepOf: (List<String>, InstantOnboardingItem.Step, Int, Int) -> OnboardingStep?,
    ): OnboardingFlow {
        // associateWith builds a map that keeps insertion order and is keyed by step. A step
        // repeated in input.steps is therefore kept once, at its first position, and screens
        // appear in input.steps order. filterValues then drops steps whose lookup returned an
        // empty list: for steps A, B, C where B has no tags, the list is A, C and its size is 2.
        val stepsWithTags = input.steps
            .associateWith(tagsOf)
            .filterValues { it.isNotEmpty() }
            .toList()
        // The flow name is the item type's enum name. The index and size come from the filtered
        // list before stepOf runs, so a tagged step whose lambda returns null still takes a
        // number. With three tagged steps and a null middle one, the two screens read 1/3 and 3/3.
        // buildSection treats only the step at index size - 1 as the last.
        return OnboardingFlow(
            input.type.name,
            stepsWithTags.mapIndexedNotNull { index, (step, tags) ->
                stepOf(tags, step, index, stepsWithTags.size)
            },
        )
    }

    // This helper and the other single-text helpers below differ only in the translation block
    // that supplies the finish text. Each wraps its one text in a list for itemsSectionOf.
    private fun dashboardSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.dashboard.finish,
        current = current,
        total = total,
    )

    // Takes a ready list because each finances step shows two rows.
    private fun financesSectionOf(
        title: RichText,
        items: List<RichText>,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = items,
        finishText = Translations.InstantOnboarding.finances.finish,
        current = current,
        total = total,
    )

    // The BLIK P2P flow also uses this helper, so a change here changes the finish text in both
    // flows.
    private fun ownTransferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.ownTransfer.finish,
        current = current,
        total = total,
    )

    // Supplies foreignTransfer.finish to all four foreign-transfer steps.
    private fun foreignTransferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.foreignTransfer.finish,
        current = current,
        total = total,
    )

    // Supplies prepaidTransfer.finish to the PREPAID_TRANSFER flow, whose tags come from the
    // top-up lookup.
    private fun prepaidTransferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.prepaidTransfer.finish,
        current = current,
        total = total,
    )

    // Supplies taxTransfer.finish to the four tax steps.
    private fun taxTransferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.taxTransfer.finish,
        current = current,
        total = total,
    )

    // Supplies transfer.finish to the TRANSFER flow.
    private fun transferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.transfer.finish,
        current = current,
        total = total,
    )

    // Supplies vatTransfer.finish to all six VAT steps.
    private fun vatTransferSectionOf(
        title: RichText,
        text: RichText,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = listOf(text),
        finishText = Translations.InstantOnboarding.vatTransfer.finish,
        current = current,
        total = total,
    )

    // Takes a list so that PROPOSALS_MENU can pass three points; the other proposals steps pass
    // one-element lists.
    private fun proposalsSectionOf(
        title: RichText,
        items: List<RichText>,
        current: Int,
        total: Int,
    ) = itemsSectionOf(
        title = title,
        texts = items,
        finishText = Translations.InstantOnboarding.proposals.finish,
        current = current,
        total = total,
    )

    // Maps each text to a row in list order. An empty texts list gives a screen with a title, a
    // progress label and buttons, but no rows.
    private fun itemsSectionOf(
        title: RichText,
        texts: List<RichText>,
        finishText: RichText,
        current: Int,
        total: Int,
    ) = buildSection(
        title = title,
        items = texts.map {
            // ListItemSpacing.standard() is the row spacing for every screen built here except the
            // hand-built dashboard MENU_UP rows.
            SecondaryTextRow(it, spacing = ListItemSpacing.standard())
        },
        finishText = finishText,
        current = current,
        total = total,
    )

    // On the last step the next button shows the finish text, closes the onboarding and there is no skip button.
    private fun buildSection(
        title: RichText,
        items: List<StateProvider>,
        finishText: RichText,
        current: Int,
        total: Int,
    ): OnboardingScreen {
        // current is zero-based and total counts the kept steps, so with total 4 the last step is
        // current 3. A total of 0 never reaches this point, because no step is numbered then.
        val isLastStep = current == total - 1
        // The skip button is built for every step, and takeIf drops it on the last one, so
        // OnboardingScreen gets null there. Its handler sends the SKIPPED event before the finish
        // callback runs.
        val skip = TextButtonAction(TextAction(Translations.InstantOnboarding.buttons.skip)) {
            hideOnboarding(input.type, UserBehaviour.EventParameters.HideOnboarding.Action.SKIPPED)
            onInstantOnboardingFinished()
        }.takeIf { !isLastStep }
        // On the last step the label is the flow's finish text, and a click sends FINISHED and
        // then runs the callback. On earlier steps the label is the shared next text, and the
        // handler runs no code in this class.
        val next = TextButtonAction(TextAction(if (isLastStep) finishText else Translations.InstantOnboarding.buttons.next)) {
            if (isLastStep) {
                hideOnboarding(input.type, UserBehaviour.EventParameters.HideOnboarding.Action.FINISHED)
                onInstantOnboardingFinished()
            }
        }
        // The progress label is one-based: current 0 of total 4 reads "1/4". The arguments are
        // positional, in the order header, rows, progress, next and then the nullable skip, so
        // they must keep the order of OnboardingScreen's constructor.
        return OnboardingScreen(
            ButtonHeader(title),
            items,
            "${current + 1}/$total".toRichText(),
            next,
            skip,
        )
    }

    // Maps the item's type to the event's own type, adds the action and passes the event to the
    // use case. The result of get is ignored, and with a null useCase the safe call skips it, so
    // nothing is sent.
    private fun hideOnboarding(type: InstantOnboardingItem.ItemType, action: UserBehaviour.EventParameters.HideOnboarding.Action) {
        // The event type is HIDE_ONBOARDING, and only its hideOnboarding parameters are filled
        // here.
        val event = UserBehaviour(
            UserBehaviour.UserBehaviourType.HIDE_ONBOARDING,
            UserBehaviour.EventParameters(
                hideOnboarding = UserBehaviour.EventParameters.HideOnboarding(type.toHideOnboardingType(), action = action),
            ),
        )
        // HideOnboardingParams carries both the event and the unmapped ItemType.
        useCase?.get(HideOnboardingParams(event, type))
    }

    // Maps every ItemType one to one, including the six that createScreen turns away. Those six
    // never get here, since hideOnboarding is reached only from buttons built for a flow. As an
    // exhaustive when with no else, it stops compiling when ItemType gains a value.
    private fun InstantOnboardingItem.ItemType.toHideOnboardingType() = when (this) {
        InstantOnboardingItem.ItemType.BLIK_P2P -> UserBehaviour.EventParameters.HideOnboarding.Type.BLIK_P2P
        InstantOnboardingItem.ItemType.DASHBOARD -> UserBehaviour.EventParameters.HideOnboarding.Type.DASHBOARD
        InstantOnboardingItem.ItemType.SERVICES -> UserBehaviour.EventParameters.HideOnboarding.Type.SERVICES
        InstantOnboardingItem.ItemType.FINANCES -> UserBehaviour.EventParameters.HideOnboarding.Type.FINANCES
        InstantOnboardingItem.ItemType.FOREIGN_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.FOREIGN_TRANSFER
        InstantOnboardingItem.ItemType.PROPOSALS -> UserBehaviour.EventParameters.HideOnboarding.Type.PROPOSALS
        InstantOnboardingItem.ItemType.OWN_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.OWN_TRANSFER
        InstantOnboardingItem.ItemType.PREPAID_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.PREPAID_TRANSFER
        InstantOnboardingItem.ItemType.TAX_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.TAX_TRANSFER
        InstantOnboardingItem.ItemType.TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.TRANSFER
        InstantOnboardingItem.ItemType.VAT_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.VAT_TRANSFER
        InstantOnboardingItem.ItemType.PHONE_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.PHONE_TRANSFER
        InstantOnboardingItem.ItemType.EMAIL_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.EMAIL_TRANSFER
        InstantOnboardingItem.ItemType.BLIK_P2PR -> UserBehaviour.EventParameters.HideOnboarding.Type.BLIK_P2PR
        InstantOnboardingItem.ItemType.VAT_OWN_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.VAT_OWN_TRANSFER
        InstantOnboardingItem.ItemType.PHOTO_TRANSFER -> UserBehaviour.EventParameters.HideOnboarding.Type.PHOTO_TRANSFER
        InstantOnboardingItem.ItemType.STANDING_ORDER -> UserBehaviour.EventParameters.HideOnboarding.Type.STANDING_ORDER
    }
}

// The row margins under the names the menu rows build them with (`ListItemSpacing.Padding.Top(true)`): the rows'
// standard margin, MarginSmall, with the flag given.
private val ListItemSpacing.Companion.Padding get() = OnboardingPadding

/**
 * Top and Bottom return the same MarginSmall, so a margin's slot is set only by its position in
 * the ListItemSpacing call, not by the helper's name.
 */
private object OnboardingPadding {
    fun Top(active: Boolean): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall(active)
    fun Bottom(active: Boolean): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall(active)
}

// The inline glyph under the names the finances rows build it with
// (`RichText.Element.IconSpan.from(RichText.Element.Icon.fromCode(code)).element`): a text of one regular badge.
private val RichText.Companion.Element get() = OnboardingElement

/**
 * Icon evaluates to RichText.Segment.Badge, so Icon.fromCode calls fromCode on
 * RichText.Segment.Badge. IconSpan evaluates to OnboardingIconSpan.
 */
private object OnboardingElement {
    val Icon get() = RichText.Segment.Badge
    val IconSpan get() = OnboardingIconSpan
}

/**
 * Wraps one segment in a new RichText and returns it inside a Span, whose element is the value
 * that textWithIcon receives.
 */
private object OnboardingIconSpan {
    fun from(icon: RichText.Segment) = OnboardingIconSpan.Span(RichText(icon))

    /**
     * A holder with the single element property, which gives the call chain its closing .element.
     */
    class Span(val element: RichText)
}
