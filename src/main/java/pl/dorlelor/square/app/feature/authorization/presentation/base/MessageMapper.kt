/*
 * Picks localized texts and dialog models for a confirmation screen from two inputs fixed at
 * construction: the confirmation type and the feature action being authorized. Every property is a
 * custom getter, so each read selects again from Translations instead of storing a result. message
 * branches on the action's concrete type, often also on a sub-field or the confirmation type, and
 * falls back to a generic SMS or PIN text. description and banner cover fewer actions. getPrompt,
 * actionBlock and getDetails depend on the confirmation type, and getDetails also reads the
 * AwaitingConfirmation passed in.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.domain.UnauthorizedState
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmationData
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.TextProviderFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class MessageMapper(
    private val confirmationType: AwaitingConfirmation.ConfirmationType,
    private val operationType: FeatureAction,
) {

    /**
     * Generic text used whenever no action-specific message applies. Only SMS picks the SMS
     * variant; every other type, VOICESMS included, gets the PIN variant.
     */
    private val fallbackMessage: RichText
        get() {
            val authTranslations = Translations.AuthorizationTranslations.confirmation
            return if (confirmationType == AwaitingConfirmation.ConfirmationType.SMS) {
                authTranslations.genericSms.message
            } else {
                authTranslations.genericPin.message
            }
        }

    /**
     * Label of the authorization method, filled into most action templates through getMessage. It
     * uses the same split as fallbackMessage: SMS gives the SMS label, and anything else gives the
     * PIN label.
     */
    private val buttonLabel: RichText
        get() {
            val authTranslations = Translations.AuthorizationTranslations.confirmation
            return if (confirmationType == AwaitingConfirmation.ConfirmationType.SMS) {
                authTranslations.authorizationType.sms
            } else {
                authTranslations.authorizationType.pin
            }
        }

    /**
     * Branches are tested in order with is checks, so an action matching several branches takes
     * the first one listed. Any action not listed gets fallbackMessage. The virtual card,
     * biometry, authorization method, consent, mobile authorization, password, submit and channel
     * status branches return fixed or provider-chosen texts without buttonLabel. The other listed
     * branches fill buttonLabel into a template. Channel status text comes from
     * TextProviderFactory, keyed by channel type and current status.
     */
    val message: RichText
        get() = when (operationType) {

            is FeatureAction.MakeTransfer -> when (operationType.transferType) {
                // Prepaid transfers get their own template, and every other transfer type shares
                // the makeTransfer template.
                TransferType.PREPAID_TRANSFER -> {
                    Translations.AuthorizationTranslations.confirmation
                        .prepaidTransfer.getMessage(buttonLabel)
                }

                else -> {
                    Translations.AuthorizationTranslations.confirmation
                        .makeTransfer.getMessage(buttonLabel)
                }
            }

            is FeatureAction.SaveTransfer ->
                Translations.AuthorizationTranslations.confirmation
                    .saveTransfer.getMessage(buttonLabel)

            is FeatureAction.DeleteProxy ->
                Translations.AuthorizationTranslations.confirmation
                    .deleteProxy.getMessage(buttonLabel)

            is FeatureAction.RegisterTransactionAction.Cancel ->
                Translations.AuthorizationTranslations.confirmation
                    .currencyExchangeActivation.getMessage(buttonLabel)

            is FeatureAction.Init ->
                Translations.AuthorizationTranslations.confirmation
                    .setBillingsAndFeeStatementsSettings.getMessage(buttonLabel)

            is FeatureAction.RecipientAction.Add ->
                Translations.AuthorizationTranslations.confirmation
                    .addDefinedRecipient.getMessage(buttonLabel)

            is FeatureAction.RecipientAction.Remove ->
                Translations.AuthorizationTranslations.confirmation
                    .editDefinedRecipient.getMessage(buttonLabel)

            is UnauthorizedState ->
                Translations.AuthorizationTranslations.confirmation
                    .creditRepayment.getMessage(buttonLabel)

            is FeatureAction.AddCardAction.MakeVirtualCardOrder -> {
                // Virtual card orders have separate SMS and PIN texts with no label inserted.
                // VOICESMS and any other type fall back.
                when (confirmationType) {
                    AwaitingConfirmation.ConfirmationType.SMS -> {
                        Translations.AuthorizationTranslations.confirmation
                            .orderVirtualCardSms.message
                    }

                    AwaitingConfirmation.ConfirmationType.PIN -> {
                        Translations.AuthorizationTranslations.confirmation
                            .orderVirtualCardPin.message
                    }

                    else -> fallbackMessage
                }
            }

            is FeatureAction.DepositAction.EditDeposit -> {
                // Four deposit options have dedicated templates, and any other option gets
                // fallbackMessage. description uses the same four-way split for its titles.
                when (operationType.depositEditType) {
                    DepositOption.MONEY_BACK_ACCOUNT -> {
                        Translations.AuthorizationTranslations.confirmation
                            .depositMoneyBackAccount.getMessage(buttonLabel)
                    }

                    DepositOption.PAY_INTEREST_ACCOUNT -> {
                        Translations.AuthorizationTranslations.confirmation
                            .depositPayInterestAccount.getMessage(buttonLabel)
                    }

                    DepositOption.RENEWAL_OPTION -> {
                        Translations.AuthorizationTranslations.confirmation
                            .depositRenewalOption.getMessage(buttonLabel)
                    }

                    DepositOption.INTEREST_PAYMENT_FREQUENCY -> {
                        Translations.AuthorizationTranslations.confirmation
                            .depositInterestPaymentFrequency
                            .getMessage(buttonLabel)
                    }

                    else -> fallbackMessage
                }
            }

            is FeatureAction.ShortcutAction.Parking ->
                Translations.AuthorizationTranslations.confirmation
                    .parkingActivation.getMessage(buttonLabel)

            is FeatureAction.TicketAction.TicketPurchase ->
                Translations.AuthorizationTranslations.confirmation
                    .ticketPurchase.getMessage(buttonLabel)

            is FeatureAction.ParkingAction.Start ->
                Translations.AuthorizationTranslations.confirmation
                    .parkingBeginStartAndStop.getMessage(buttonLabel)

            is FeatureAction.HighwaysAction.ActivateVehicle ->
                Translations.AuthorizationTranslations.confirmation
                    .highwaysActivateVehicle.getMessage(buttonLabel)

            is FeatureAction.SecurityAction.Biometry -> when (operationType.biometryType) {
                // The four biometric types are listed without an else, so this when is exhaustive,
                // and a new BiometricType value will not compile until it gets a branch here.
                BiometricType.TOUCH_ID -> Translations.Settings.biometry.confirmation.touchId
                BiometricType.FACE_ID -> Translations.Settings.biometry.confirmation.faceId
                BiometricType.UNKNOWN -> Translations.Settings.biometry.confirmation.generic
                // An unsupported biometric type shows the generic fallback instead of a biometry
                // text.
                BiometricType.UNSUPPORTED -> fallbackMessage
            }

            is FeatureAction.SecurityAction.ChangeAuthorizationMethod -> when (confirmationType) {
                // Authorization method changes use dedicated SMS and PIN texts from the Settings
                // group. Other types fall back.
                AwaitingConfirmation.ConfirmationType.SMS -> {
                    Translations.Settings.authorizationMethodChange.sms
                }

                AwaitingConfirmation.ConfirmationType.PIN -> {
                    Translations.Settings.authorizationMethodChange.pin
                }

                else -> fallbackMessage
            }

            is FeatureAction.SecurityAction.ConsentRevoke -> if (
                operationType.direction == GetHistoryResponse.ConsentHistoryType.OUTSIDE
            ) {
                // Only consents with direction OUTSIDE get revoke-specific SMS or PIN texts. Any
                // other direction, or a type other than SMS or PIN, uses fallbackMessage.
                when (confirmationType) {
                    AwaitingConfirmation.ConfirmationType.SMS -> {
                        Translations.Settings.consentRevoke.sms
                    }

                    AwaitingConfirmation.ConfirmationType.PIN -> {
                        Translations.Settings.consentRevoke.pin
                    }

                    else -> fallbackMessage
                }
            } else {
                fallbackMessage
            }

            is FeatureAction.SecurityAction.ChangeMobileAuthorizationState -> when (confirmationType) {
                AwaitingConfirmation.ConfirmationType.SMS -> {
                    Translations.Settings.mobileAuthorization.sms.run {
                        // The text names the toggle about to happen, chosen inversely from the
                        // current device state. For example, isMobileConfirmationsEnabled true
                        // yields the disable text, and false yields the enable text.
                        if (operationType.device.isMobileConfirmationsEnabled) {
                            disable
                        } else {
                            enable
                        }
                    }
                }

                AwaitingConfirmation.ConfirmationType.PIN -> {
                    Translations.Settings.mobileAuthorization.pin.run {
                        // Same inverse selection as the SMS branch, taken from the PIN translation
                        // group.
                        if (operationType.device.isMobileConfirmationsEnabled) {
                            disable
                        } else {
                            enable
                        }
                    }
                }

                else -> fallbackMessage
            }

            is FeatureAction.SecurityAction.ChangePassword -> when (confirmationType) {
                AwaitingConfirmation.ConfirmationType.SMS -> {
                    // Password changes have dedicated SMS and PIN texts, and any other type falls
                    // back.
                    Translations.Settings.password.change.sms
                }

                AwaitingConfirmation.ConfirmationType.PIN -> {
                    Translations.Settings.password.change.pin
                }

                else -> fallbackMessage
            }

            is FeatureAction.SecurityAction.Submit -> when (confirmationType) {
                // Submit has only an SMS-specific text, so PIN and every other type use
                // fallbackMessage.
                AwaitingConfirmation.ConfirmationType.SMS -> {
                    Translations.Settings.submit.sms
                }

                else -> fallbackMessage
            }

            is FeatureAction.SecurityAction.ChangeSecurityLimit ->
                when (operationType.request.type) {
                    // BI, BM and PRODUCT are handled without an else, so this when is exhaustive.
                    // Each picks its own limitsEdit template filled with buttonLabel.
                    TransactionLimitsType.BI ->
                        Translations.AuthorizationTranslations.confirmation
                            .limitsEdit.getBiMessage(buttonLabel)

                    TransactionLimitsType.BM ->
                        Translations.AuthorizationTranslations.confirmation
                            .limitsEdit.getBmMessage(buttonLabel)

                    TransactionLimitsType.PRODUCT ->
                        Translations.AuthorizationTranslations.confirmation
                            .limitsEdit.getProductMessage(buttonLabel)
                }

            is FeatureAction.SecurityAction.ChangeChannelStatus ->
                TextProviderFactory.select(
                    operationType.channelType,
                    operationType.currentChannelStatus
                ).authorizationMessage

            is FeatureAction.ShortcutAction.LoyaltyProgram -> Translations.AuthorizationTranslations.confirmation
                .loyaltyProgramActivation.getMessage(buttonLabel)

            else -> fallbackMessage
        }

    /**
     * Screen title. Only deposit edits with one of four options, parking activation, parking start
     * and highway vehicle activation get a dedicated description. Everything else, including other
     * deposit options, uses the shared confirmation title.
     */
    val description: RichText
        get() = when (operationType) {
            is FeatureAction.DepositAction.EditDeposit -> when (operationType.depositEditType) {
                DepositOption.MONEY_BACK_ACCOUNT ->
                    Translations.AuthorizationTranslations.confirmation
                        .depositMoneyBackAccount.description

                DepositOption.PAY_INTEREST_ACCOUNT ->
                    Translations.AuthorizationTranslations.confirmation
                        .depositPayInterestAccount.description

                DepositOption.RENEWAL_OPTION ->
                    Translations.AuthorizationTranslations.confirmation
                        .depositRenewalOption.description

                DepositOption.INTEREST_PAYMENT_FREQUENCY ->
                    Translations.AuthorizationTranslations.confirmation
                        .depositInterestPaymentFrequency.description

                else -> Translations.AuthorizationTranslations.confirmation.title
            }

            is FeatureAction.ShortcutAction.Parking ->
                Translations.AuthorizationTranslations.confirmation
                    .parkingActivation.description

            is FeatureAction.ParkingAction.Start ->
                Translations.AuthorizationTranslations.confirmation
                    .parkingBeginStartAndStop.description

            is FeatureAction.HighwaysAction.ActivateVehicle ->
                Translations.AuthorizationTranslations.confirmation
                    .highwaysActivateVehicle.description

            else -> Translations.AuthorizationTranslations.confirmation.title
        }

    /**
     * Optional info dialog, present only for ticket purchases; every other action yields null. It
     * has no title, and its single close button dispatches CancelAction, with autoDismiss set to
     * false.
     */
    val banner: DialogPresentation?
        get() = when (operationType) {
            is FeatureAction.TicketAction.TicketPurchase ->
                DialogPresentation(
                    title = null,
                    text = Translations.AuthorizationTranslations.confirmation
                        .ticketPurchase.description,
                    positiveButton = TextAction(
                        text = Translations.common.close(),
                        action = AuthorizationAction.CancelAction,
                    ),
                    autoDismiss = false,
                )

            else -> null
        }

    /**
     * Prompt for a wrong code, chosen by confirmation type and by whether it was the last attempt.
     * createState calls it only with true. Types other than SMS, PIN and VOICESMS get a rich text
     * made from an empty string rather than a translation.
     */
    fun getPrompt(isLastAttempt: Boolean): RichText = when (confirmationType) {
        AwaitingConfirmation.ConfirmationType.SMS -> {
            if (isLastAttempt) {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectSmsCodeLastAttemptError
            } else {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectSmsCodeError
            }
        }

        AwaitingConfirmation.ConfirmationType.PIN -> {
            if (isLastAttempt) {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectPinLastAttemptError
            } else {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectPinError
            }
        }

        AwaitingConfirmation.ConfirmationType.VOICESMS -> {
            if (isLastAttempt) {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectVoiceSmsCodeLastAttemptError
            } else {
                Translations.AuthorizationTranslations.confirmation
                    .incorrectVoiceSmsCodeError
            }
        }

        else -> "".toRichText()
    }

    /**
     * Log-out dialog built on each read. SMS gets the SMS text, and every other type gets the PIN
     * text. Its only button carries the log-out button label and dispatches ResendAction, and
     * there is no negative button.
     */
    val actionBlock: DialogPresentation
        get() {
            val text = when (confirmationType) {
                AwaitingConfirmation.ConfirmationType.SMS -> {
                    Translations.AuthorizationTranslations.confirmation.dialogLogOutSmsText
                }

                else -> {
                    Translations.AuthorizationTranslations.confirmation.dialogLogOutPinText
                }
            }

            return DialogPresentation(
                title = null,
                text = text,
                positiveButton = TextAction(
                    text = Translations.AuthorizationTranslations.confirmation
                        .dialogLogOutButton,
                    action = AuthorizationAction.ResendAction,
                ),
                negativeButton = null,
                autoDismiss = false,
            )
        }

    /**
     * Builds a list of zero, one or two info lines. The SMS line needs both an SMS confirmation
     * type and a non-null smsNo, so VOICESMS never adds it. That line embeds today's date
     * formatted as day, month and year, plus the number as text. For example, a PIN confirmation
     * with LOGIN_QR data yields only the QR login line.
     */
    fun getDetails(
        confirmation: AwaitingConfirmation,
    ) = buildList {
        if (confirmationType == AwaitingConfirmation.ConfirmationType.SMS &&
            confirmation.smsNo != null
        ) {
            add(
                Translations.AuthorizationTranslations.confirmation
                    .genericSms
                    .getExtraInfo(
                        DateFormats.formatDayMonthYear(DateTimeUtils.currentLocalDateTime()),
                        confirmation.smsNo.toString(),
                    ),
            )
        }
        (confirmation.confirmationData as? ConfirmationData.ConfirmationDataBase)?.type?.run {
            // Reached only when confirmationData is a ConfirmationDataBase with a non-null type,
            // because the safe cast and ?.run skip every other case. LOGIN_QR and
            // LOGIN_QR_REGULATIONS each add one line after any SMS line, and other types add
            // nothing.
            when (this) {
                ConfirmationData.ConfirmationDataType.LOGIN_QR -> {
                    add(Translations.AuthorizationTranslations.confirmation.loginQr.loginInfo)
                }

                ConfirmationData.ConfirmationDataType.LOGIN_QR_REGULATIONS -> {
                    add(Translations.AuthorizationTranslations.confirmation.loginQr.regulationsInfo)
                }

                else -> {}
            }
        }
    }
}
