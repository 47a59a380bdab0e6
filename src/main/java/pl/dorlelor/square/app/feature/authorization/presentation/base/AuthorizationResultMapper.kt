/*
 * Turns the completed result of an authorized operation into the ProcessResultModel for the screen
 * or dialog that follows it. The public map looks at the runtime type of the response. It unwraps
 * confirmation details and judges them by their status, judges an error list by its contents, and
 * then hands off to one of two large dispatchers: mapOperation for success and mapFailure for
 * failure. Each dispatcher is a when over the FeatureAction that started the operation, and each
 * branch hands the action's data or the untyped payload to a feature-specific mapper or factory.
 * The private helpers cast the payload to the type their mapper needs. Nothing is stored between
 * calls.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestResultMapper
import pl.dorlelor.square.app.feature.authorization.domain.CreditRepaymentAction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram.BenefitsProgramJoinMapper
import pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram.BenefitsProgramLeaveMapper
import pl.dorlelor.square.app.feature.authorization.presentation.card.CardOperationMapper
import pl.dorlelor.square.app.feature.authorization.presentation.card.repayment.CardRepaymentScreen
import pl.dorlelor.square.app.feature.authorization.presentation.card.repayment.RepaymentSuccessScreen
import pl.dorlelor.square.app.feature.authorization.presentation.credit.repayment.CreditRepaymentState
import pl.dorlelor.square.app.feature.authorization.presentation.currencyexchange.CurrencyExchangeStates
import pl.dorlelor.square.app.feature.authorization.presentation.definedrecipients.DefinedRecipientsErrorMapper
import pl.dorlelor.square.app.feature.authorization.presentation.definedrecipients.DefinedRecipientsSuccessScreen
import pl.dorlelor.square.app.feature.authorization.presentation.delete_proxy.DeleteProxyStates
import pl.dorlelor.square.app.feature.authorization.presentation.externalservice.ExternalServiceModelMapper
import pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.PaymentsBasketMapper
import pl.dorlelor.square.app.feature.authorization.presentation.setbillings.SetBillingsResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferEditResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferFailureMapper
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferResultSummaryMapper
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferSummaryMapper
import pl.dorlelor.square.app.feature.blik.activation.presentation.mapper.BlikActivationResultMapper
import pl.dorlelor.square.app.feature.blik.cheques.create.ChequeCreateScreenFactory
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse
import pl.dorlelor.square.app.feature.blik.limits.list.mapper.LimitsMapper
import pl.dorlelor.square.app.feature.blik.limits.list.mapper.LimitsSuccessMapper
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementResultMapper
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.error.BlikSettingsErrorMapper
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.success.BlikSettingsSuccessMapper
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.mapper.PhoneAssignmentMapper
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper.PhoneBlacklistSuccessMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.BlikTransactionResultMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestCancelMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestErrorMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestSuccessMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.details.SentTransferRequestDetailsMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestOperationMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary.AcceptSummaryFactory
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.mapper.BlockSenderResultMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.mapper.RejectReasonMapper2
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerErrorMapper
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerSuccessMapper
import pl.dorlelor.square.app.feature.card.CardItem
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.changelimits.ChangeLimitsFormFactory
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyServiceFactory
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenFactory
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.consent.domain.ConsentFlow
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentAuthorizationFallbackMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentAuthorizationMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentAuthorizationMapper2
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentWithdrawalMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.DefaultProcessMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.ProcessMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.QuickPaymentProcessMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.ResendProcessMapper
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.mapper.LoggedInCreateMessageMapper
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.mapper.NotLoggedInCreateMessageMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.mapper.NotificationFormMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.mapper.NotificationSuccessMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.mapper.OrderFormMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.mapper.OrderSuccessMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.mapper.TransactionFormMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.mapper.TransactionSummaryMapper
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateMapper2 as DepositCreateMapper
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreenFactory
import pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.mapper.MoneyBackAccountResultMapper.INSTANCE as MoneyBackAccountMapper
import pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.mapper.PayInterestAccountResultMapper.INSTANCE as PayInterestAccountMapper
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsFactory
import pl.dorlelor.square.app.feature.deposit.presentation.termination.mapper.TerminationResultMapper
import pl.dorlelor.square.app.feature.external.presentation.ExternalServiceOperationInfo
import pl.dorlelor.square.app.feature.giftCards.buy.summary.GiftCardSummaryMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysActivateVehicleMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysActivationMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysAddVehicleMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysEditVehicleMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysRemoveVehicleMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysTripStartMapper
import pl.dorlelor.square.app.feature.highways.presentation.mapper.HighwaysTripStopMapper
import pl.dorlelor.square.app.feature.highways.presentation.tripList.TripListResultMapper
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.sylano.SylanoErrorMapper
import pl.dorlelor.square.app.feature.sylano.SylanoSuccessMapper
import pl.dorlelor.square.app.feature.loginQr.LoginQrStatus
import pl.dorlelor.square.app.feature.loginQr.confirmation.LoginQrConfirmationMapper
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationMapper
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.PlatformPayErrorMapper
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.PlatformPayItemsFactory
import pl.dorlelor.square.app.feature.notification.AcceptMobileAuthorizationSuccessModelMapper
import pl.dorlelor.square.app.feature.notification.ErrorAuthorizationMapper
import pl.dorlelor.square.app.feature.notification.NotificationScreenFactory
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.presentation.activation.mapper.ParkingActivationSummaryMapper
import pl.dorlelor.square.app.feature.parking.presentation.activation.mapper.ParkingActivationInfoMapper
import pl.dorlelor.square.app.feature.parking.presentation.settings.mapper.ParkingSettingsErrorMapper
import pl.dorlelor.square.app.feature.parking.presentation.settings.mapper.ParkingSettingsSuccessMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper.ParkingSummaryMapper as StartAndStopDetailsMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper.StartAndStopDetailsDefaultMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper.StartAndStopDetailsAlternateMapper
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsResultMapper
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsMapper
import pl.dorlelor.square.app.feature.paybylink.PayByLinkAuthorizationMapper
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptResponse
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferResponse
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper.FutureTransferDetailsErrorMapper
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper.FutureTransferDetailsMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderErrorMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper.StandingOrderAddResultMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper.StandingOrderEditResultMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.mapper.StandingOrderDetailsScreenConfig
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrdersConfig
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.mapper.StandingOrderListScreenConfig
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderScreenConfig
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.quickpayments.QuickPaymentsDestinations
import pl.dorlelor.square.app.feature.quickpayments.QuickPaymentsResultMapper
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.mapper.ConsentAuthorizationMapper as RevokeConsentResultMapper
import pl.dorlelor.square.app.feature.settings.limits.mapper.TransactionLimitRequestMapper
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper.AuthorizationMethodMapper
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.mapper.AuthorizationInfoMapper
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper.BiometryResultMapper
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.ChannelStatusFormMapper
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.TextProviderFactory
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordStateFactory
import pl.dorlelor.square.app.feature.settings.security.pinchange.result.PinChangeResultMapper
import pl.dorlelor.square.app.feature.settings.startscreen.mapper.BeforeLoginMapper
import pl.dorlelor.square.app.feature.tickets.TicketsActivationResponse
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsResponse
import pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper.TicketsActivationErrorMapper
import pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper.TicketsActivationSuccessMapper
import pl.dorlelor.square.app.feature.tickets.presentation.extend.TicketExtendMapper
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.TicketPurchaseErrorMapper
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.TicketPurchaseSuccessMapper
import pl.dorlelor.square.app.feature.tickets.presentation.settings.mapper.TicketsSettingsErrorMapper
import pl.dorlelor.square.app.feature.tickets.presentation.settings.mapper.TicketsSettingsSuccessMapper
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketValidationErrorMapper
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketValidationSuccessMapper
import pl.dorlelor.square.app.feature.user.login.documents.LoginDocumentsResultMapper
import pl.dorlelor.square.app.feature.user.pepsurvey.presentation.PepSurveyErrorMapper
import pl.dorlelor.square.app.feature.user.pepsurvey.presentation.PepSurveySuccessMapper
import pl.dorlelor.square.lib.translations.Translations

/**
 * Declares no properties and keeps no state between calls, so calls need no setup and no
 * particular order. Only map is public; every other function is a private step reached from it,
 * directly or through mapConfirmation, mapErrorList, mapTransfer or mapOperation.
 */
