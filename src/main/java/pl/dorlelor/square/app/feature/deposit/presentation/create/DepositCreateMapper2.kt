/*
 * Turns the outcome of a deposit action into ProcessResultModel screens: mapResult builds the
 * error screens and mapDetailsResult builds the success summaries. Both pick a private builder
 * mainly from resultData.sourceType, and the success path also reads the pay-later flag and
 * depositDetails.isNewFundsDeposit. Every builder passes a title, a list of description entries,
 * null as the fourth argument, and exactly two navigation buttons, each wrapping an
 * AuthorizationAction2 in an entity destination. Buttons that lead to DepositCreate hand the same
 * resultData back, so the next flow starts from the data that produced this screen.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultItemFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositAddResultData
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.DepositPresentationMappers
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations

/**
 * Has no fields, so every result depends only on the arguments of the current call and the
 * translations it reads.
 */
object DepositCreateMapper2 {

    /**
     * Picks the error screen by source type alone. The message argument is read only by the
     * fallback branch, so for example an EXTEND result ignores both the message and the deposit
     * name and always yields the fixed extend texts.
     */
    fun mapResult(message: RichText?, resultData: AdditionalDepositAddResultData) =
        when (resultData.sourceType) {
            // The second button here depends on the flag: with isCanCreateNextDeposit true it is
            // close, with false it is help.
            DepositAction.BREAK -> buildConfirmation(resultData.depositName, resultData.isCanCreateNextDeposit)

            // Same title and description as the BREAK branch, but the flag is not read and the
            // buttons are always retry and close.
            DepositAction.BREAK_DEPOSIT_BOUNCER -> buildFailure(resultData.depositName)

            DepositAction.EXTEND -> buildDefaultError()

            else -> buildDefaultResult(message, resultData)
        }

    /**
     * Branches are tested top to bottom, so the source type wins over the pay-later flag: a
     * pay-later result with sourceType EXTEND still gets the extend summary. isNewFundsDeposit is
     * a nullable Boolean compared with == true and == false, so null matches neither pay-later
     * branch nor the active branch and ends in buildDefaultSummary, even when isPayLaterDeposit is
     * true.
     */
    fun mapDetailsResult(
        depositDetails: DepositDetails,
        resultData: AdditionalDepositAddResultData
    ) = when {
            resultData.sourceType == DepositAction.BREAK -> {
                buildBreakSummary(
                    depositDetails,
                    resultData.isCanCreateNextDeposit,
                    resultData
                )
            }

            // Passes a literal false instead of the result's flag, so on this path the "create
            // another" button always opens the savings offer hub.
            resultData.sourceType == DepositAction.BREAK_DEPOSIT_BOUNCER -> {
                buildBreakDepositSummary(
                    depositDetails,
                    false,
                    resultData
                )
            }

            resultData.sourceType == DepositAction.EXTEND -> {
                buildExtendSummary(
                    depositDetails,
                    resultData.isCanCreateNextDeposit,
                    resultData
                )
            }

            // Pay-later deposit that brought new funds: gets the pay-later new-funds title and
            // text without an interest line.
            resultData.isPayLaterDeposit && depositDetails.isNewFundsDeposit == true -> {
                buildLimitSummary(
                    depositDetails,
                    resultData.isCanCreateNextDeposit,
                    resultData
                )
            }

            // Pay-later deposit that did not bring new funds: gets the plain pay-later texts.
            resultData.isPayLaterDeposit && depositDetails.isNewFundsDeposit == false -> {
                buildInactiveSummary(
                    depositDetails,
                    resultData.isCanCreateNextDeposit,
                    resultData
                )
            }

            // Not pay-later but with new funds: shows the interest line under a new-funds title;
            // everything left over goes to the default summary below.
            depositDetails.isNewFundsDeposit == true -> {
                buildActiveSummary(
                    depositDetails,
                    resultData.isCanCreateNextDeposit,
                    resultData
                )
            }

            else -> buildDefaultSummary(
                depositDetails,
                resultData.isCanCreateNextDeposit,
                resultData
            )
        }