object AuthorizationResultMapper {

	/**
	 * Maps the result of an authorized operation to the screen shown after it.
	 */
	fun map(operationType: FeatureAction, operationResult: ConfirmationResult.CompletedResult): ProcessResultModel {
		// Dispatches on the runtime type of the payload. Branches are tried top-down and the first
		// match wins, so ConfirmationDetails is unwrapped before anything else. A null response
		// matches no is branch and falls to else, which means mapFailure runs even if the
		// operation itself went through. A new payload type with no branch here reaches mapFailure
		// in the same way. Example: an action that returns no data completes with Unit and goes
		// straight to mapOperation.
		return when (val response = operationResult.response) {
			is ConfirmationDetails -> mapConfirmation(response, operationResult, operationType)
			is TransferSavedResponse -> mapOperation(operationType, response)
			is TicketsActivationResponse -> mapOperation(operationType, response)
			is MakeWaitingTransferResponse -> mapOperation(operationType, response)
			is Unit -> mapOperation(operationType, response)
			is ErrorListResponse -> mapErrorList(operationType, response)
			is Throwable -> mapFailure(operationType, response)
			is ExternalServiceOperationInfo -> mapOperation(operationType, response)
			is Recipient -> mapOperation(operationType, response)
			is DepositDetails -> mapOperation(operationType, response)
			is BlikAcceptTicketResponse -> mapOperation(operationType, response)
			is BlikSentTransferRequestDetailsActionResponse -> mapOperation(operationType, response)
			is ParkingParkingSummaryResponse -> mapOperation(operationType, response)
			is PayByLinkAcceptResponse -> mapOperation(operationType, response)
			is ValidateTicketsResponse -> mapOperation(operationType, response)
			else -> mapFailure(operationType, response)
		}
	}

	/**
	 * Success path. The payload is untyped: branches that need it cast it inline or in a helper. A
	 * hard as cast throws when the payload is null or of another type, while the as? branches for
	 * Shortcut2 and TicketsLoaded pass null to their mapper instead. Many branches ignore the
	 * payload and build their screen only from fields carried by the action itself, such as a
	 * request, summary, model or resultData.
	 */
	private fun mapOperation(operationType: FeatureAction, payload: Any?): ProcessResultModel {
		// Branches are tried top-down, so a supertype check such as is
		// FeatureAction.StandingOrderAction catches every subtype and sends it to
		// mapStandingOrderAction. OrderAction.Remove is matched by equality, not by is. Any action
		// with no branch, for example ConsentAction.Ignore, gets the generic success dialog from
		// the else. Worked cases: ParkingAction.EditVehicle with isNewVehicle true passes false to
		// createState. ParkingAction.Start passes true and ParkingAction.Stop passes false to the
		// alternate mapper. Parking.StartDetails and ChangeDetails pass true with the summary, and
		// StopDetails and EndStartAndStop pass false.
		return when (operationType) {
			is FeatureAction.Dismiss -> LoginDocumentsResultMapper.mapSuccess()
			is FeatureAction.BlikAction.AcceptTicket -> BlikTransactionResultMapper.mapSuccess(operationType.model)
			is FeatureAction.ShortcutAction.Blik -> BlikActivationResultMapper.mapSuccess(operationType)
			is FeatureAction.BlikAction.PhoneAssignment -> PhoneAssignmentMapper.INSTANCE.createAliasSuccess(operationType.action)
			is FeatureAction.BlikAction.ChangeLimit -> LimitsSuccessMapper.create(operationType.request)
			is FeatureAction.BlikAction.IncomingRequestAction.IncomingRequests -> BlikSettingsSuccessMapper.createServiceResult(operationType.status)
			is FeatureAction.BlikAction.IncomingRequestAction.Skip -> BlikSettingsSuccessMapper.createErrorResult()
			is FeatureAction.BlikAction.IncomingRequestAction.Accept -> BlikSettingsSuccessMapper.createFallbackResult()
			is FeatureAction.BlikAction.IncomingRequestAction.Dismissal -> PhoneBlacklistSuccessMapper.map()
			is FeatureAction.BlikAction.CreateCheque -> mapBlikCheque(payload)
			is FeatureAction.BlikAction.TransferRequestAction.Send ->
				TransferRequestSuccessMapper.mapSent(operationType.request.summary)

			is FeatureAction.BlikAction.RequestTransfer ->
				TransferRequestSuccessMapper.mapRequested(operationType.request.summary)

			is FeatureAction.BlikAction.TransferRequestAction.AcceptReceived ->
				AcceptSummaryFactory.buildForPhone(operationType.senderPhoneNumber)

			is FeatureAction.BlikAction.TransferRequestAction.RejectReceived ->
				RejectReasonMapper2.mapSenderPhoneNumber(operationType.senderPhoneNumber)

			is FeatureAction.BlikAction.BlockReceivedTransferRequestSenderPhoneNumber -> BlockSenderResultMapper.mapSuccess()
			is FeatureAction.BlikAction.TransferRequestAction.SentRequestAction -> mapSentTransferRequestAction(payload)
			is FeatureAction.BlikAction.TransferRequestAction.RepeatSent ->
				mapSentTransferRequestDetails(operationType, payload)

			is FeatureAction.BlikAction.TransferRequestAction.CancelSent -> TransferRequestCancelMapper.map()
			is FeatureAction.BlikAction.ProcessAgreement -> ProcessAgreementResultMapper.mapSuccess()
			is FeatureAction.BenefitsProgram.Activation -> BenefitsProgramJoinMapper.mapSuccess()
			is FeatureAction.BenefitsProgram.Deactivation -> BenefitsProgramLeaveMapper.mapSuccess()
			is FeatureAction.CurrencyExchange.Dismiss -> CurrencyExchangeStates.createSuccessState()
			is FeatureAction.CurrencyExchange.Notification -> NotificationSuccessMapper.map()
			is FeatureAction.CurrencyExchange.Order -> OrderSuccessMapper.map()
			is FeatureAction.RegisterTransactionAction.Registered -> TransactionSummaryMapper.map(operationType.model)
			is FeatureAction.CardAction.EditCard -> mapCardChangeResult(operationType, payload)
			is FeatureAction.CardAction.CreditCardRepayment -> mapCardRepayment(operationType)
			is FeatureAction.CardAction.Spreadable -> SpreadScreenFactory.createSummaryScreen(operationType.summary)
			is FeatureAction.ConsentAction.Accept -> buildAcceptConsentModel(operationType, payload)
			is FeatureAction.ConsentAction.Withdraw ->
				ConsentWithdrawalMapper(operationType.flow.processMapper(operationType.key)).map()

			is FeatureAction.ContactMessage.LoggedIn -> LoggedInCreateMessageMapper.buildSuccess()
			is FeatureAction.ContactMessage.NotLoggedIn -> NotLoggedInCreateMessageMapper.buildSuccess()
			is CreditRepaymentAction -> CreditRepaymentState.INSTANCE.createState()
			is FeatureAction.DeleteProxy -> DeleteProxyStates.INSTANCE.createDeleteProxyState()
			is FeatureAction.RecipientAction.Add -> mapRecipientSave(payload)
			is FeatureAction.RecipientAction.Remove -> mapRecipientEdit(payload)
			is FeatureAction.RecipientAction.Selected -> mapRecipientDelete(operationType.recipient)
			is FeatureAction.DepositAction.Create -> mapDepositCreate(operationType, payload)
			is FeatureAction.DepositAction.EditDeposit -> mapDepositEditDetails(operationType, payload)
			is FeatureAction.DepositAction.Termination -> TerminationResultMapper.mapSuccess(operationType.resultData)
			is FeatureAction.SaveTransfer -> mapTransferSaved(operationType, payload)
			is FeatureAction.EditTransfer -> TransferEditResultMapper.map(payload as TransferSavedResponse, operationType)
			is FeatureAction.ExternalService -> mapExternalService(payload)
			is FeatureAction.CancelAction -> mapFutureTransfer(operationType)
			is FeatureAction.ShortcutAction.Highways -> HighwaysActivationMapper.mapSuccess()
			is FeatureAction.HighwaysAction.EditVehicle -> HighwaysEditVehicleMapper.mapSuccess(operationType.operators)
			is FeatureAction.HighwaysAction.AddVehicle -> HighwaysAddVehicleMapper.mapSuccess(operationType.resultData)
			is FeatureAction.HighwaysAction.RemoveVehicle -> HighwaysRemoveVehicleMapper.mapSuccess(operationType.resultData)
			is FeatureAction.HighwaysAction.ActivateVehicle -> HighwaysActivateVehicleMapper.mapSuccess(operationType.resultData)
			is FeatureAction.HighwaysAction.Trip.Start -> HighwaysTripStartMapper.mapSuccess()
			is FeatureAction.HighwaysAction.Trip.Stop -> HighwaysTripStopMapper.mapSuccess()
			is FeatureAction.HighwaysAction.TripList -> TripListResultMapper.mapSuccess()
			is FeatureAction.TextInput -> GiftCardSummaryMapper.map(operationType.text)
			is FeatureAction.KeepClientOfferAccept -> BouncerSuccessMapper.map(operationType.specialOffer)
			is FeatureAction.LoginQrAction.Confirm -> LoginQrConfirmationMapper.mapSuccess()
			is FeatureAction.AddCardAction.AddedToPlatformPay -> mapMobilePaymentAdd(operationType)
			is FeatureAction.NotificationAction.NotificationResult ->
				AcceptMobileAuthorizationSuccessModelMapper(operationType.resultData).toAuthorizationPresentation()

			is FeatureAction.NotificationAction.Toggle -> NotificationScreenFactory(operationType.enabled).buildScreen()
			is FeatureAction.MakeTransfer -> mapTransfer(payload, operationType)
			is FeatureAction.ShortcutAction.LoyaltyProgram -> LoyaltyProgramActivationMapper.mapSuccess(payload)
			is FeatureAction.ShortcutAction.Parking -> ParkingActivationInfoMapper.INSTANCE.map()
			is FeatureAction.Parking.VehicleDetails -> VehicleDetailsResultMapper.mapSuccess(operationType.vehicle)
			// The vehicle form's action (AppComponent's): an added or an edited vehicle's result.
			is FeatureAction.ParkingAction.EditVehicle -> VehicleDetailsMapper.INSTANCE.createState(!operationType.isNewVehicle)
			is FeatureAction.Parking.Settings -> ParkingSettingsSuccessMapper.map()
			is FeatureAction.ParkingAction.Start -> StartAndStopDetailsAlternateMapper.INSTANCE.map(true)
			is FeatureAction.ParkingAction.Stop -> StartAndStopDetailsAlternateMapper.INSTANCE.map(false)
			is FeatureAction.Parking.StartDetails -> StartAndStopDetailsMapper.map(true, operationType.summary)
			is FeatureAction.Parking.StopDetails -> StartAndStopDetailsMapper.map(false, operationType.summary)
			// A parking stopped from its details tab: its summary, as a stopped parking's.
			is FeatureAction.ParkingAction.EndStartAndStop -> StartAndStopDetailsMapper.map(false, operationType.summary)
			is FeatureAction.Parking.ChangeDetails -> StartAndStopDetailsMapper.map(true, operationType.summary)
			is FeatureAction.PayByLink.AcceptPayment -> PayByLinkAuthorizationMapper.mapAcceptResponse(operationType, payload as PayByLinkAcceptResponse)
			is FeatureAction.PaymentsBasket -> mapPaymentsBasket(payload)
			is FeatureAction.PepSurvey -> PepSurveySuccessMapper.map()
			is FeatureAction.QuickPayments.Save -> QuickPaymentsResultMapper.map(operationType.payment)
			is FeatureAction.SavingAccountIncreaseInterestRate ->
				IncreaseInterestResultMapper.mapSuccess(operationType.account, operationType.interest)

			is FeatureAction.StandingOrderAction -> mapStandingOrderAction(operationType, payload)
			// An ended standing order (its cancellation's name): the list's deletion result.
			FeatureAction.OrderAction.Remove -> StandingOrderListScreenConfig.instance.buildScreen()
			is FeatureAction.TransferBetweenAccounts -> mapTransferBetweenAccounts(operationType, payload)
			is FeatureAction.Init -> SetBillingsResultMapper.map()
			is FeatureAction.SecurityAction.Biometry -> BiometryResultMapper.map(operationType.biometryType)
			is FeatureAction.SecurityAction.ChangeAuthorizationMethod ->
				AuthorizationMethodMapper.screenFor(operationType.request)

			is FeatureAction.SecurityAction.ChangePassword -> DefineMobilePasswordStateFactory.INSTANCE.buildInitialState()
			is FeatureAction.SecurityAction.Submit -> PinChangeResultMapper.instance.toSuccessScreen()
			is FeatureAction.SecurityAction.ChangeMobileAuthorizationState ->
				AuthorizationInfoMapper.createDeviceInfo(operationType.device)

			is FeatureAction.SecurityAction.ChangeSecurityLimit -> TransactionLimitRequestMapper.map(operationType.request)
			is FeatureAction.SecurityAction.ConsentRevoke -> RevokeConsentResultMapper.toAuthorizationState(operationType.consent)
			is FeatureAction.SecurityAction.SaveStartScreenSettings -> BeforeLoginMapper.toAuthorizationForm(operationType.request)
			is FeatureAction.SecurityAction.ChangeChannelStatus -> ChannelStatusFormMapper(
				TextProviderFactory.select(operationType.channelType, operationType.currentChannelStatus)
			).createForm()

			is FeatureAction.ShortcutAction.Shortcut2 -> TicketsActivationSuccessMapper.map(payload as? TicketsActivationResponse)
			is FeatureAction.TicketsAction.Settings -> TicketsSettingsSuccessMapper.map()
			is FeatureAction.TicketAction.TicketPurchase -> TicketPurchaseSuccessMapper.map(operationType.request, payload)
			is FeatureAction.TicketAction.TicketsLoaded ->
				TicketValidationSuccessMapper.map(operationType.tickets, payload as? ValidateTicketsResponse)

			is FeatureAction.TicketAction.TicketFunctionalities -> TicketExtendMapper.mapSuccess()
			is FeatureAction.Sylano.Confirm -> SylanoSuccessMapper.map(operationType.result)
			is FeatureAction.DeepLinkAction.NoProfile -> QuickPaymentsDestinations.buildDeepLinkDestination(operationType.deepLink)
			else -> SuccessDialogMapper.createSuccessDialog()
		}
	}