    /**
     * Although reached from a BREAK source, it builds an error-typed screen whose title embeds
     * depositName. The retry button maps to Back, which returns to the previous step instead of
     * restarting the action.
     */
    private fun buildConfirmation(depositName: String, isCanCreateNext: Boolean) =
        ProcessResultModel.create(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            DepositTranslations.failure().breakTitle(depositName),
            listOf(DepositTranslations.failure().breakDescription()),
            null,
            listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    AuthorizationTranslations.buttons().retry(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Back
                    )
                ),
                if (isCanCreateNext) {
                    // Chosen when another deposit may be created.
                    ProcessResultModel.ProcessResultNavigationMessage(
                        AuthorizationTranslations.buttons().close(),
                        ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                            AuthorizationAction2.Close
                        )
                    )
                } else {
                    // Chosen when no further deposit may be created, so the user is offered help
                    // instead of close.
                    ProcessResultModel.ProcessResultNavigationMessage(
                        AuthorizationTranslations.buttons().help(),
                        ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                            AuthorizationAction2.ShowHelp
                        )
                    )
                }
            )
        )

    /**
     * Shares the title, description and retry-to-Back button with buildConfirmation, but its
     * second button is always close.
     */
    private fun buildFailure(depositName: String) = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultError,
        DepositTranslations.failure().breakTitle(depositName),
        listOf(DepositTranslations.failure().breakDescription()),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().retry(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Back
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().close(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Close
                )
            )
        )
    )

    /**
     * Unlike the other error screens, retry here maps to Continue, and neither text takes an
     * argument.
     */
    private fun buildDefaultError() = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultError,
        DepositTranslations.failure().extendTitle(),
        listOf(DepositTranslations.failure().extendDescription()),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().retry(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Continue
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().help(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            )
        )
    )

    /**
     * A null message falls back to the translated create title. Retry sends DepositCreate with the
     * original resultData, so the creation flow restarts from the same input.
     */
    private fun buildDefaultResult(
        message: RichText?,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultError,
        message ?: DepositTranslations.failure().createTitle(),
        listOf(DepositTranslations.failure().createDescription()),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().retry(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.DepositCreate(resultData)
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().help(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            )
        )
    )

    /**
     * Uses createWithItems, so the description list holds item objects: a plain text item first,
     * then a title item showing availableFunds formatted by MoneyOptionsMapper.
     */
    private fun buildBreakSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.createWithItems(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().breakTitle(),
        listOf(
            ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                DepositTranslations.success().breakDescription()
            ),
            ProcessResultItemFactory.toTitleItem(
                DepositTranslations.success().breakAmount(
                    MoneyOptionsMapper.toLabel(
                        depositDetails.availableFunds
                    )
                )
            )
        ),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().createAnother(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    if (isCanCreateNext) {
                        // Another deposit is allowed: restart creation with the same result data.
                        AuthorizationAction2.DepositCreate(resultData)
                    } else {
                        // Not allowed: the same button label leads to the savings section of the
                        // offer hub.
                        AuthorizationAction2.OfferHub(OfferSection.Type.SAVING)
                    }
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().reload(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Reload
                )
            )
        )
    )

    /**
     * Same texts and item layout as buildBreakSummary; only the second button differs, help here
     * instead of reload. Because mapDetailsResult passes false, the first button always takes the
     * OfferHub branch.
     */
    private fun buildBreakDepositSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.createWithItems(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().breakTitle(),
        listOf(
            ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                DepositTranslations.success().breakDescription()
            ),
            ProcessResultItemFactory.toTitleItem(
                DepositTranslations.success().breakAmount(
                    availableFunds = MoneyOptionsMapper.toLabel(
                        depositDetails.availableFunds
                    )
                )
            )
        ),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().createAnother(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    if (isCanCreateNext) {
                        // Only reachable if a caller passes true; the single shown caller passes
                        // false.
                        AuthorizationAction2.DepositCreate(resultData)
                    } else {
                        // Always taken from mapDetailsResult, for example sourceType
                        // BREAK_DEPOSIT_BOUNCER gives OfferHub(SAVING) followed by help.
                        AuthorizationAction2.OfferHub(OfferSection.Type.SAVING)
                    }
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().help(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            )
        )
    )

    /**
     * Extend summary: success-typed, built with items like the break summaries, with the extend
     * amount as the title item and help as the second button.
     */
    private fun buildExtendSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.createWithItems(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().extendTitle(),
        listOf(
            ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                DepositTranslations.success().extendDescription()
            ),
            ProcessResultItemFactory.toTitleItem(
                DepositTranslations.success().extendAmount(
                    MoneyOptionsMapper.toLabel(
                        depositDetails.availableFunds
                    )
                )
            )
        ),
        null,
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().createAnother(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    if (isCanCreateNext) {
                        // Another deposit is allowed: restart creation with the same result data.
                        AuthorizationAction2.DepositCreate(resultData)
                    } else {
                        // Not allowed: fall back to the savings section of the offer hub.
                        AuthorizationAction2.OfferHub(OfferSection.Type.SAVING)
                    }
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().help(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            )
        )
    )

    /**
     * The interest line has two parts. The rate comes from interestValue formatted by
     * PercentageMapper2 and wrapped as plain text. The period is described by
     * DepositPresentationMappers when intervalType is present; otherwise the generic interval
     * translation gets only the count. A null interval counts as 0 in both cases, so intervalType
     * null with interval null yields Translations.general().interval(0).
     */
    private fun buildActiveSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ): ProcessResultModel = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().newFundsTitle(
            MoneyOptionsMapper.toLabel(depositDetails.availableFunds)
        ),
        listOf(
            DepositTranslations.success().interestDescription(
                with(PercentageMapper2) { depositDetails.interestValue.formatDouble() }.createPlainText(),
                depositDetails.intervalType?.let {
                    // Only runs when intervalType is non-null, inside let.
                    DepositPresentationMappers.toIntervalText(
                        it,
                        depositDetails.interval ?: 0
                    )
                } ?: Translations.general().interval(depositDetails.interval ?: 0)
            )
        ),
        null,
        buildActions(isCanCreateNext, resultData)
    )

    /**
     * Pay-later with new funds: the title embeds the formatted available funds and the single
     * description has no argument, so interest and interval are not read.
     */
    private fun buildLimitSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().payLaterNewFundsTitle(
            MoneyOptionsMapper.toLabel(depositDetails.availableFunds)
        ),
        listOf(DepositTranslations.success().payLaterNewFundsDescription()),
        null,
        buildActions(isCanCreateNext, resultData)
    )

    /**
     * Same interest and interval logic as buildActiveSummary; only the title translation differs,
     * createdTitle instead of newFundsTitle.
     */
    private fun buildDefaultSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ): ProcessResultModel = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().createdTitle(
            MoneyOptionsMapper.toLabel(depositDetails.availableFunds)
        ),
        listOf(
            DepositTranslations.success().interestDescription(
                with(PercentageMapper2) { depositDetails.interestValue.formatDouble() }.createPlainText(),
                depositDetails.intervalType?.let {
                    // Only runs when intervalType is non-null; otherwise the elvis fallback below
                    // supplies the generic interval text.
                    DepositPresentationMappers.toIntervalText(
                        it,
                        depositDetails.interval ?: 0
                    )
                } ?: Translations.general().interval(depositDetails.interval ?: 0)
            ),
        ),
        null,
        buildActions(isCanCreateNext, resultData)
    )

    /**
     * Pay-later without new funds: title with the formatted available funds and a fixed pay-later
     * description.
     */
    private fun buildInactiveSummary(
        depositDetails: DepositDetails,
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ) = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        DepositTranslations.success().payLaterTitle(
            MoneyOptionsMapper.toLabel(depositDetails.availableFunds)
        ),
        listOf(DepositTranslations.success().payLaterDescription()),
        null,
        buildActions(isCanCreateNext, resultData)
    )

    /**
     * Shared by the four summaries built with create, not createWithItems. The first button
     * restarts creation only when creation is allowed and the source is not TRANSFER_BOUNCER. For
     * example, TRANSFER_BOUNCER with canCreateNextDeposit true yields OfferHub(SAVING) plus help,
     * while any other source with the flag true yields DepositCreate plus reload.
     */
    private fun buildActions(
        isCanCreateNext: Boolean,
        resultData: AdditionalDepositAddResultData
    ): List<ProcessResultModel.ProcessResultNavigationMessage> = listOf(
        ProcessResultModel.ProcessResultNavigationMessage(
            AuthorizationTranslations.buttons().createAnother(),
            ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                if (isCanCreateNext && resultData.sourceType != DepositAction.TRANSFER_BOUNCER) {
                    // Reuses resultData so the new creation flow starts from the same data.
                    AuthorizationAction2.DepositCreate(resultData)
                } else {
                    // Reached when creation is not allowed or the source is TRANSFER_BOUNCER.
                    AuthorizationAction2.OfferHub(OfferSection.Type.SAVING)
                }
            )
        ),
        mapActionButton(resultData)
    )

    /**
     * Picks the second summary button from the source type alone, independent of the create-next
     * flag.
     */
    private fun mapActionButton(resultData: AdditionalDepositAddResultData) =
        if (resultData.sourceType == DepositAction.TRANSFER_BOUNCER) {
            // TRANSFER_BOUNCER results get help, matching the hub fallback of the first button.
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().help(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            )
        } else {
            // Every other source gets reload.
            ProcessResultModel.ProcessResultNavigationMessage(
                AuthorizationTranslations.buttons().reload(),
                ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Reload
                )
            )
        }
}

/** The result data's flag under the name this mapper reads it. */
private val AdditionalDepositAddResultData.isCanCreateNextDeposit get() = canCreateNextDeposit