	/**
	 * A when used as an expression with no else, so it must cover every StandingOrderAction
	 * subtype. Blik, Suspend and Details are matched by equality and build their screens without
	 * the payload. Add and Edit both require the payload to be a TransferSavedResponse and throw
	 * otherwise. Add also hands its action to the mapper's constructor, while Edit's mapper gets
	 * only the response.
	 */
	private fun mapStandingOrderAction(action: FeatureAction.StandingOrderAction, payload: Any?): ProcessResultModel =
		when (action) {
			// The three singleton cases each go to a separate screen config's buildScreen with no
			// arguments, so no data from the operation reaches these screens.
			FeatureAction.StandingOrderAction.Blik -> StandingOrdersConfig.buildScreen()
			FeatureAction.StandingOrderAction.Suspend -> SuspendStandingOrderScreenConfig.buildScreen()
			FeatureAction.StandingOrderAction.Details -> StandingOrderDetailsScreenConfig.buildScreen()
			is FeatureAction.StandingOrderAction.Add ->
				StandingOrderAddResultMapper(action).map(payload as TransferSavedResponse)

			is FeatureAction.StandingOrderAction.Edit ->
				StandingOrderEditResultMapper.map(payload as TransferSavedResponse)
		}

	/**
	 * A when used as an expression must be exhaustive, so any new CancelAction subtype forces a
	 * branch here.
	 */
	private fun mapFutureTransfer(action: FeatureAction.CancelAction): ProcessResultModel = when (action) {
		// Neither the action's data nor the payload is read; the details mapper builds the success
		// screen with nothing passed in. Its failure counterpart in mapFailure is
		// FutureTransferDetailsErrorMapper.
		FeatureAction.CancelAction.Cancel -> FutureTransferDetailsMapper.INSTANCE.map()
	}

	/**
	 * An ErrorListResponse counts as success only in one case: the action is Dismiss and the error
	 * list is empty. Example: Dismiss with zero errors reaches
	 * LoginDocumentsResultMapper.mapSuccess through mapOperation's first branch. Dismiss with one
	 * error, or any other action even with an empty list, goes to mapFailure with the error list
	 * as payload.
	 */
	private fun mapErrorList(action: FeatureAction, response: ErrorListResponse) = when {
		// This compares the action with the Dismiss object through equals, while mapOperation
		// matches it with is. The empty-list check runs only after the equality check passes.
		action == FeatureAction.Dismiss && response.errors.isEmpty() -> mapOperation(action, response)
		else -> mapFailure(action, response)
	}

	/**
	 * Reached from SentRequestAction. The payload must be a
	 * BlikSentTransferRequestDetailsActionResponse; any other payload, null included, makes the
	 * cast throw before the details mapper runs.
	 */
	private fun mapSentTransferRequestAction(payload: Any?): ProcessResultModel {
		val response = payload as BlikSentTransferRequestDetailsActionResponse
		return SentTransferRequestDetailsMapper.map(response)
	}

	/**
	 * Reached from RepeatSent. It needs both the action and the response, unlike
	 * mapSentTransferRequestAction, which uses only the response. The same hard cast applies: a
	 * payload of another type throws. On failure, RepeatSent gets TransferRequestOperationMapper's
	 * default presentation instead.
	 */
	private fun mapSentTransferRequestDetails(
		action: FeatureAction.BlikAction.TransferRequestAction.RepeatSent,
		payload: Any?
	): ProcessResultModel {
		val response = payload as BlikSentTransferRequestDetailsActionResponse
		return TransferRequestOperationMapper.buildPresentation(action, response)
	}

	/**
	 * The PaymentsBasket success screen is built from the response to making the waiting
	 * transfers. A payload that is not a MakeWaitingTransferResponse makes the cast throw.
	 */
	private fun mapPaymentsBasket(payload: Any?): ProcessResultModel =
		PaymentsBasketMapper.createSummary(payload as MakeWaitingTransferResponse)

	/**
	 * The cheque created by the operation is the payload. On failure, CreateCheque falls back to
	 * buildDefaultScreen, which takes no cheque.
	 */
	private fun mapBlikCheque(payload: Any?): ProcessResultModel =
		ChequeCreateScreenFactory.buildScreen(payload as BlikCheque)

	/**
	 * Two inputs are combined: the transfer carried by the action goes into the summary mapper's
	 * constructor, and the saved response from the payload goes into map.
	 */
	private fun mapTransferBetweenAccounts(
		action: FeatureAction.TransferBetweenAccounts,
		payload: Any?
	): ProcessResultModel {
		// The payload must be a TransferSavedResponse; any other type makes the cast throw. No
		// failure branch for TransferBetweenAccounts appears in mapFailure, so a failed one gets
		// the generic error dialog.
		return TransferSummaryMapper(action.transfer).map(payload as TransferSavedResponse)
	}

	/**
	 * Built entirely from the action: whether to offer the set-as-default button, and the card
	 * that was added. The payload is not read. On failure, NotAddedToPlatformPay builds an error
	 * screen for its card.
	 */
	private fun mapMobilePaymentAdd(action: FeatureAction.AddCardAction.AddedToPlatformPay): ProcessResultModel {
		return PlatformPayItemsFactory.buildView(action.showSetAsDefaultButton, action.platformPayCard)
	}

	/**
	 * Success path for a credit card repayment. The outcome is decided by the summary carried in
	 * the action, not by the payload. Only an EXECUTED summary leads to a result screen; every
	 * other case gets a retry dialog.
	 */
	private fun mapCardRepayment(action: FeatureAction.CardAction.CreditCardRepayment): ProcessResultModel {
		val response = action.summary
		// A null summary makes the safe call yield null, and null is not EXECUTED, so a missing
		// summary is handled like a failed one. Example: a summary whose requiredAction is
		// anything other than EXECUTED returns the retry dialog here.
		if (response?.requiredAction != TransferResult.Status.EXECUTED) {
			// This is the same dialog, with CancelAction, that mapFailure builds for a failed
			// CreditCardRepayment, so both paths end on an identical retry screen.
			return RetryDialogFactory.buildRetryDialog(AuthorizationAction.CancelAction)
		}
		// Used as a return expression with no else, so Automatic and Regular must be the only
		// subtypes. Automatic builds its screen from the contract alone, while Regular also passes
		// the executed summary.
		return when (action) {
			is FeatureAction.CardAction.CreditCardRepayment.Automatic ->
				CardRepaymentScreen.createScreen(action.creditCardContract)

			is FeatureAction.CardAction.CreditCardRepayment.Regular ->
				RepaymentSuccessScreen.createScreen(response, action.creditCardContract)
		}
	}

	/**
	 * The success counterpart of mapCardsChange. The payload must be the updated CardItem, and the
	 * action supplies the rest of the state. A payload of another type makes the cast throw.
	 */
	private fun mapCardChangeResult(action: FeatureAction.CardAction.EditCard, payload: Any?): ProcessResultModel {
		return CardOperationMapper.buildState(payload as CardItem, action)
	}

	/**
	 * Unwraps a ConfirmationDetails and lets its status choose between success and failure. The
	 * payload passed on is the inner response, or the details object itself when there is no inner
	 * response.
	 */
	private fun mapConfirmation(
		details: ConfirmationDetails,
		operationResult: ConfirmationResult.CompletedResult,
		operationType: FeatureAction
	): ProcessResultModel {
		// map calls this only when operationResult.response is the ConfirmationDetails, so the
		// fallback after the elvis is that same details object. Example: details with a null
		// response, or an inner response whose firstNonNullResponse is null, pass the
		// ConfirmationDetails itself on as payload.
		val payload = details.response?.firstNonNullResponse() ?: operationResult.response
		// Only ACCEPTED leads to success; every other status goes to mapFailure. If the payload
		// there is not a Throwable, mapFailure's safe cast yields null and the error message is
		// resolved from null.
		return when (details.status) {
			ConfirmationDetails.Status.ACCEPTED -> mapOperation(operationType, payload)
			else -> mapFailure(operationType, payload)
		}
	}

	/**
	 * DepositCreateMapper is an import alias for DepositCreateMapper2. Success combines the
	 * created deposit from the payload with the action's resultData. The failure branch calls
	 * mapResult with the resolved error message and the same resultData.
	 */
	private fun mapDepositCreate(action: FeatureAction.DepositAction.Create, payload: Any?): ProcessResultModel {
		return DepositCreateMapper.mapDetailsResult(payload as DepositDetails, action.resultData)
	}

	/**
	 * Reached from RecipientAction.Add. The payload must be a Recipient.Details, otherwise the
	 * cast throws. The saved title and message are taken as they are and do not include the
	 * recipient's name.
	 */
	private fun mapRecipientSave(payload: Any?): ProcessResultModel {
		val recipient = payload as Recipient.Details
		return DefinedRecipientsSuccessScreen.createSuccessScreen(
			recipient,
			Translations.Recipients.summary.savedTitle,
			Translations.Recipients.summary.savedMessage
		)
	}

	/**
	 * Reached from RecipientAction.Selected. The recipient comes from the action, not from the
	 * payload, so no cast is needed. It builds an info screen, not a success screen, and the
	 * deleted message is formatted with the recipient's name.
	 */
	private fun mapRecipientDelete(recipient: Recipient): ProcessResultModel {
		return DefinedRecipientsSuccessScreen.createInfoScreen(
			recipient,
			Translations.Recipients.summary.deletedTitle,
			Translations.Recipients.summary.deletedMessage(recipient.name)
		)
	}

	/**
	 * Reached from RecipientAction.Remove. Like mapRecipientSave, it requires the payload to be a
	 * Recipient.Details and builds a success screen, but it uses the edited title and an edited
	 * message formatted with the recipient's name.
	 */
	private fun mapRecipientEdit(payload: Any?): ProcessResultModel {
		val recipient = payload as Recipient.Details
		return DefinedRecipientsSuccessScreen.createSuccessScreen(
			recipient,
			Translations.Recipients.summary.editedTitle,
			Translations.Recipients.summary.editedMessage(recipient.name)
		)
	}

	/**
	 * Shared by two callers: the SaveTransfer branch, and mapTransfer when a MakeTransfer ended in
	 * the basket. The EditTransfer branch calls the same mapper directly with its own action and
	 * does not come through here.
	 */
	private fun mapTransferSaved(action: FeatureAction.SaveTransfer, payload: Any?): ProcessResultModel {
		return TransferEditResultMapper.map(payload as TransferSavedResponse, action)
	}

	/**
	 * The payload must be a TransferSavedResponse. The failure counterpart is
	 * TransferFailureMapper. A transfer saved for later from its summary runs under the summary's
	 * MakeTransfer too; its response's basket status gives the basket's result, as a SaveTransfer's.
	 */
	private fun mapTransfer(payload: Any?, action: FeatureAction.MakeTransfer): ProcessResultModel {
		// The cast happens before the branch, so the payload must be a TransferSavedResponse
		// whatever its status. Example: a response with ADDED_TO_BASKET is mapped as a new
		// SaveTransfer built from the action's transferType, so the user sees the same basket
		// result as for a SaveTransfer.
		return when ((payload as TransferSavedResponse).requiredAction) {
			// Both basket outcomes, added and failed to add, take the SaveTransfer route. Any
			// other status, including EXECUTED, goes to the result summary built for the action's
			// transfer type.
			TransferResult.Status.ADDED_TO_BASKET, TransferResult.Status.FAILED_TO_ADD_TO_BASKET ->
				mapTransferSaved(FeatureAction.SaveTransfer(action.transferType), payload)

			else -> TransferResultSummaryMapper(action.transferType).buildResultSummary(payload)
		}
	}

	/**
	 * The payload must be an ExternalServiceOperationInfo, otherwise the cast throws. On failure,
	 * ExternalServiceModelMapper.mapError receives the raw payload uncast.
	 */
	private fun mapExternalService(payload: Any?): ProcessResultModel =
		ExternalServiceModelMapper.resolveState(payload as ExternalServiceOperationInfo)

	/**
	 * Failure path for EditDeposit, called only from mapFailure. Used as a return expression with
	 * no else, so it must name every DepositOption; a new option does not compile until a branch
	 * is added here. The renewal screen reads the deposit from the action because this path gets
	 * no DepositDetails payload.
	 */
	private fun mapDepositEdit(action: FeatureAction.DepositAction.EditDeposit): ProcessResultModel {
		return when (action.depositEditType) {
			// MoneyBackAccountMapper and PayInterestAccountMapper are import aliases for the
			// INSTANCE objects of their result mappers. Failure uses their mapPrimary, while
			// mapDepositEditDetails uses mapSecondary.
			DepositOption.MONEY_BACK_ACCOUNT -> MoneyBackAccountMapper.mapPrimary()
			DepositOption.PAY_INTEREST_ACCOUNT -> PayInterestAccountMapper.mapPrimary()
			DepositOption.RENEWAL_OPTION -> RenewalOptionsFactory.buildOptionsScreen(action.depositDetails)
			DepositOption.INTEREST_PAYMENT_FREQUENCY -> InterestPaymentFrequencyScreenFactory.createFrequencyScreen()
		}
	}

	/**
	 * Success path for EditDeposit, with the same exhaustive when over DepositOption as
	 * mapDepositEdit. Only the renewal and interest-frequency options actually use the updated
	 * details.
	 */
	private fun mapDepositEditDetails(action: FeatureAction.DepositAction.EditDeposit, payload: Any?): ProcessResultModel {
		// The cast comes before the when, so every option requires a DepositDetails payload,
		// including the money-back and pay-interest options that never read it. Any other payload
		// throws here.
		val depositDetails = payload as DepositDetails
		return when (action.depositEditType) {
			DepositOption.MONEY_BACK_ACCOUNT -> MoneyBackAccountMapper.mapSecondary()
			DepositOption.PAY_INTEREST_ACCOUNT -> PayInterestAccountMapper.mapSecondary()
			// The alternate renewal screen uses the deposit returned by the operation, while the
			// failure path's buildOptionsScreen uses the deposit carried in the action.
			DepositOption.RENEWAL_OPTION -> RenewalOptionsFactory
				.buildOptionsScreenAlt(depositDetails = depositDetails)

			DepositOption.INTEREST_PAYMENT_FREQUENCY -> InterestPaymentFrequencyScreenFactory
				.createEditScreen(depositDetails)
		}
	}

	/**
	 * Failure path for EditCard, called only from mapFailure; the success path is
	 * mapCardChangeResult. The screen depends on which card operation was requested, and the
	 * payload is not read.
	 */
	private fun mapCardsChange(action: FeatureAction.CardAction.EditCard): ProcessResultModel {
		return when (action.request.operation) {
			// Attaching and detaching an account both lead to the same multicurrency service
			// screen.
			CardsChangeRequest.Operation.ATTACH_ACCOUNT,
			CardsChangeRequest.Operation.DETACH_ACCOUNT -> MulticurrencyServiceFactory.createMulticurrencyService()

			// The limits form is rebuilt from the card held in the action. Every operation not
			// listed falls to the else and gets the retry dialog with CancelAction.
			CardsChangeRequest.Operation.LIMITS -> ChangeLimitsFormFactory.buildCurrentLimitsForm(action.card)
			else -> RetryDialogFactory.buildRetryDialog(AuthorizationAction.CancelAction)
		}
	}

	/**
	 * Failure path, reached for thrown errors, rejected confirmations, non-empty error lists and
	 * unknown payload types. The payload may therefore be a Throwable, a ConfirmationDetails, an
	 * ErrorListResponse, null or anything else, and branches that need a specific type use safe
	 * casts.
	 */
	private fun mapFailure(operationType: FeatureAction, payload: Any?): ProcessResultModel {
		// The safe cast leaves throwable null for any payload that is not a Throwable. That
		// includes an ErrorListResponse, a ConfirmationDetails and null.
		val throwable = payload as? Throwable
		// Resolved once for every branch, including the many that never use it, and resolved even
		// when throwable is null.
		val errorMessage = ErrorResolver.resolveErrorMessage(throwable)
		// Branches are tried top-down and the else gives the generic error dialog. RecipientAction
		// catches all its subtypes. The notification branches pass throwable ?: Throwable(), so a
		// non-throwable payload turns into an empty Throwable. ConsentAction.Ignore and
		// ConsentAction.Error read a key or redirect URI from the payload with a safe cast and
		// pass null when the payload has another type. The parking Start and Stop branches pass
		// true and false, as on the success path.
		return when (operationType) {
			is FeatureAction.Dismiss -> LoginDocumentsResultMapper.mapFailure()
			is FeatureAction.BlikAction.AcceptTicket -> BlikTransactionResultMapper.mapFailure(payload, operationType.isLoggedIn)
			is FeatureAction.ShortcutAction.Blik -> BlikActivationResultMapper.mapFailure()
			is FeatureAction.BlikAction.PhoneAssignment -> PhoneAssignmentMapper.INSTANCE.createDefaultPhoneAssignment()
			is FeatureAction.BlikAction.ChangeLimit -> LimitsMapper.create()
			is FeatureAction.BlikAction.IncomingRequestAction.IncomingRequests ->
				BlikSettingsErrorMapper.createRetryError(AuthorizationAction.Blik.RetrySettingsEdit)

			is FeatureAction.BlikAction.IncomingRequestAction.Skip ->
				BlikSettingsErrorMapper.createRetryError(AuthorizationAction.Blik.RetrySettingsEdit)

			is FeatureAction.BlikAction.IncomingRequestAction.Accept ->
				BlikSettingsErrorMapper.createRetryError(AuthorizationAction.Blik.RetrySettingsEdit)

			is FeatureAction.BlikAction.IncomingRequestAction.Dismissal ->
				BlikSettingsErrorMapper.createRetryError(AuthorizationAction.Blik.RetryPhoneBlacklist)

			is FeatureAction.BlikAction.TransferRequestAction.Send -> TransferRequestErrorMapper.buildRetryPresentation(
				AuthorizationAction.Blik.TransferRequest.Send,
				AuthorizationAction.Blik.CancelSentRequest
			)

			is FeatureAction.BlikAction.TransferRequestAction.RepeatSent ->
				TransferRequestOperationMapper.buildDefaultPresentation()

			is FeatureAction.BlikAction.RequestTransfer -> TransferRequestErrorMapper.buildRetryPresentation(
				AuthorizationAction.Blik.TransferRequest.Request,
				AuthorizationAction.Blik.CancelRequest
			)

			is FeatureAction.BlikAction.CreateCheque -> ChequeCreateScreenFactory.buildDefaultScreen()
			is FeatureAction.BlikAction.TransferRequestAction.AcceptReceived ->
				AcceptSummaryFactory.buildForTransfer(operationType.transferId, operationType.hideRetryButton)

			is FeatureAction.BlikAction.TransferRequestAction.RejectReceived ->
				RejectReasonMapper2.mapTransferId(operationType.transferId, operationType.hideRetryButton)

			is FeatureAction.BlikAction.BlockReceivedTransferRequestSenderPhoneNumber -> BlockSenderResultMapper.mapFailure()
			is FeatureAction.BlikAction.ProcessAgreement -> ProcessAgreementResultMapper.mapFailure()
			is FeatureAction.BenefitsProgram.Activation -> BenefitsProgramJoinMapper.mapFailure()
			is FeatureAction.BenefitsProgram.Deactivation -> BenefitsProgramLeaveMapper.mapFailure()
			is FeatureAction.CurrencyExchange.Dismiss -> CurrencyExchangeStates.createBuyState()
			is FeatureAction.RegisterTransactionAction.Registered -> TransactionFormMapper.INSTANCE.createForm(errorMessage)
			is FeatureAction.CurrencyExchange.Order -> OrderFormMapper.INSTANCE.createForm(errorMessage)
			is FeatureAction.CurrencyExchange.Notification -> NotificationFormMapper.INSTANCE.createForm(errorMessage)
			is FeatureAction.ConsentAction.Accept -> ConsentAuthorizationFallbackMapper(
				operationType.flow.processMapper(operationType.consentModel.redirectUri)
			).map()

			is FeatureAction.ConsentAction.Ignore -> ConsentAuthorizationFallbackMapper(
				QuickPaymentProcessMapper((payload as? ConsentRedirectResponseModel)?.key)
			).map()

			is FeatureAction.ConsentAction.Error -> ConsentAuthorizationFallbackMapper(
				operationType.flow.processMapper((payload as? ConsentGetModel)?.redirectUri)
			).map()

			is FeatureAction.ContactMessage.LoggedIn -> LoggedInCreateMessageMapper.buildDefaultForm()
			is FeatureAction.ContactMessage.NotLoggedIn -> NotLoggedInCreateMessageMapper.buildDefaultForm()
			is FeatureAction.CardAction.EditCard -> mapCardsChange(operationType)
			is FeatureAction.CardAction.CreditCardRepayment -> RetryDialogFactory.buildRetryDialog(AuthorizationAction.CancelAction)
			is FeatureAction.CardAction.Spreadable -> SpreadScreenFactory.createDefaultScreen()
			is CreditRepaymentAction -> RetryDialogFactory.buildRetryDialog(AuthorizationAction.Apply)
			is FeatureAction.RecipientAction -> DefinedRecipientsErrorMapper.createScreen(operationType, throwable)
			is FeatureAction.DepositAction.Create -> DepositCreateMapper.mapResult(errorMessage, operationType.resultData)
			is FeatureAction.DepositAction.Termination -> TerminationResultMapper.mapFailure(operationType.resultData)
			is FeatureAction.DepositAction.EditDeposit -> mapDepositEdit(operationType)
			is FeatureAction.ExternalService -> ExternalServiceModelMapper.mapError(payload)
			is FeatureAction.CancelAction -> FutureTransferDetailsErrorMapper.map()
			is FeatureAction.HighwaysAction.Trip.Stop -> HighwaysTripStopMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.Trip.Start -> HighwaysTripStartMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.EditVehicle -> HighwaysEditVehicleMapper.mapFailure(payload)
			is FeatureAction.ShortcutAction.Highways -> HighwaysActivationMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.RemoveVehicle -> HighwaysRemoveVehicleMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.ActivateVehicle -> HighwaysActivateVehicleMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.AddVehicle -> HighwaysAddVehicleMapper.mapFailure(payload)
			is FeatureAction.HighwaysAction.TripList -> TripListResultMapper.mapFailure(payload)
			is FeatureAction.Bouncer -> BouncerErrorMapper.map()
			is FeatureAction.LoginQrAction.Cancel -> LoginQrConfirmationMapper.mapFailure(LoginQrStatus.TERMINATED_BY_USER)
			is FeatureAction.LoginQrAction.Error -> LoginQrConfirmationMapper.mapFailure(operationType.errorType)
			is FeatureAction.MakeTransfer ->
				TransferFailureMapper(operationType).map(errorMessage, operationType.transferType)

			is FeatureAction.AddCardAction.NotAddedToPlatformPay -> PlatformPayErrorMapper.createErrorScreen(operationType.card)
			is FeatureAction.NotificationAction.Toggle ->
				ErrorAuthorizationMapper(operationType.enabled, errorMessage).toAuthorizationPresentation(throwable ?: Throwable())

			is FeatureAction.NotificationAction.NotificationResult -> ErrorAuthorizationMapper(
				true,
				errorMessage,
				operationType.resultData.meta.status
			).toAuthorizationPresentation(throwable ?: Throwable())

			is FeatureAction.PepSurvey -> PepSurveyErrorMapper.map()
			is FeatureAction.ShortcutAction.Parking -> ParkingActivationSummaryMapper.INSTANCE.map()
			is FeatureAction.Parking.VehicleDetails -> VehicleDetailsResultMapper.mapFailure()
			is FeatureAction.ParkingAction.EditVehicle -> VehicleDetailsResultMapper.mapFailure()
			is FeatureAction.Parking.Settings -> ParkingSettingsErrorMapper.map()
			is FeatureAction.ParkingAction.Start -> StartAndStopDetailsDefaultMapper.INSTANCE.map(true)
			is FeatureAction.ParkingAction.Stop -> StartAndStopDetailsDefaultMapper.INSTANCE.map(false)
			is FeatureAction.PayByLink.Reject -> PayByLinkAuthorizationMapper.mapResponse(payload)
			is FeatureAction.PayByLink.AcceptPayment -> PayByLinkAuthorizationMapper.mapResponse(operationType.details)
			is FeatureAction.SavingAccountIncreaseInterestRate -> IncreaseInterestResultMapper.mapFailure()
			is FeatureAction.StandingOrderAction -> StandingOrderErrorMapper.map()
			is FeatureAction.SecurityAction.Biometry ->
				RetryDialogFactory.buildRetryDialog(AuthorizationAction.Settings.Biometry)

			is FeatureAction.SecurityAction.ChangeAuthorizationMethod -> AuthorizationMethodMapper.defaultScreen()
			is FeatureAction.SecurityAction.ChangePassword -> DefineMobilePasswordStateFactory.INSTANCE.mapError(throwable)
			is FeatureAction.SecurityAction.Submit -> PinChangeResultMapper.instance.toFailureScreen(throwable)
			is FeatureAction.SecurityAction.ChangeMobileAuthorizationState -> AuthorizationInfoMapper.createDefaultInfo()
			is FeatureAction.SecurityAction.ChangeChannelStatus ->
				RetryDialogFactory.buildRetryDialog(AuthorizationAction.Settings.ChannelStatus)

			is FeatureAction.SecurityAction.ConsentRevoke ->
				RetryDialogFactory.buildRetryDialog(AuthorizationAction.Settings.RevokeConsent)

			is FeatureAction.ShortcutAction.Shortcut2 -> TicketsActivationErrorMapper.map()
			is FeatureAction.TicketsAction.Settings -> TicketsSettingsErrorMapper.map()
			is FeatureAction.TicketAction.TicketPurchase -> TicketPurchaseErrorMapper.map(errorMessage)
			is FeatureAction.TicketAction.TicketsLoaded -> TicketValidationErrorMapper.map(throwable, errorMessage)
			is FeatureAction.TicketAction.TicketFunctionalities -> TicketExtendMapper.mapFailure(errorMessage, throwable)
			is FeatureAction.SecurityAction.ChangeSecurityLimit ->
				RetryDialogFactory.buildRetryDialog(AuthorizationAction.Settings.Limits)

			is FeatureAction.SecurityAction.SaveStartScreenSettings ->
				RetryDialogFactory.buildRetryDialog(AuthorizationAction.Settings.StartScreen)

			is FeatureAction.ShortcutAction.LoyaltyProgram -> LoyaltyProgramActivationMapper.mapFailure()
			is FeatureAction.Sylano.Start -> SylanoErrorMapper.map()
			else -> ErrorDialogMapper.createErrorDialog()
		}
	}

	/**
	 * Success path for ConsentAction.Accept. A successful authorization can still end on the
	 * fallback screen: that depends on the status inside the redirect response.
	 */
	private fun buildAcceptConsentModel(operationType: FeatureAction.ConsentAction.Accept, payload: Any?): ProcessResultModel {
		// The payload must be a ConsentRedirectResponseModel; any other type, or null, makes the
		// cast throw before a mapper is chosen.
		val redirectData = payload as ConsentRedirectResponseModel
		// The redirect key is used only when the flow is QuickPayment; the Default and Resend
		// flows ignore it.
		val processMapper = operationType.flow.processMapper(redirectData.key)
		// Only SUCCESS builds the full authorization screen from the action's consent model and
		// its fee and time prognosis. Every other status gets the fallback screen.
		return if (redirectData.status == ConsentRedirectResponseModel.Status.SUCCESS) {
			ConsentAuthorizationMapper2(operationType.consentModel, operationType.prognoseFeeAndTimeModel, processMapper).map()
		} else {
			// This is the same fallback mapper that mapFailure uses for Accept, but here it is
			// given the process mapper keyed by the redirect response, not by the consent model's
			// redirect URI.
			ConsentAuthorizationFallbackMapper(processMapper).map()
		}
	}

	/**
	 * Picks the process mapper for a consent flow. Used as an expression with no else, so every
	 * ConsentFlow subtype must appear. Default and Resend return shared INSTANCE objects and
	 * ignore the key. QuickPayment builds a new mapper on each call with the key given, which may
	 * be null; for example, ConsentAction.Error passes null when its payload is not a
	 * ConsentGetModel.
	 */
	private fun ConsentFlow.processMapper(key: String?): ProcessMapper = when (this) {
		is ConsentFlow.Default -> DefaultProcessMapper.INSTANCE
		is ConsentFlow.Resend -> ResendProcessMapper.INSTANCE
		is ConsentFlow.QuickPayment -> QuickPaymentProcessMapper(key)
	}
}
