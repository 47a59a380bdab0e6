/*
 * Builds the presenters of one logged-in session. Each presenter is wired from repositories,
 * useCaseFactory and sessionScope, and gets this component so it can open the next screens through
 * the same factory. The CompositePresentationFactory, TicketsPresentationFactory,
 * ParkingPresentationFactory2 and PresentationRefresher members not written here are delegated to
 * appPresentationFactory. Many builders run inside refreshPresentation. There the lambda's
 * receiver goes to the presenter as its refresher, while this@AppComponent stays the factory.
 * Authorized operations end in createResultFactory. It joins a process authorization component for
 * the operation type with SessionResultActionHandler, which maps result buttons to session screens
 * and falls back to the app's handler.
 */
package pl.dorlelor.square.app.di

import kotlin.reflect.KClass
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsPresenter2
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.feature.parking.presentation.history.details.HistoryDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.details.ParkingDetailsPresenter as ParkingHistoryDetailsPresenter
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.loginQr.activation.LoginQrActivationPresenter
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementScreen
import pl.dorlelor.square.app.feature.instantonboarding.usecase.MarkOnboardingSeenUseCase
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.proposals.hub.usecase.OfferActionUseCase
import pl.dorlelor.square.app.feature.proposals.hub.usecase.OfferDetailsUseCase
import pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView
import pl.dorlelor.square.app.feature.user.profile.settings.UserProfileSettingsPresenter
import pl.dorlelor.square.app.feature.user.profile.context.ContextPresenter
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextHost
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerPresenter
import pl.dorlelor.square.app.feature.pdf.usecase.FileRequestPdfUseCase
import pl.dorlelor.square.app.feature.pdf.usecase.TransactionHistoryPdfUseCase
import pl.dorlelor.square.app.feature.psd2.ConsentRedirectPresenter
import pl.dorlelor.square.app.feature.psd2.Psd2Screen
import pl.dorlelor.square.app.common.mapper.toPhoneNumber
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.ReceiptPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestPresenter2
import pl.dorlelor.square.app.feature.blik.usecase.BlikTransferRequestUseCase
import pl.dorlelor.square.app.feature.blik.usecase.phone.FetchPhoneContactsUseCase
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.giftCards.dashboard.DashboardPresenter as GiftCardsDashboardPresenter
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenPresenter
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryDependencies
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometrySettingsPresenter
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileRepositoryImpl
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsScreen
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.CompositePresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.PresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsTabs
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.ProductListingPresenter
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByContractIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.credit.PreselectedCardByIdPresentation
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadPresenter
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.loggedin.LoggedInDashboardPresentation
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditListPresenter
import pl.dorlelor.square.app.feature.credit.presentation.CreditScreenContract
import pl.dorlelor.square.app.feature.credits.usecase.CreditDetailsUseCase
import pl.dorlelor.square.app.feature.credit.presentation.CreditContract
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsPresenter
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.finance.presentation.FinancesPresenter
import pl.dorlelor.square.app.feature.finance.usecase.GetFinancesUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.CreateDepositUseCase
import pl.dorlelor.square.app.feature.deposit.presentation.create.CreateDepositPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.app.feature.deposit.create.usecase.CheckDepositUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.DeleteDepositUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.LoadDepositDataUseCase
import pl.dorlelor.square.app.feature.deposit.presentation.DepositTerminationPresenter
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsPresenter2
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsPresenter3
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsScreen
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationScreen
import pl.dorlelor.square.app.feature.credit.presentation.repayment.CreditRepaymentPresenter
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract
import pl.dorlelor.square.app.feature.credit.presentation.schedule.CreditSchedulePresenter
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangePresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.feature.demo.presentation.DemoPresenter
import pl.dorlelor.square.app.feature.demo.presentation.DemoScreen
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreatePresenter
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreateScreen
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen
import pl.dorlelor.square.app.feature.document.detail.DocumentDetailPresenter
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.list.DocumentListViewModel2
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTablePresenter
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.app.feature.external.repository.ExternalUrlRepository
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.pages.TransactionPosition
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarPresenter
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarView
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarItemsProvider
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarPresenter
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.InsuranceDetailsPresentation
import pl.dorlelor.square.app.feature.insurance.presentation.ScheduleDetailsPresentation
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary.VirtualCardSummaryPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary.VirtualCardSummaryView
import pl.dorlelor.square.app.feature.notification.NotificationBadgesPresenter
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.feature.payments.scheduled.presentation.ScheduledTransfersPresenter
import pl.dorlelor.square.app.feature.payments.scheduled.presentation.ScheduledTransactionsPresenter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.scheduled.ScheduledTransactionsUseCase
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransfersView
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.PepSecondStepView
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepPresenter
import pl.dorlelor.square.app.feature.user.profile.ProfilePresentation
import pl.dorlelor.square.app.feature.user.profile.ProfileView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.common.presentation.module.TransactionDetailsModulePresentation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.account.presentation.AccountListPresentation
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.account.usecase.LoadSelectedAccountUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.domain.CreditRepaymentAction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.card.CardAuthorizationPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.summary.BillingsSummaryPresenter
import pl.dorlelor.square.app.feature.blik.BlikProcessFactoryImpl
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.feature.card.presentation.activation.ActivationPresenter
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationView
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView
import pl.dorlelor.square.app.feature.card.presentation.changelimits.ChangeLimitsPresenter
import pl.dorlelor.square.app.feature.card.presentation.changepin.CardChangePinView
import pl.dorlelor.square.app.feature.card.presentation.changepin.ChangePinPresenter
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardListPresenter
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardView
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardPresenter
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardMapper
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardSectionsFactory
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsStateBuilder
import pl.dorlelor.square.app.feature.card.presentation.CardActionResolver
import pl.dorlelor.square.app.feature.card.presentation.CardActionHandlerImpl
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.CardLoyaltyProgramProvider
import pl.dorlelor.square.app.feature.card.usecase.ProductToggleUseCase
import pl.dorlelor.square.app.feature.account.usecase.DefaultProductHolderFlowUseCase
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.TransactionHistoryFetchUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentListPresenter
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyCardConfig
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyCardsPresenter
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadSummaryViewModel
import pl.dorlelor.square.app.feature.card.usecase.MultiCurrencyCardsUseCase
import pl.dorlelor.square.app.feature.common.details.DetailsScreen
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.MoneyBackAccountEdit
import pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.PayInterestAccountEdit
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsViewModel
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountScreen
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.list.DocumentListPresenter
import pl.dorlelor.square.app.feature.document.pages.DocumentPages
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesPresenter
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesView
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresenter2
import pl.dorlelor.square.app.feature.external.ExternalUrlResolver
import pl.dorlelor.square.app.feature.external.GetAccountOfferProposalUseCase
import pl.dorlelor.square.app.feature.external.GetSingleOfferProposalUseCase
import pl.dorlelor.square.app.feature.external.OfferProposalsInteractor
import pl.dorlelor.square.app.feature.finance.usecase.GetOfferProposalUseCase
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContract
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteViewModel
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsViewModel
import pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.BenefitsProgramRegisterPresenter
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonView
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisConsentDetailsDependencies
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.AisDetailsPresenter
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafConsentDetailsDependencies
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafConsentDetailsPresenter
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.prepaid.PrepaidTransfersUseCase
import pl.dorlelor.square.app.feature.blik.usecase.phone.DefinedRecipientsUseCase
import pl.dorlelor.square.app.feature.blik.usecase.PhoneNumberStatusUseCase
import pl.dorlelor.square.app.feature.blik.usecase.phone.BlikPhoneRecipientsUseCase
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.phone.PhoneTransferUseCase
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestPresenter
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestView
import pl.dorlelor.square.app.feature.settings.security.pinchange.PinChangeEntry
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeScreen
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordViewModel
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinPresenter
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinScreen
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.blik.cheques.ChequesPresenter
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesPresenter
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesScreen
import pl.dorlelor.square.app.feature.blik.usecase.GetBlikChequesUseCase
import pl.dorlelor.square.app.feature.blik.usecase.BlikCompletionUseCase
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementPresenter
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenState
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentRouting
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresenter
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary.AcceptSummaryPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary.BlikAcceptTransferRequestSummary
import pl.dorlelor.square.app.feature.blik.cheques.create.ChequeCreatePresenter
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketStatusScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketsStatusPresenter
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferPresenter
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleDependencies
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStylePresenter
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsScreen
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChoosePresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.summary.CurrencyExchangeSummaryPresenter
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.FeeStatementsPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsAndStatementsPresenter2
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsFullView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsSettingsView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsContent
import pl.dorlelor.square.app.feature.billingsAndStatements.usecase.BillingsFetchUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.usecase.FeeStatementsUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.usecase.BillingSettingsUseCase
import pl.dorlelor.square.app.feature.pdf.usecase.PdfFileUseCase
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketsSettingsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.settings.ParkingSettingsPresentation
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsPresenter
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailablePresentation
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableScreen
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardsCategoriesUseCase
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardHistoryListUseCaseFactory
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardsHistoryPageUseCase
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardHistoryListScreen
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardsHistoryListPresenter
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardSettingsScreen
import pl.dorlelor.square.app.feature.giftCards.settings.GiftCardsSettingsPresenter
import pl.dorlelor.square.app.feature.giftCards.history.details.GiftCardHistoryDetailsScreen
import pl.dorlelor.square.app.feature.giftCards.history.details.GiftCardDetailsPresenter
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsScreen
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsPresenter
import pl.dorlelor.square.app.feature.card.usecase.MobilePaymentOffersUseCase
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.app.feature.insurance.presentation.InsuranceListPresentation
import pl.dorlelor.square.app.feature.insurance.domain.InsurancesSummary
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListContract
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwaysActivationPresenter
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.PhoneBlacklistPresenter
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2
import pl.dorlelor.square.app.feature.blik.usecase.phone.BlikBlacklistUseCase
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.DashboardPresenter as BlikEncourageDashboard
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsPresenter
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentListPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveSentRequestView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveTransferPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.ArchivedSentRequestView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.SentListPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedListPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedListState
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ActiveRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active.ReceivedListPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestLabel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailParams
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailPresentation
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestIdentifier
import pl.dorlelor.square.app.feature.blik.usecase.GetReceivedTransferRequestsUseCase
import pl.dorlelor.square.app.feature.blik.usecase.GetSentTransferRequestsUseCase
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferOptionsPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.app.feature.payments.transfers.presentation.TransfersTabsPresenter
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsScreen
import pl.dorlelor.square.app.feature.recipients.presentation.details.recipientList.presentation.RecipientListPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.ChangeMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.MobilePasswordChangePresenter
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasPinChangeView
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasPresenter
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelPresenter
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.list.ConsentListPresenter
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentsDependencies
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentsPresenter
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireDependencies
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnairePresenter
import pl.dorlelor.square.app.feature.settings.limits.LimitsDependencies
import pl.dorlelor.square.app.feature.settings.limits.LimitsPresenter
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListPresenter
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.feature.blik.limits.edit.EditLimitPresenter
import pl.dorlelor.square.app.feature.blik.limits.edit.LimitEditModel
import pl.dorlelor.square.app.feature.blik.limits.edit.LimitsEditScreen
import pl.dorlelor.square.app.feature.currencyexchange.CurrencyExchangeAgreementPresenter
import pl.dorlelor.square.app.feature.agreement.usecase.ConfirmAgreementsUseCase
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationPresenter
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.MultiPickerPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransfersMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferPresenter3
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferCheckUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.own.OwnTransfersFilterUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic.DomesticTransferExecuteUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic.DomesticTransferFormUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.skeleton.SkeletonTransactionsUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderAddPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.CheckStandingOrderUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.StandingOrdersOverviewUseCase
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.summary.BasketSummaryPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.summary.BasketSummaryScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketPresenter2
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.feature.payments.basket.usecase.LoadBasketUseCase
import pl.dorlelor.square.app.feature.payments.basket.usecase.PrognoseFeeUseCase as BasketPrognoseFeeUseCase
import pl.dorlelor.square.app.feature.payments.basket.usecase.RemoveBasketItemUseCase
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketMapper
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsView
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.PaymentBasketDetailsPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.PaymentBasketItemPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.OwnVatTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferData
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.DrawerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.PhotoSummaryDrawerView
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferScreenPresenter
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat.OwnVatTransferUseCase
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferPresenter as OwnVatTransferContract
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.OwnVatTransferSummaryPresentation
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferSummary
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresenter
import pl.dorlelor.square.app.feature.external.redirect.PresentationRedirectHandler
import pl.dorlelor.square.app.feature.feedback.FeedbackBannerAcknowledgeUseCase
import pl.dorlelor.square.app.feature.feedback.rate.RateFeedbackPresenter
import pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen
import pl.dorlelor.square.app.feature.filters.FiltersScreen
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesPresenter
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsParams
import pl.dorlelor.square.app.feature.history.presentation.details.HistoryDetailsPresenter
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersViewModel
import pl.dorlelor.square.app.feature.loginQr.confirmation.LoginQrConfirmationPresenter
import pl.dorlelor.square.app.feature.loginQr.scanner.LoginQrScannerPresenter
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.ActivationCardsEntryModel
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.CardsPresenter
import pl.dorlelor.square.app.feature.loyaltyProgram.cards.LoyaltyCardsScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsEntryModel
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsPresenter
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramCardsUseCase
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.agreement.CardAgreementPresenter
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingActivationPresenter
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingAgreementPresenter
import pl.dorlelor.square.app.feature.parking.presentation.settings.ParkingSettingsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.settings.SettingsScreen
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.VehicleDetailsViewModel
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListContract
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListPresenter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessagesPresenter
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsContract
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsPresenter
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageViewModel
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.feature.parking.presentation.ParkingPresenter2
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.HistoryScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.ParkingHistoryScreenPresenter
import pl.dorlelor.square.app.feature.parking.presentation.history.filters.HistoryFiltersPresenter
import pl.dorlelor.square.app.feature.parking.presentation.history.filters.HistoryFiltersScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.pages.HistoryPagePresenter
import pl.dorlelor.square.app.feature.parking.presentation.history.pages.HistoryPagesView
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.PresentationMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopPresentation
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListInteractionHandler
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListPresenter
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListScreen
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions.VehicleOptionsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions.VehicleOptionsScreen
import pl.dorlelor.square.app.feature.parking.usecase.ParkingHistoryPagingUseCase
import pl.dorlelor.square.app.feature.parking.usecase.ParkingHistoryUseCaseFactory
import pl.dorlelor.square.app.feature.vas.ComplaintsPresenter
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.app.feature.paybylink.PayByLinkPresenter
import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrdersHistoryPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrdersListPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.StandingOrdersDetailsPagingUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.blockades.TransactionBlockadesUseCase
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubTabsPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalHubTabPresenter
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsPresenter
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeViewModel
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.RevokeConsentDependencies
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.AuthorizationMethodChangePresenter
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.ChangeAuthorizationMethodDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusPresenter
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineViewModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.external.presentation.ContinueExternalServicePresenter
import pl.dorlelor.square.app.feature.external.presentation.ExternalContract
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentPresentationImpl
import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2
import pl.dorlelor.square.app.feature.consent.usecase.LoadConsentWithCountriesUseCase
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementPresenter2
import pl.dorlelor.square.app.feature.consent.presentation.agreement.FlaggedAgreementPresenter
import pl.dorlelor.square.app.feature.consent.presentation.bundle.AuthorizedConsentBundleBuilder
import pl.dorlelor.square.app.feature.consent.presentation.bundle.ConsentBundleBuilder
import pl.dorlelor.square.app.feature.consent.presentation.single.ConsentAuthorizationPresenter
import pl.dorlelor.square.app.feature.consent.presentation.single.ConsentSinglePresenter
import pl.dorlelor.square.app.feature.credit.presentation.repayment.summary.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.credit.presentation.repayment.summary.RepaymentSummaryPresenter
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.StandingOrderSuspendPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView
import pl.dorlelor.square.app.feature.tickets.presentation.activation.TicketActivationPresenter
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies
import pl.dorlelor.square.app.feature.services.presentation.ServicesPresenter
import pl.dorlelor.square.app.feature.user.login.documents.DocumentsPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysPresenter
import pl.dorlelor.square.app.feature.highways.presentation.tripList.HighwayTripListScreen
import pl.dorlelor.square.app.feature.highways.presentation.tripList.TripListPresenter
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.HighwayVehicleListScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.VehicleListPresenter as HighwaysVehicleListPresenter
import pl.dorlelor.square.app.feature.highways.usecase.HighwaysTripsUseCase
import pl.dorlelor.square.app.feature.highways.usecase.HighwaysUseCaseProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.createTextNode
import pl.dorlelor.square.app.common.presentation.factory.StandingOrdersPresentationFactory
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.app.common.presentation.factory.TransactionHistoryPresentationFactory
import pl.dorlelor.square.app.feature.card.usecase.CardMobilePaymentUseCase
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.CurrencyOrderViewModel
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrentRateUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.DismissTransactionUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterOrderUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RemoveNotificationUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.TransactionUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterNotificationResponse
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormViewModel
import pl.dorlelor.square.app.feature.currencyexchange.usecase.MarkTransactionSeenUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterNotificationUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UpdateNotificationUseCase
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryViewModel
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationsPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrencyExchangeHistoryUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrencyExchangeHistoryUseCase2
import pl.dorlelor.square.app.feature.currencyexchange.usecase.LoadExchangeRatesUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.LoadExchangeSettingsUseCase
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.FormButtonAction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView2
import pl.dorlelor.square.app.feature.currencyexchange.usecase.RegisterTransactionUseCase
import pl.dorlelor.square.app.di.scope.RegisterTransactionHolder
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryView
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.TransactionHistoryUseCase
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.MobilePaymentsListPresenter
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SinglePickerPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.tickets.presentation.activation.AgreementsPresentation
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel as CardRepaymentSummaryModel
import pl.dorlelor.square.app.feature.card.presentation.repayment.CreditCardRepaymentPresenter
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentAction
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentPresenter2
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.usecase.CreditCardRepaymentUseCase
import pl.dorlelor.square.app.feature.card.usecase.CreditCardRepaymentUseCaseParams
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentSource
import pl.dorlelor.square.app.feature.card.presentation.credit.CreditCardView
import pl.dorlelor.square.app.feature.card.presentation.credit.CreditCardDetailPresentation
import pl.dorlelor.square.app.feature.card.presentation.credit.CreditCardScreenMapper
import pl.dorlelor.square.app.common.dictionary.usecase.BankSearchUseCase
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryLoadUseCase
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.dictionary.usecase.TaxFormTypeUseCase
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditPresenter2
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.WaitingTransferEditPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatEditPresenter
import pl.dorlelor.square.app.feature.payments.basket.usecase.edit.EditWaitingTransferUseCase
import pl.dorlelor.square.app.feature.payments.basket.usecase.edit.WaitingTransferDetailsUseCase
import pl.dorlelor.square.app.feature.payments.basket.usecase.edit.WaitingTransferEditUseCase
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.blik.settings.edit.BlikSettingsEditScreen
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditViewModel
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenPresentation
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehiclePresenter
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.HighwayAddVehicleScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.HighwayVehicleManagementScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement.VehicleManagementViewModel
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateInteraction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRatePresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.toInteraction
import pl.dorlelor.square.app.feature.currencyexchange.usecase.CurrencyExchangeListUseCase
import pl.dorlelor.square.app.feature.card.usecase.CardsByTypeUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.AccountEditPresenter
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwayEditPresenter
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditFormScreen
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditScreen
import pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation.BenefitsProgramCollectPresenter
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary
import pl.dorlelor.square.app.common.navigation.handler.NavigationHandler
import pl.dorlelor.square.app.common.navigation.handler.MarketingMessageHandler
import pl.dorlelor.square.app.common.navigation.service.PendingNavigationImpl
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter2
import pl.dorlelor.square.app.feature.balance.presentation.BalanceViewModel2
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen as BlikDashboardScreen
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.feature.veloKomfort.active.ActiveVeloKomfortPresenter
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.SummaryPresenter as BlikTransferSummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign.ForeignTransferDetailsUseCase
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersScreen
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersView
import pl.dorlelor.square.app.feature.payments.transfers.usecase.vat.VatTransferUseCase
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferView
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferPresenter as TaxTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.usecase.tax.TaxTransfersUseCase
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.app.feature.settings.notifications.NotificationsSettingsPresenter
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.DashboardPresenter as AuthorizationMethodDashboardPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerPresenter
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.bouncer.usecase.SpecialOfferUseCase
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsView
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationInteractor
import pl.dorlelor.square.app.feature.notification.information.NotificationInformationPresenter
import pl.dorlelor.square.app.feature.notification.operations.NotificationPresenter
import pl.dorlelor.square.app.feature.notifications.NotificationHistoryUseCase
import pl.dorlelor.square.app.feature.notifications.NotificationHistoryUseCaseProvider
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformationScreen
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperationsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketSettingsPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketSettingsScreen
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter2
import pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit.DomesticTransferSummaryPresenter as BasketDomesticEditSummaryPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.DomesticTransferSummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditSummary
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form.summary.StandingOrderSummaryPresenter
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.summary.AddStandingOrderSummaryContract
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.BlikActivationPhoneAssignment
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.account.usecase.LoadDefaultAccountUseCase
import pl.dorlelor.square.app.feature.blik.BlikTargetProcessFactory
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.usecase.CreditCardContractUseCase
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardPresenter2
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.DashboardCardsMapper
import pl.dorlelor.square.app.feature.dashboard.queue.DashboardOnboardingService
import pl.dorlelor.square.app.feature.dashboard.repository.DashboardSkeletonRepositoryImpl
import pl.dorlelor.square.app.feature.history.presentation.HistoryInteraction
import pl.dorlelor.square.app.feature.shortcuts.usecase.ShortcutListUseCase
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.EditVehiclePresenter2
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.HighwayEditVehicleScreen
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoByAccountUseCase
import pl.dorlelor.square.app.feature.consent.domain.GenerateGetinCodeResponse
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeScreen
import pl.dorlelor.square.app.feature.consent.presentation.code.GetinCodePresenter
import pl.dorlelor.square.app.feature.consent.usecase.ClipboardCopyUseCase
import pl.dorlelor.square.app.feature.consent.usecase.GetinCodeStatusUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit.TaxTransferSummaryPresenter as BasketTaxEditSummaryPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit.VatTransferEditPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditSummary
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsEntryModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsViewModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardAgreementsScreen
import pl.dorlelor.square.app.feature.giftCards.buy.summary.GiftCardBuySummaryPresenter
import pl.dorlelor.square.app.feature.giftCards.buy.summary.SummaryEntryModel
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.Destinations
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs
import pl.dorlelor.square.app.feature.card.domain.AddApplePayResponse
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayResponse
import pl.dorlelor.square.app.feature.mobilepayments.ConfirmMakeVirtualCardOrderResponse
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardView
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.MobilePaymentAddPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.applepay.ApplePayAddPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.googlepay.GooglePayAddPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.DefaultPlatformProvider
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.progress.OrderProgressPresenter
import pl.dorlelor.square.app.common.presentation.factory.MobilePaymentsPresentationFactory
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler.BlikActionHandler
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.LoggedInDashboardPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.list.PurchasedTicketsMapper
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListViewModel
import pl.dorlelor.square.app.feature.tickets.usecase.list.TicketsListUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.VatTransferPresenter as VatTransferSummaryPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.OwnTransferSummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferSummary
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.ForeignTransferSummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.ForeignTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.VatTransferRepository
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountPresenter
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.account.usecase.EditSafeUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.delete_proxy.DeleteProxyPresenter
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.feature.account.usecase.UpdateSavingsGoalAmountUseCase
import pl.dorlelor.square.app.feature.account.usecase.UpdateSavingsGoalDateUseCase
import pl.dorlelor.square.app.feature.card.usecase.CardLimitUpdateUseCase
import pl.dorlelor.square.app.feature.card.usecase.EnableMoneyBoxUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.standing_orders.StandingOrdersDetailsUseCase

/**
 * Presentation factory of one logged-in session. Presentations that need no session are built by
 * the app's [AppPresentationFactory]; the session's own ones get this factory's repositories and
 * use cases, and this factory itself to open the next screens.
 */
class AppComponent(
    private val appPresentationFactory: AppPresentationFactory,
    private val activityContext: ActivityTracker,
    val useCaseFactory: FeatureUseCaseFactory,
    val repositories: AppRepositories,
    val processAuthorizationScopeFactory: ProcessAuthorizationComponentFactory,
    val sessionScope: AppScope2,
    private val context: Context,
    private val developerMode: Boolean,
    private val globalNotificationHandler: GlobalNotificationHandler,
    private val externalServiceUrlRepository: ExternalUrlRepository,
) : AppPresentationFactory2,
    CompositePresentationFactory by appPresentationFactory,
    TicketsPresentationFactory by appPresentationFactory,
    ParkingPresentationFactory2 by appPresentationFactory,
    PresentationFactory2,
    PresentationRefresher by appPresentationFactory {

    /**
     * Results of the session's operations go through the session's authorization components.
     */
    fun createResultFactory(operationType: OperationType): AuthorizationResultFactory {
        // Every call asks processAuthorizationScopeFactory for a new component for operationType
        // and builds a new session action handler, so nothing is shared between two results.
        // Callers that pass { createResultFactory(...) } or a ValueSupplier defer both until the
        // presenter asks. A direct call, as in createConsentRevokePresentation, makes them when
        // the screen is built.
        return AuthorizationResultFactory(
            processAuthorizationScopeFactory.createComponent(operationType).processAuthorization(),
            createAuthPresenter()
        )
    }

    /**
     * appPresentationFactory is asked for its authorization handler on every call, and a new
     * session wrapper is put around it. Session-only result actions are caught by the wrapper
     * first, and every other action reaches the app's mapping unchanged.
     */
    fun createAuthPresenter(): ProcessResultActionHandler = SessionResultActionHandler(appPresentationFactory.createAuthorization())

    /**
     * The result actions of the session's operations: the card results AuthorizationResultProcessor asks a screen for (the
     * virtual card order's progress, a card added to Google Pay or Apple Pay) need the session's cards; every other action is
     * mapped as the app's mapper maps it.
     */
    private inner class SessionResultActionHandler(
        private val appActions: ProcessResultActionHandler,
    ) : ProcessResultActionHandler {
        // Data-carrying actions are matched by type with is and read their fields; object actions
        // are matched by equality. The first matching branch wins. Each branch builds its screen
        // immediately, before the destination is returned, so a result screen never reuses an
        // earlier presenter. Any entity not listed falls to appActions, so adding a branch here
        // takes that action away from the app's mapping. Example: TransferRequestAction.Reject
        // yields BlikAction.Dashboard holding a new createBlikDashboardPresentation().
        override fun handleEntity(entity: Placeholder): AuthorizationDestination = when (entity) {
            is AuthorizationAction2.MakeVirtualCardOrder ->
                AuthorizationDestination.OpenOrderVirtualCardProgress(createVirtualCardOrderProgress(entity.response, entity.operationType))

            is AuthorizationAction2.AddCardToGooglePay ->
                AuthorizationDestination.MobilePaymentAction(createGooglePayAdd(entity.card, entity.response))

            is AuthorizationAction2.AddCardToApplePay ->
                AuthorizationDestination.MobilePaymentAction(createApplePayAdd(entity.card, entity.response))

            // The BLIK results' buttons to the limits (limit changed, payment over the limit), to a new cheque (a cheque
            // made or failed), to the BLIK settings (a setting changed or failed) and back to BLIK.
            AuthorizationAction2.TransferRequestAction.Ignore -> AuthorizationDestination.BlikAction.Limits(createBlikLimitsList())
            // The cheque form from createBlikChequesCreate is built without refreshPresentation,
            // unlike the limits list and the BLIK settings in the branches around it. So this
            // destination's screen has no refresher of its own.
            AuthorizationAction2.TransferRequestAction.Accept -> AuthorizationDestination.BlikAction.CreateCheque(createBlikChequesCreate())
            // Two actions from different families share this branch. TransferRequestAction.Unblock
            // and Target.Unblock both get a newly built, refreshed BLIK settings screen, and
            // neither carries data the screen would need.
            AuthorizationAction2.TransferRequestAction.Unblock, AuthorizationAction2.Target.Unblock -> AuthorizationDestination.BlikAction.Settings(createBlikSettingsPresentation())
            // The blocked numbers' result: "Zablokowane numery" opens them again.
            AuthorizationAction2.Target.Resume -> AuthorizationDestination.BlikAction.PhoneBlacklist(createBlikPhoneBlacklist())
            // The dashboard comes from this component's createBlikDashboardPresentation override,
            // the logged-in presenter, not the app factory's one. So a rejected request lands on
            // the session's BLIK state.
            AuthorizationAction2.TransferRequestAction.Reject -> AuthorizationDestination.BlikAction.Dashboard(createBlikDashboardPresentation())
            // A sent request's "Kolejna prośba": a new request's form.
            AuthorizationAction2.TransferRequestAction.Select -> AuthorizationDestination.BlikAction.TransferRequest(createBlikTransferRequest())
            // A created cheque's "Udostępnij czek": the system's share sheet with the cheque, as the active cheques share it.
            is AuthorizationAction2.TransferRequestAction.ShareCheque -> AuthorizationDestination.UseSystemShare(
                Translations.BlikTranslations.cheques.active.createShareMessage(
                    entity.cheque.expiryDate.toDateTimeText().createTextNode(),
                    MoneyOptionsMapper.toLabel(entity.cheque.totalCheckAmount ?: entity.cheque.amount),
                    entity.cheque.ticket.createTextNode(),
                ).toString(),
            )
            // A sent bill split's "Kolejna prośba": a new bill split's form.
            AuthorizationAction2.TransferRequestAction.Repeat -> AuthorizationDestination.BlikAction.ReceiptShare(createBlikReceiptPresenter())
            // A refused request's "Zablokuj nadawcę": the sender's number is blocked, then the block's result shows.
            is AuthorizationAction2.TransferRequestAction.BlockReceivedTransferRequestSender -> AuthorizationDestination.GuardedPresentationAction(GuardedTask {
                // This runs when the guarded task runs, not when the destination is created. The
                // phone number is checked first; if checkPhoneNumber throws, the exception leaves
                // the task and the result screen below is never built.
                repositories.blikStatusRepository.checkPhoneNumber(entity.phoneNumber)
                // The result reports a completed operation with a Unit value under the block
                // action for the same phone number. Because it goes through authorizationResult,
                // its buttons are mapped by this session's handler again.
                authorizationResult(FeatureAction.BlikAction.BlockReceivedTransferRequestSenderPhoneNumber(entity.phoneNumber), ConfirmationResult.CompletedResult(Unit))
            })
            // A joined promotion's "Przejdź do aktywnej promocji": the benefits programme's page, loaded anew.
            AuthorizationAction2.Resend -> AuthorizationDestination.OpenBenefitsProgram(createBenefitsProgramDetails())
            // A sent message's result: back to the messages' list.
            AuthorizationAction2.BackToMessages -> AuthorizationDestination.BackToMessagesList(createContactMessagesPresentation(null))

            // The parking activation's result button ("Przejdź do usługi") opens the parking; a started or stopped parking's one
            // its parking tab.
            AuthorizationAction2.HistoryAction.CollapseHistory -> AuthorizationDestination.ParkingAction.ParkingPresentation(createParkingPresentation(null))
            // Print and Export share one branch and open parking on its PARKING tab.
            // CollapseHistory above passes null and DeleteHistory below passes CARS, so each
            // history action fixes one tab.
            AuthorizationAction2.HistoryAction.Print, AuthorizationAction2.HistoryAction.Export ->
                AuthorizationDestination.ParkingAction.ParkingPresentation(createParkingPresentation(pl.dorlelor.square.app.feature.parking.domain.ParkingTab.PARKING))
            // A vehicle added or edited: its "OK" opens the parking on the vehicles' tab.
            AuthorizationAction2.HistoryAction.DeleteHistory ->
                AuthorizationDestination.ParkingAction.ParkingPresentation(createParkingPresentation(pl.dorlelor.square.app.feature.parking.domain.ParkingTab.CARS))

            // The exchange result's buttons: the exchange on its first tab ("Przejdź do kantoru"), another transaction on its form.
            Destinations.Entity.AuthorizedMarket -> AuthorizationDestination.OpenCurrencyExchange(createCurrencyExchangePresentation(null, null))
            // The tab is passed as a KClass, not an instance. createCurrencyExchangePresentation
            // forwards it with a null configuration to CurrencyExchangePresenter, which picks the
            // tab by that class.
            Destinations.Entity.Transaction ->
                AuthorizationDestination.OpenCurrencyExchange(createCurrencyExchangePresentation(ExchangeTabs.TabItem.TransactionFormTab::class, null))
            // The order's and the notification's results: "Nowe zlecenie" and "Nowe powiadomienie" open the exchange on their
            // tabs (where each is listed and a new one is made), "Przejdź do kantoru" on its first tab.
            AuthorizationAction2.StepAction.Start ->
                AuthorizationDestination.OpenCurrencyExchange(createCurrencyExchangePresentation(ExchangeTabs.TabItem.OrderTab::class, null))
            // Previous opens the exchange on NotificationTab, and Start above opens it on
            // OrderTab. Both pass a null configuration, so neither hands data to the form of its
            // tab.
            AuthorizationAction2.StepAction.Previous ->
                AuthorizationDestination.OpenCurrencyExchange(createCurrencyExchangePresentation(ExchangeTabs.TabItem.NotificationTab::class, null))
            // Next passes null for both tab and configuration, the same arguments as
            // AuthorizedMarket above. The two actions therefore reach the same starting state of
            // the exchange screen.
            AuthorizationAction2.StepAction.Next -> AuthorizationDestination.OpenCurrencyExchange(createCurrencyExchangePresentation(null, null))

            // The tickets activation's result button ("Przejdź do usługi") opens the tickets, on the purchase in the answer's city if it names one.
            AuthorizationAction2.Submit2 -> AuthorizationDestination.OpenTickets(createTicketsPresentation(TicketStatus.ACTIVE))
            is AuthorizationAction2.PurchaseTicket ->
                AuthorizationDestination.OpenPurchaseTicket(createTicketsPresentation(TicketStatus.ACTIVE), createDefault(entity.city?.id))
            // The highways results' button (activation, a vehicle added, edited or removed): the highways on their vehicles.
            AuthorizationAction2.ChoiceAction.ChooseAccount ->
                AuthorizationDestination.HighwaysAction.HighwaysPresentationOne(
                    createHighwaysPresentation(pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle.VehicleListSection::class),
                )
            // A trip paid: its "Przejdź do przejazdów" to the trips.
            pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction.ChoiceAction.Main ->
                AuthorizationDestination.HighwaysAction.HighwaysPresentationTwo(
                    createHighwaysPresentation(pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle.TripListSection::class),
                )

            // A bought gift card's "Przejdź do listy kart": the gift cards on their purchase history.
            AuthorizationAction2.Activate2 -> AuthorizationDestination.ReturnToGiftCards(
                createGiftCardsDashboard(pl.dorlelor.square.app.feature.giftCards.dashboard.DashboardTabs.TabItem.History::class),
            )
            // A deposit edit's result button ("Przejdź do lokaty") goes back to the deposit.
            AuthorizationAction2.Finish -> AuthorizationDestination.BackToDeposit
            // A created deposit's "Nowa lokata" where no form of its own follows (a transfer's offer): the offers on their section.
            is AuthorizationAction2.OfferHub -> AuthorizationDestination.ProposalHubAction(createProposalsHub(ProposalTabState(entity.section, false)))
            // A loan repayment's result button ("Przejdź do kredytu") goes back to the loan.
            AuthorizationAction2.Add -> AuthorizationDestination.BackToCredit
            // The standing order results' "Przejdź do listy zleceń" (added, edited, suspended, resumed, ended).
            AuthorizationAction2.Finish3 -> AuthorizationDestination.BackToStandingOrders
            // The statement settings' result: "Wróć do listy wyciągów".
            pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction.Select2 -> AuthorizationDestination.BackToBillings

            // The defined recipient results' buttons: another recipient of the same type, and back to the list.
            is AuthorizationAction2.AddNewRecipient -> AuthorizationDestination.AddRecipient(createRecipientAdd(RecipientFormState(type = entity.type)))
            // Remove returns to a newly built, refreshed defined recipients list. This is the last
            // session branch: every action not named above goes to else and through appActions
            // unchanged.
            AuthorizationAction2.ItemAction.Remove -> AuthorizationDestination.ReturnToDefinedRecipients(createDefinedRecipientsPresentation())

            else -> appActions.handleEntity(entity)
        }
    }

    /**
     * Built from the feature alone. No repository, refresher or factory reference is passed, so
     * the demo cannot open session screens through this component.
     */
    fun createDemoPresentation(feature: DemoModel.DemoFeature): DemoScreen = DemoPresenter(feature)

    /**
     * Built inside refreshPresentation. A refresh rebuilds the presenter through this lambda, so
     * each rebuild gets a new TransferPresenter.
     */
    fun createTransfersScreen(): TransfersView = refreshPresentation {
        // this@AppComponent is needed because a bare this inside the lambda is the refresher
        // receiver. That receiver goes in as the second argument.
        TransferPresenter(this@AppComponent, this)
    }

    /** The payments basket (the Payments tab's basket header, SessionComponent's basket screen). */
    /** The basket's details pager (BasketPresenter2): a page per waiting transfer, opened on the picked one. */
    fun createBasketDetails(
        payments: List<WaitingTransfersListResponse.TransferWaiting>,
        payment: WaitingTransfersListResponse.TransferWaiting,
    ): BasketDetailsScreen = PaymentBasketDetailsPresenter(payments.map(BasketMapper::mapPayment), payment, ValueSupplier { this })

    /** One page of the basket's details pager: the waiting transfer's rows, its edit screen and its delete. */
    fun createWaitingTransferDetails(payment: WaitingTransfersListResponse.TransferWaiting): BasketDetailsView =
        PaymentBasketItemPresenter(
            user,
            context,
            payment,
            RemoveBasketItemUseCase(repositories.transferFormRepository, eventBus),
            ValueSupplier { this },
        )

    /**
     * The basket is rebuilt through refreshPresentation. Its remove use case, the basket summary
     * it opens, and its edit summaries all use the session's transferFormRepository.
     */
    fun createPaymentsBasket(): BasketScreen = refreshPresentation {
        // The order of the arguments matters, since several share types. They are: load, remove,
        // identifier generator, fee prognosis over the consent repository, broadcaster, a supplier
        // of this factory, then the refresher.
        BasketPresenter2(
            LoadBasketUseCase(repositories.transferFormRepository),
            RemoveBasketItemUseCase(repositories.transferFormRepository, eventBus),
            object : NoArgUseCase<BasketIdentifierResponse?> {
                // execute is overridden so NoArgUseCase's invoke, which defaults to execute, has a
                // body; without an override the two defaults would call each other without end.
                // Each run asks the session client's transfersApi for a new identifier, and the
                // result may be null.
                override suspend fun execute() = sessionScope.session.sessionClient.transfersApi.generateBasketIdentifier()
            },
            BasketPrognoseFeeUseCase(repositories.consentRepository),
            eventBroadcaster,
            ValueSupplier { this@AppComponent },
            this,
        )
    }

    /**
     * The basket's summary (BasketPresenter2 builds it for the payments picked): proceeding sends them as one waiting
     * transfer, and its authorization result is the basket's (FeatureAction.PaymentsBasket, PaymentsBasketMapper).
     */
    fun createBasketSummary(
        payments: List<PaymentsBasket.PaymentBasketItem>,
        fees: PrognoseFeeAndTimeModel,
        basketId: BasketIdentifierResponse?,
    ): BasketSummaryScreen = BasketSummaryPresenter(
        payments,
        fees,
        basketId,
        { createResultFactory(FeatureAction.PaymentsBasket) },
        useCaseFactory.executeOperationUseCase,
        repositories.transferFormRepository,
    )

    /**
     * [type] is the tab class the screen opens on; null opens the first one.
     */
    override fun createCurrencyExchangePresentation(type: KClass<*>?, configuration: TransactionTabConfiguration?): CurrencyExchangeContract =
        CurrencyExchangePresenter(type, configuration, OwnerProvider(this))

    /**
     * useCaseFactory is asked for a new exchange rates use case on every call. context is nullable
     * and is handed through unchanged, so the table is built whether or not the caller has a
     * contract.
     */
    fun exchangeRatesTable(context: ExchangeRatesTableContract?): ExchangeRatesTableScreen =
        ExchangeRatesTablePresenter(context, useCaseFactory.getExchangeRatesUseCase())

    /**
     * The presenter takes the whole useCaseFactory rather than a single use case, and this factory
     * wrapped in OwnerProviderD. It is not refreshed.
     */
    fun createArchivedTicketsPresentation(): ArchivedTicketsScreen = ArchivedTicketsPresenter(OwnerProviderD(this), useCaseFactory)

    /**
     * No session dependency is passed. The tab items come from TabBarPresenter alone, so this
     * builder is the same for any session.
     */
    fun createTabBar(): TabBarItemsProvider = TabBarPresenter()

    /**
     * [cls] is the product tab the screen opens on; null opens the first one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createBillingsAndFeeStatementsPresentation(purchaseSelection: PurchaseSelection, cls: KClass<*>?): BillingsStatementsView =
        ProductListingPresenter(
            repositories.billingsAndStatementsRepository,
            purchaseSelection,
            this,
            cls as KClass<out BillingsTabs.TabItem>?
        )

    /**
     * The notifications are rebuilt through refreshPresentation. tag is passed last and may be
     * null; createNotificationsPresentation(null) in navigateToNotifications relies on that.
     */
    override fun createNotificationsPresentation(tag: String?): NotificationsScreen = refreshPresentation {
        // OwnerProviderD wraps this@AppComponent. The lambda's own receiver goes in as the
        // refresher, just before tag.
        NotificationBadgesPresenter(OwnerProviderD(this@AppComponent), repositories.notificationsRepository, eventBroadcaster, this, tag)
    }

    /**
     * The logged-in contact dashboard replaces the app factory's not-logged-in one.
     */
    override fun createContactDashboardPresentation(): DashboardView = LoggedInDashboardPresentation(
        navigationService = sessionScope.globalScope.navigationService,
        presentationFactory = this,
        segment = sessionScope.session.user.segment,
        eventRepository = sessionScope.globalScope.eventBusProvider.getGlobalEventBus(),
        getContactMessageCounterRepository = repositories.contactMessagesFlowSource,
        fastContactInfoSkeletonRepository = repositories.contactDashboardSummaryRepository,
    )

    /**
     * Only the schedule is passed, so this screen works from data the caller already holds. It
     * gets no repository and no factory.
     */
    override fun createInsuranceSchedulePresentation(schedule: Insurance.StandAlone.Schedule): InsuranceScheduleContract =
        ScheduleDetailsPresentation(schedule)

    /**
     * The first step's answers are carried into the second step, together with the wrapped factory
     * and the PEP survey repository. The first step's builder is createPepSurveyFirstStep.
     */
    override fun createPepSecondStepPresentation(pepQuestionnaireAnswers: PepQuestionnaireAnswers): PepSecondStepView =
        SecondStepPresenter(pepQuestionnaireAnswers, OwnerProviderD(this), repositories.pepSurveyRepository)

    /**
     * The return type is inferred as ScheduledTransfersPresenter. placeholder and formDataSource
     * pass through unchanged, with this factory last.
     */
    override fun createHistoryPagesPresentation(placeholder: Placeholder, formDataSource: FormDataSource) =
        ScheduledTransfersPresenter(placeholder, formDataSource, this)

    /**
     * The repayment gets the billings repository and this factory wrapped in FactoryProvider. The
     * credit schedule below gets it wrapped in OwnerProviderD instead.
     */
    override fun createCreditRepaymentPresentation(creditDetails: CreditDetails): RepaymentContract =
        CreditRepaymentPresenter(repositories.billingsAndStatementsRepository, FactoryProvider(this), creditDetails)

    /**
     * The schedule gets the credit details first and the credit repository second, with the
     * wrapped factory last. It is not refreshed.
     */
    override fun createCreditSchedulePresentation(creditDetails: CreditDetails): ScheduleContract =
        CreditSchedulePresenter(creditDetails, repositories.creditRepository, OwnerProviderD(this))

    /** The credits pager, opened on the chosen credit (the finances tab's credit tile). */
    fun createCreditPresentation(selection: IdentifiablePlaceholder?): CreditScreenContract = refreshPresentation {
        // CreditDetailsUseCase is built over both the credit repository and the default product
        // repository. selection may be null, and is passed before the factory and the refresher.
        CreditListPresenter(
            CreditDetailsUseCase(repositories.creditRepository, repositories.defaultProductRepository),
            selection,
            this@AppComponent,
            this,
        )
    }

    /**
     * One credit's page of the credits pager: its rows, actions and recent history; the default-product switch goes
     * through the credit repository.
     */
    override fun createCreditPresentation(creditDetails: CreditDetails): CreditContract = refreshPresentation {
        // One toggle is built per page build and captured by the anonymous use case below. Each
        // refreshed page therefore gets its own toggle over the credit and default product
        // repositories.
        val toggleDefault = ProductToggleUseCase(repositories.creditRepository, repositories.defaultProductRepository, eventBus)
        // historyPresenter is called inside this build, so every rebuild of the page makes a new
        // TransactionHistoryPresenter filtered to this credit.
        CreditDetailsPresenter(
            historyPresenter(HistoryFilter.creditFilter(creditDetails), Translations.CreditsTranslations.general.actionButtons.history),
            repositories.creditRepository,
            creditNameEventPublisher(),
            creditDetails,
            ValueSupplier { this@AppComponent },
            DefaultProductHolderFlowUseCase(repositories.defaultProductRepository),
            useCaseFactory.userBehaviourUseCase,
            object : ParamSuspendUseCase<CreditDetails, Boolean> {
                // Only invoke is overridden; execute's default forwards here, so both names run
                // the toggle with the given details. If neither were overridden, each default
                // would call the other without end.
                override suspend fun invoke(params: CreditDetails) = toggleDefault(params)
            },
            sessionScope.sessionComponent.getActionDispatcher(),
            eventBroadcaster,
            context,
            useCaseFactory.marketingBannerProvider,
        )
    }

    /**
     * The finances tab (SessionComponent, banners, transfers); [tab] opens that section, [clearStack] (after a card
     * was blocked) lets the cards open expanded.
     */
    fun newFinancePresenter(tab: FinanceScreenModel.FinanceTab? = null, clearStack: Boolean = false): FinanceScreen =
        refreshPresentation {
            // tab and clearStack are handed on as given. orderProduct() and markOnboardingSeen()
            // build new instances for this build only, so a refresh does not share them with the
            // previous page.
            FinancesPresenter(
                this@AppComponent,
                GetFinancesUseCase(repositories.financeRepository),
                repositories.proposalsHubRepository,
                useCaseFactory.userBehaviourUseCase,
                this,
                dateTimeProvider,
                orderProduct(),
                context,
                tab,
                clearStack,
                useCaseFactory.marketingBannerProvider,
                markOnboardingSeen(),
            )
        }

    /**
     * A new deposit from an offer (proposals hub, deposit recreation, bouncer): the offer's skeleton is loaded by
     * [depositCreateParams]'s offer id, slider label, ACRM offer id and source product.
     */
    override fun createDepositCreatePresentation(depositCreateParams: DepositCreateParams): DepositCreateScreen =
        refreshPresentation {
            // The use case is built from the params' offer id, label, extra info and the number of
            // the source account. The account number is null when the params carry none. The same
            // deposit repository goes to the use case and to the presenter.
            CreateDepositPresenter(
                depositCreateParams,
                CreateDepositUseCase(
                    depositCreateParams.idOffer,
                    depositCreateParams.label,
                    depositCreateParams.extraInfo,
                    depositCreateParams.accountNumber?.number,
                    repositories.billingsAndStatementsRepository,
                    repositories.depositRepository,
                    sessionScope.session.user,
                    context,
                ),
                repositories.depositRepository,
                this@AppComponent,
                dateTimeProvider,
                this,
                eventBus,
                context,
            )
        }

    /**
     * dateTimeProvider is read straight from sessionScope here, from the same source the private
     * getter further down reads. The list is not refreshed.
     */
    override fun createDocumentListPresentation() = DocumentListViewModel2(
        repositories.documentRepository,
        this,
        sessionScope.globalScope.systemDependencies.dateTimeProvider
    )

    /**
     * The detail screen gets the global session component's presentation use case, along with the
     * document, the document repository and this factory last.
     */
    override fun createDocumentDetailPresentation(document: Document2) = DocumentDetailPresenter(
        document,
        repositories.documentRepository,
        sessionScope.globalScope.sessionComponent.getPresentationUseCase(),
        this
    )

    /**
     * The spread screen gets the placeholder, the card API and the wrapped factory. It is not
     * refreshed.
     */
    override fun createSpreadPresentation(placeholder: Placeholder): SpreadScreen =
        SpreadPresenter(placeholder, repositories.cardApi, OwnerProviderD(this))

    /**
     * Built from the position and this factory only; no repository is passed.
     */
    override fun createTransactionHistoryPagesPresentation(transactionPosition: TransactionPosition): HistoryPage =
        HistoryPresenter(transactionPosition, this)

    /**
     * The summary, card type and offer go straight through. The PIN step that follows the summary
     * is built by createVirtualCardPinSetup with the same summary and offer.
     */
    override fun createVirtualCardSummaryPresentation(
        productSummary: VirtualCardProductSummary,
        cardType: CardType,
        offerProposal: OfferProposal,
    ): VirtualCardSummaryView = VirtualCardSummaryPresenter(productSummary, cardType, offerProposal, this)

    /** The virtual card's PIN step after its summary (the summary's Proceed); the order is authorized as MakeVirtualCardOrder. */
    fun createVirtualCardPinSetup(virtualCardSummary: VirtualCardProductSummary, offerProposal: OfferProposal): VirtualCardPinSetupScreen =
        VirtualCardPinSetupPresenter(
            virtualCardSummary,
            offerProposal,
            repositories.cardRepository,
            ValueSupplier { createAuthorization(FeatureAction.AddCardAction.MakeVirtualCardOrder(virtualCardSummary.cardType, virtualCardSummary.product)) },
            this,
        )

    /**
     * The password change model goes in with this factory; the type picker gets no repository of
     * its own.
     */
    override fun createMobilePasswordTypePickerPresentation(passwordChange: PasswordChangeProcessModel) =
        TypePickerPresenter(passwordChange, this)

    /**
     * Built without refreshPresentation and with named arguments, so the order of
     * HeaderBarPresenter's parameters does not matter here. user and context are taken at build
     * time.
     */
    fun createHeaderBarPresentation(): HeaderBarView = HeaderBarPresenter(
        notificationsCounterUseCase = useCaseFactory.getNotificationCountersUseCase(),
        sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
        getinPhoneRepository = repositories.getinPhoneRepository,
        fastContactInfoSkeletonRepository = repositories.contactDashboardSummaryRepository,
        newContactMessageUseCase = useCaseFactory.getUpdateMessageCounterUseCase(),
        getContactMessageCounterRepository = repositories.contactMessagesFlowSource,
        eventBroadcast = eventBroadcaster,
        currentContext = context,
        user = sessionScope.session.user,
    )

    /**
     * The card screen is refreshed and preselected by credit contract id. createCardDetails below
     * refreshes by card id instead.
     */
    fun createCreditCardDetails(creditContractId: String): CardScreen = refreshPresentation {
        // OwnerProviderD needs this@AppComponent because inside the lambda this is the refresher,
        // which is passed last.
        PreselectedCardByContractIdPresentation(creditContractId, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
    }

    /** A change of a card (its id the refresh's parameter) rebuilds the list preselected on that card. */
    fun createCardDetails(card: IdentifiablePlaceholder): CardScreen = refreshPresentation(card.id) { id ->
        PreselectedCardByIdPresentation(id, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
    }

    /**
     * The first PEP step gets the global session component's event bus repository and the PEP
     * survey repository. Its answers lead to createPepSecondStepPresentation.
     */
    fun createPepSurveyFirstStep(): PepSurveyFirstStepPresenter = FirstStepPresenter(
        OwnerProviderD(this),
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        repositories.pepSurveyRepository,
    )

    /**
     * ProfilePresentation takes only this factory; no repository or session value is handed to it
     * here.
     */
    fun createUserProfile(): ProfileView = ProfilePresentation(this)

    /** The profile's context tab: the session user's contexts; the session scope keeps the favourite one. */
    fun createUserProfileContext(): ProfileContextHost = ContextPresenter(
        sessionScope.globalScope.configuration,
        context,
        sessionScope.globalScope.systemDependencies.deviceInformation.osVersion,
        sessionScope.globalScope.configuration.appVersion,
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        repositories.appRepositoryFactory.mobileProfileRepository,
        repositories.userSettingsRepository,
        repositories.settingsRepository,
        sessionScope.coroutineScope,
        sessionScope,
        this,
    )

    /**
     * Built from an Insurance that is already loaded. The overload below takes only its id;
     * otherwise the named arguments are the same.
     */
    override fun createInsuranceDetailsPresentation(insurance: Insurance): InsuranceDetailsContract =
        InsuranceDetailsPresentation(
            presentationFactory = FactoryProvider(this),
            sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
            insurance = insurance,
            insurancesRepository = repositories.insuranceRepository,
            dateTimeProvider = sessionScope.globalScope.systemDependencies.dateTimeProvider,
        )

    /**
     * Same as the overload above, with insuranceId in place of the insurance. The named arguments
     * keep the two calls aligned slot for slot.
     */
    override fun createInsuranceDetailsForIdPresentation(insuranceId: String): InsuranceDetailsContract =
        InsuranceDetailsPresentation(
            presentationFactory = FactoryProvider(this),
            sendUserBehaviour = useCaseFactory.userBehaviourUseCase,
            insuranceId = insuranceId,
            insurancesRepository = repositories.insuranceRepository,
            dateTimeProvider = sessionScope.globalScope.systemDependencies.dateTimeProvider,
        )

    /**
     * Only the deposit details and this factory are passed. The offers that replace an extended
     * deposit are built by createDepositRecreation.
     */
    override fun createDepositExtendPresentation(depositDetails: DepositDetails): DepositExtendScreen =
        DepositExtendPresenter(depositDetails, this)

    /** The offers that replace a deposit being extended or broken ([action]), under the screen's [title]. */
    fun createDepositRecreation(title: RichText, action: DepositAction, details: DepositDetails): DepositRecreateScreen =
        DepositRecreatePresenter(repositories.proposalsHubRepository, title, action, details, this)

    /**
     * Breaking [depositDetails]: its form is loaded with the accounts the money can go back to, the limits are checked
     * before the authorized termination, whose result is the deposit's termination.
     */
    /**
     * One deposit's page of the deposits pager: its details and their actions (the default-product switch goes through
     * the deposit repository).
     */
    fun createDepositDetailsPresentation(deposit: DepositDetails): DepositDetailsScreen = refreshPresentation {
        // A toggle over the deposit and default product repositories, built once per page build
        // and captured by the anonymous use case below.
        val toggleDefault = ProductToggleUseCase(repositories.depositRepository, repositories.defaultProductRepository, eventBus)
        // The same deposit goes to both presenters. DepositDetailsPresenter3 wraps
        // DepositDetailsPresenter2, which holds the deposit repository, the event publisher, the
        // toggle and the action dispatcher.
        DepositDetailsPresenter3(
            deposit,
            DepositDetailsPresenter2(
                deposit,
                this@AppComponent,
                repositories.depositRepository,
                EventPublishUseCase(eventBus),
                object : ParamSuspendUseCase<DepositDetails, Boolean> {
                    // invoke is overridden so execute's default reaches the toggle. Without an
                    // override the two defaults of ParamSuspendUseCase would call each other.
                    override suspend fun invoke(params: DepositDetails) = toggleDefault(params)
                },
                sessionScope.sessionComponent.getActionDispatcher(),
            ),
            dateTimeProvider,
            eventBroadcaster,
            DefaultProductHolderFlowUseCase(repositories.defaultProductRepository),
            useCaseFactory.marketingBannerProvider,
            context,
        )
    }

    /**
     * The termination is refreshed. Its result factory is a lambda over the termination data, so
     * the authorization component is made only when the presenter passes that data.
     */
    override fun createDepositTerminationPresentation(depositDetails: DepositDetails): DepositTerminationScreen =
        refreshPresentation {
            // The check, delete and load use cases each get their repositories here; the delete
            // one also gets useCaseFactory.postprocessor. The proposals repository is passed last.
            DepositTerminationPresenter(
                depositDetails,
                this@AppComponent,
                CheckDepositUseCase(repositories.depositRepository),
                DeleteDepositUseCase(repositories.depositRepository, useCaseFactory.postprocessor),
                { data -> createResultFactory(FeatureAction.DepositAction.Termination(data)) },
                LoadDepositDataUseCase(repositories.billingsAndStatementsRepository, sessionScope.session.user, context),
                repositories.proposalsHubRepository,
            )
        }

    /**
     * This is a getter, not a stored value: each read goes through sessionScope.globalScope again,
     * so a screen built later gets whatever provider the scope holds then.
     */
    private val dateTimeProvider get() = sessionScope.globalScope.systemDependencies.dateTimeProvider

    /**
     * Also a getter. Every presenter built here gets the global event bus as the provider returns
     * it at build time.
     */
    private val eventBus get() = sessionScope.globalScope.eventBusProvider.getGlobalEventBus()

    /**
     * Takes (card, request) so it can be passed as ::cardChangeResultFactory wherever a presenter
     * expects that two-argument function. The EditCard action built here carries no list title.
     */
    private fun cardChangeResultFactory(card: Card, request: CardsChangeRequest) =
        createResultFactory(FeatureAction.CardAction.EditCard(card, request))

    /** A page's recent history: the operations [params] picks (narrowed by [filters]), under [title]. */
    private fun historyPresenter(params: HistoryFilter, title: RichText, filters: TransactionHistoryRequest.Filters? = null) =
        TransactionHistoryPresenter(
            dateTimeProvider,
            TransactionHistoryFetchUseCase(repositories.historyRepository, context),
            params,
            filters,
            title,
            repositories.proposalsHubRepository,
            this,
        )

    /** A card page's actions on [card]: [changeResult] gives a card change's result; [history] is the page's history. */
    private fun cardActionHandler(
        card: Card?,
        changeResult: (CardsChangeRequest) -> ProcessResultMapper,
        history: TransactionHistoryPresenter,
        onCardForAgreementSelected: (IdentifiablePlaceholder) -> Unit = {},
    ) = CardActionHandlerImpl(
        card,
        ValueSupplier { this },
        changeResult,
        sessionScope.sessionComponent.getActionDispatcher(),
        useCaseFactory.editCardUseCase,
        ProductToggleUseCase(repositories.cardRepository, repositories.defaultProductRepository, eventBus),
        onCardForAgreementSelected,
        history,
        orderProduct(),
        repositories.loyaltyProgramRepository,
    )

    /**
     * The unchecked cast only changes the static type. A null stateHolder passes the cast and goes
     * to refreshPresentation as a null observable.
     */
    override fun createAccountListPresentation(entryModel: AccountListEntryModel, stateHolder: StateHolder<*>?): AccountScreen =
        refreshPresentation(observable = stateHolder as StateHolder<Any>?) {
            // The list gets this@AppComponent for navigation and the lambda's refresher as a
            // separate argument, before the entry model.
            AccountListPresentation(
                this@AppComponent,
                LoadSelectedAccountUseCase(repositories.accountRepository, repositories.defaultProductRepository),
                this,
                entryModel,
            )
        }

    /**
     * One account's page of the account pager (AccountListPresentation): its sections, the money box, safe and savings
     * goal actions, and its recent history. The pager's accounts are the details the account repository loaded, hence the
     * cast. isScrollToSavings is not read by the page.
     */
    fun createAccountScreen(
        selectedAccount: Account,
        accountDetails: AccountsWithDetails,
        onInteraction: (AccountAction.ShowAccountDetail) -> Unit,
        isScrollToSavings: Boolean = false,
    ): AccountView = refreshPresentation {
        // Throws ClassCastException when selectedAccount is not an AccountDetails, before any
        // history or presenter is built.
        val account = selectedAccount as AccountDetails
        // The history is built first so that the same history presenter instance is handed to
        // AccountPresenter below.
        val history = historyPresenter(HistoryFilter.accountFilter(account), Translations.AccountTranslations.current.actions.history)
        // The page's use cases are built here, one per action. The money box and limit use cases
        // use the card repository; the toggle, safe and savings goal ones use the account
        // repository.
        AccountPresenter(
            account,
            accountDetails,
            context,
            this@AppComponent,
            EnableMoneyBoxUseCase(repositories.cardRepository),
            object : ParamSuspendUseCase<Card.RelatedDebitCard, AccountDetails> {
                // execute is overridden so invoke's default reaches it. It asks the card
                // repository for the related debit card's details, using the account captured
                // above.
                override suspend fun execute(params: Card.RelatedDebitCard) = repositories.cardRepository.getDebitCardDetails(account, params)
            },
            CardLimitUpdateUseCase(repositories.cardRepository),
            ProductToggleUseCase(repositories.accountRepository, repositories.defaultProductRepository, eventBus),
            EditSafeUseCase(repositories.accountRepository),
            DefaultProductHolderFlowUseCase(repositories.defaultProductRepository),
            StandingOrdersDetailsUseCase(repositories.standingOrdersRepository),
            UpdateSavingsGoalAmountUseCase(repositories.accountRepository),
            UpdateSavingsGoalDateUseCase(repositories.accountRepository),
            eventBroadcaster,
            history,
            onInteraction,
            EventPublishUseCase(eventBus),
            repositories.accountRepository,
            orderProduct(),
            sessionScope.getUserProfile(),
            context.isBusiness,
            useCaseFactory.marketingBannerProvider,
        )
    }

    /** Removing a company proxy from the account (the account page's proxy item): its summary, then the authorization. */
    fun createAuthorizationPresentation(account: AccountDetails, companyProxy: CompanyProxy): SummaryPresenter = DeleteProxyPresenter(
        account,
        companyProxy,
        ValueSupplier { createResultFactory(FeatureAction.DeleteProxy(account.accountName, companyProxy.id)) },
        useCaseFactory.executeOperationUseCase,
        repositories.accountRepository,
    )

    /**
     * The summary's result is FeatureAction.Init, built lazily through the lambda when the
     * presenter asks.
     */
    override fun createBillingsSummaryPresentation(settingsRequest: BillingsAndFeeStatementsSettingsRequest): SummaryPresenter =
        BillingsSummaryPresenter(
            settingsRequest,
            { createResultFactory(FeatureAction.Init) },
            repositories.billingsAndStatementsSummaryRepository,
            useCaseFactory.executeOperationUseCase,
        )

    /**
     * The blockades use case gets the history repository. titledValue and the date provider pass
     * through unchanged, with this factory first.
     */
    override fun createBlockadesPresentation(titledValue: TitledValue): BlockadesHistoryView =
        BlockadesPresenter(this, TransactionBlockadesUseCase(repositories.historyRepository), titledValue, dateTimeProvider)

    /**
     * The limits, PIN and activation presenters have the same shape: the card,
     * ::cardChangeResultFactory and the edit card use case.
     */
    override fun createChangeLimitsPresentation(card: Card): CardChangeLimitsView =
        ChangeLimitsPresenter(card, ::cardChangeResultFactory, useCaseFactory.editCardUseCase)

    /**
     * Same as the limits screen above. A PIN change's result is EditCard for this card and the
     * request the presenter passes.
     */
    override fun createChangePinPresentation(card: Card): CardChangePinView =
        ChangePinPresenter(card, ::cardChangeResultFactory, useCaseFactory.editCardUseCase)

    /**
     * Same again. An activation's result is also EditCard, built when the presenter passes its
     * request.
     */
    override fun createActivationPresentation(card: Card): CardActivationView =
        ActivationPresenter(card, ::cardChangeResultFactory, useCaseFactory.editCardUseCase)

    /**
     * The placeholder's id is the refresh parameter and is handed back to the lambda as id. It is
     * null when no placeholder is given, as from createCardDetailsPresentation's null state holder
     * path. stateHolder is cast the same way as in the account list.
     */
    override fun createDebitCardListPresentation(stateHolder: StateHolder<*>?, identifiablePlaceholder: IdentifiablePlaceholder?): CardScreen =
        refreshPresentation(identifiablePlaceholder?.id, stateHolder as StateHolder<Any>?) { id ->
            DebitCardListPresenter(id, repositories.cardRepository, { this@AppComponent }, this)
        }

    /**
     * One debit card's page of the debit card pager: its sections, its actions (the card handler on
     * this factory), its recent history and its loyalty program.
     */
    override fun createDebitCardPresentation(debitCard: Card.DebitCard): DebitCardView = refreshPresentation {
        // The history is selected twice: by the card filter and by Filters naming this card. Both
        // the filter and the request's card ids point at the same card.
        val history = historyPresenter(
            HistoryFilter.cardFilter(debitCard),
            Translations.CardTranslations.debit.historyTitle,
            TransactionHistoryRequest.Filters(cardIds = listOf(debitCard)),
        )
        // One holder is shared by the presenter and the sections factory. get() is read once,
        // here, so the sections factory sees the default product as it is at build time.
        val defaultProduct = DefaultProductHolderFlowUseCase(repositories.defaultProductRepository)
        // The same history instance goes to the presenter and to the card action handler. The
        // handler's change results are built for this debit card.
        DebitCardPresenter(
            debitCard,
            eventBroadcaster,
            defaultProduct,
            history,
            cardActionHandler(debitCard, { request -> cardChangeResultFactory(debitCard, request) }, history),
            DebitCardMapper(
                DebitCardSectionsFactory(defaultProduct.get()),
                PlatformPaymentsStateBuilder(CardActionResolver(sessionScope.globalScope.systemDependencies.deviceInformation, card = debitCard)),
                useCaseFactory.marketingBannerProvider,
            ),
            CardLoyaltyProgramProvider(debitCard, repositories.loyaltyProgramRepository),
            this,
        )
    }

    /**
     * A credit card's automatic repayment (the card page's automatic repayment row): the repayment options as percentages
     * of the debt, kept by the bank each cycle.
     */
    override fun createRepaymentPresentation(repaymentAction: RepaymentAction): RepaymentScreen =
        createRepaymentScreen(repaymentAction, Translations.CardTranslations.automaticRepayment.screenTitle, cyclingEnabled = true)

    /** A credit card's one-off repayment (the card page's repayment action and the payment-date notification). */
    override fun createRepaymentDetailsPresentation(repaymentAction: RepaymentAction): RepaymentScreen =
        createRepaymentScreen(repaymentAction, Translations.CardTranslations.repayment.screenTitle, cyclingEnabled = false)

    /** The automatic repayment offered on a card repayment's result screen (the authorization result mapper's CardRepayment). */
    fun createCardRepaymentPresentation(source: RepaymentSource): RepaymentScreen = createRepaymentPresentation(source)

    /**
     * Shared by the automatic and the one-off repayment. Only the header and cyclingEnabled
     * differ: true for the automatic one, false for the one-off.
     */
    private fun createRepaymentScreen(repaymentAction: RepaymentAction, header: RichText, cyclingEnabled: Boolean) =
        RepaymentPresenter2(
            header,
            repaymentAction,
            repositories.billingsAndStatementsRepository,
            ValueSupplier { this },
            repositories.cardApi,
            repositories.proposalsHubRepository,
            sessionScope.session.sessionClient.transfersApi,
            dateTimeProvider,
            orderProduct(),
            cyclingEnabled,
            eventBus,
        )

    /** The summary of a credit card repayment the repayment screen built; proceeding runs the repayment. */
    @Suppress("UNCHECKED_CAST")
    fun createCardRepaymentSummary(summaryModel: CardRepaymentSummaryModel): SummaryPresenter =
        CreditCardRepaymentPresenter(
            summaryModel,
            CreditCardRepaymentUseCase(repositories.cardApi) as ParamSuspendUseCase<CreditCardRepaymentUseCaseParams, Any>,
            EventPublishUseCase(eventBus),
            createAuthPresenter(),
        )

    /**
     * One credit card contract's page of the credit card pager: its sections (with the agreement's other cards, [list]), its
     * actions (the card handler on this factory; picking another card of the agreement calls [callback], which moves the
     * pager), its recent history and its card's loyalty program.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createCreditPresentation(creditCardContract: CreditCardContract, list: List<*>, callback: Function1<*, *>): CreditCardView =
        refreshPresentation {
            // card may be null for a contract without a card; the page is still built, and the
            // handlers below cope with that.
            val card = creditCardContract.card
            // listOfNotNull gives an empty card list when card is null, so the history request
            // then names no card.
            val history = historyPresenter(
                HistoryFilter.creditCardFilter(creditCardContract),
                Translations.CardTranslations.credit.historyTitle,
                TransactionHistoryRequest.Filters(cardIds = listOfNotNull(card)),
            )
            // One holder is shared by the presenter and the sections factory of
            // CreditCardScreenMapper, and it is read once with get().
            val defaultProduct = DefaultProductHolderFlowUseCase(repositories.defaultProductRepository)
            // card?.id is null when this contract has no card. The filter then compares each
            // card's id with null and keeps every card of the list. The unchecked list cast throws
            // only when an element is read as the wrong type.
            CreditCardDetailPresentation(
                creditCardContract,
                eventBroadcaster,
                defaultProduct,
                // The pager hands every credit card contract; the page lists the cards of the others.
                (list as List<CreditCardContract>).mapNotNull { it.card }.filter { it.id != card?.id },
                history,
                // Card operations are offered only on a contract that has its card.
                cardActionHandler(
                    card,
                    { request -> cardChangeResultFactory(requireNotNull(card), request) },
                    history,
                    callback as (IdentifiablePlaceholder) -> Unit,
                ),
                CreditCardScreenMapper(
                    DebitCardSectionsFactory(defaultProduct.get()),
                    PlatformPaymentsStateBuilder(CardActionResolver(sessionScope.globalScope.systemDependencies.deviceInformation, card = card)),
                    useCaseFactory.marketingBannerProvider,
                ),
                CardLoyaltyProgramProvider(card, repositories.loyaltyProgramRepository),
                this,
            )
        }

    /**
     * The operation is passed before the card, while the other card presenters here take the card
     * first.
     */
    override fun createCardOperationPresentation(card: Card, operation: CardsChangeRequest.Operation): CardAuthorizationPresenter =
        CardAuthorizationPresenter(operation, card, ::cardChangeResultFactory, useCaseFactory.editCardUseCase)

    /**
     * A generic details module titled with the spread transaction details title, whatever the
     * placeholder holds.
     */
    override fun createCommonDetailsPresentation(placeholder: Placeholder): DetailsScreen =
        TransactionDetailsModulePresentation(placeholder, Translations.CardTranslations.spreadTransactionDetails.screenTitle)

    /**
     * Preselection by card id. The unchecked cast lets a null stateHolder through as a null
     * observable; createCardPresentationById relies on that.
     */
    override fun createCreditCardListByCardIdPresentation(stateHolder: StateHolder<*>?, cardId: String): CardScreen =
        refreshPresentation(observable = stateHolder as StateHolder<Any>?) {
            // OwnerProviderD wraps this@AppComponent, and the lambda's refresher is passed last.
            PreselectedCardByIdPresentation(cardId, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
        }

    /**
     * Preselection by contract id; otherwise the same as the card id screen above.
     */
    override fun createCreditCardListByContractIdPresentation(stateHolder: StateHolder<*>?, contractId: String): CardScreen =
        refreshPresentation(observable = stateHolder as StateHolder<Any>?) {
            // Same wiring as the card id screen; only the id's meaning differs.
            PreselectedCardByContractIdPresentation(contractId, repositories.cardApi, OwnerProviderD(this@AppComponent), this)
        }

    /**
     * The result is Spreadable for the same summary model, built through the lambda when asked.
     */
    override fun createCardSummaryPresentation(spreadableSummaryModel: SpreadableSummaryModel): SummaryPresenter =
        SpreadSummaryViewModel(
            spreadableSummaryModel,
            repositories.cardApi,
            { createResultFactory(FeatureAction.CardAction.Spreadable(spreadableSummaryModel)) },
        )

    /**
     * Each deposit edit gets its own DepositOption, and the result factory built for that option.
     */
    override fun createDepositSelectAccountPresentation(depositDetails: DepositDetails): SelectAccountScreen =
        PayInterestAccountEdit(
            depositDetails,
            repositories.billingsAndStatementsRepository,
            useCaseFactory.depositEditUseCase,
            depositEditResultFactory(DepositOption.PAY_INTEREST_ACCOUNT),
        )

    /**
     * Same as above with MONEY_BACK_ACCOUNT; the edit use case is the same one from
     * useCaseFactory.
     */
    override fun createDepositSelectAccountForTermPresentation(depositDetails: DepositDetails): SelectAccountScreen =
        MoneyBackAccountEdit(
            depositDetails,
            repositories.billingsAndStatementsRepository,
            useCaseFactory.depositEditUseCase,
            depositEditResultFactory(DepositOption.MONEY_BACK_ACCOUNT),
        )

    /**
     * The renewal option edit takes its arguments in a different order from the account edits: the
     * result factory comes before the billings repository.
     */
    override fun createDepositRenewalOptionPresentation(depositDetails: DepositDetails): RenewalOptionScreen =
        RenewalOptionsViewModel(
            depositDetails,
            useCaseFactory.depositEditUseCase,
            depositEditResultFactory(DepositOption.RENEWAL_OPTION),
            repositories.billingsAndStatementsRepository,
        )

    /**
     * The interest payment frequency edit gets no billings repository, unlike the three edits
     * above.
     */
    override fun createDepositInterestPaymentFrequencyPresentation(depositDetails: DepositDetails): InterestPaymentFrequencyScreen =
        InterestPaymentFrequencyPresenter(
            depositDetails,
            useCaseFactory.depositEditUseCase,
            depositEditResultFactory(DepositOption.INTEREST_PAYMENT_FREQUENCY),
        )

    /**
     * Returns a two-argument lambda. EditDeposit for the option is built only when the edit
     * presenter passes the details and the request. Example: for RENEWAL_OPTION the result is
     * EditDeposit(details, request, RENEWAL_OPTION).
     */
    private fun depositEditResultFactory(option: DepositOption) = { details: DepositDetails, request: DepositEditRequest ->
        createResultFactory(FeatureAction.DepositAction.EditDeposit(details, request, option))
    }

    /**
     * onFiltersChanged must not be null: the cast to a non-null function type throws on null, and
     * it does not check the function's parameter types.
     */
    override fun createDocumentFiltersPresentation(filter: DocumentFilters, onFiltersChanged: Function1<*, *>?): FiltersScreen =
        DocumentListPresenter(dateTimeProvider, filter, onFiltersChanged as (DocumentFilters) -> Unit)

    /**
     * The pages are built from the params and this factory, without a refresher.
     */
    override fun createDocumentPagesPresentation(params: DocumentPages): DocumentPagesView =
        DocumentPagesPresenter(params, this)

    /**
     * onButtonClick is wrapped in a SupplierUseCase, so the presenter can run it as a use case.
     */
    override fun createRateAppPresentation(onButtonClick: () -> Unit): FeedbackRateScreen =
        RateFeedbackPresenter(
            object : SupplierUseCase<Unit> {
                // get runs the callback each time it is called; SupplierUseCase's invoke forwards
                // here.
                override fun get() = onButtonClick()
            },
            repositories.appRepositoryFactory.appStoreRepository,
            this,
        )

    /**
     * stateHolder must not be null, since the cast targets a non-null type. The dateTimeProvider
     * parameter shadows the private getter, so the caller's provider is the one used.
     */
    override fun createHistoryFiltersPresentation(
        stateHolder: StateHolder<*>?,
        getHistorySkeletonResponse: GetHistorySkeletonResponse,
        dateTimeProvider: DateTimeProvider,
    ): HistoryFiltersView =
        HistoryFiltersViewModel(stateHolder as StateHolder<TransactionHistoryRequest>, getHistorySkeletonResponse, dateTimeProvider)

    /**
     * The item form of the details: DetailsItemParams wraps the history item.
     * createTransactionDetails further down gives the id form over the same repository.
     */
    override fun createTransactionDetailsPresentation(historyItem: Transaction.HistoryItem): TransactionDetailsView =
        HistoryDetailsPresenter(
            DetailsParams.DetailsItemParams(historyItem),
            repositories.historyRepository,
            this,
            BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this),
        )

    /**
     * The installment list gets the card API and this factory through FactoryProvider.
     */
    override fun createCardInstallmentsPresentation(creditCardContract: CreditCardContract): InstallmentsView =
        InstallmentListPresenter(creditCardContract, repositories.cardApi, FactoryProvider(this))

    /**
     * The agreement type is fixed to GOOGLE_PAY. The platform pay repository is cast to
     * PlatformPayGateway, which throws ClassCastException if it is not one.
     */
    override fun createCardAgreementPresentation(card: Card): AgreementPresenter =
        CardAgreementPresenter(
            card,
            AgreementType.GOOGLE_PAY,
            useCaseFactory.getAgreementsUseCase,
            repositories.cardRepository,
            { this },
            { createResultFactory(FeatureAction.AddCardAction.AddToGooglePayAgreementStep(card)) },
            repositories.appRepositoryFactory.platformPay as PlatformPayGateway,
        )

    /**
     * cardConfig may be null, as from createMulticurrencyPresentation. The trailing lambda adds
     * the list title to EditCard, which cardChangeResultFactory does not.
     */
    override fun createMulticurrencyServicePresentation(cardConfig: MulticurrencyCardConfig?): MultiCurrencyView =
        MulticurrencyCardsPresenter(
            cardConfig,
            repositories.cardRepository,
            MultiCurrencyCardsUseCase(repositories.cardRepository),
            useCaseFactory.editCardUseCase,
        ) { card, request, listTitle ->
            createResultFactory(FeatureAction.CardAction.EditCard(card, request, listTitle))
        }

    /** The paying account's change (the settings' "Zmień"): the account step alone. */
    override fun createParkingAgreementPresentation(): AgreementPresenter =
        parkingAccountPicker(ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT)

    /**
     * The list and the details are the same agreement presenter.
     */
    override fun createParkingAgreementListPresentation(): AgreementPresenter = createParkingAgreementDetailsPresentation()

    /**
     * ParkingAgreementPresenter gets the agreements use case, the wrapped factory and the
     * signature repository. Its next step comes from createNextPresentation.
     */
    override fun createParkingAgreementDetailsPresentation(): AgreementPresenter =
        ParkingAgreementPresenter(useCaseFactory.getAgreementsUseCase, OwnerProviderD(this), repositories.agreementSignatureRepository)

    /**
     * stateHasData passes through unchanged, together with the parking repository and the
     * session's event bus repository.
     */
    override fun createParkingSettingsPresentation(stateHasData: Boolean): SettingsScreen =
        ParkingSettingsPresenter(repositories.parkingRepository, stateHasData, sessionScope.globalScope.sessionComponent.getEventBusRepository())

    /**
     * vehicleResponse == null marks a new vehicle. With no response, EditVehicle(true) is built;
     * with one, EditVehicle(false).
     */
    override fun createParkingVehicleDetailsPresentation(stateHasData: Boolean, vehicleResponse: VehicleResponse?): VehicleDetailsScreen2 =
        VehicleDetailsViewModel(
            stateHasData,
            vehicleResponse,
            repositories.parkingRepository,
            { createResultFactory(FeatureAction.ParkingAction.EditVehicle(vehicleResponse == null)) },
            eventBus,
        )

    /**
     * The lambda takes whatever FeatureAction the presenter passes, so the result follows the
     * action the presenter sends.
     */
    override fun createAuthorizationMethodChangePresentation(
        authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
    ): ChangeAuthorizationMethodDependencies =
        AuthorizationMethodChangePresenter(authorization, repositories.settingsRepository) { action: FeatureAction ->
            createResultFactory(action)
        }

    /**
     * createResultFactory is called now, not inside a lambda, so the authorization component
     * exists as soon as the screen is built.
     */
    override fun createConsentRevokePresentation(entry: ConsentRevokeEntryModel): RevokeConsentDependencies =
        ConsentRevokeViewModel(
            entry,
            repositories.consentRepository,
            dateTimeProvider,
            createResultFactory(FeatureAction.SecurityAction.ConsentRevoke(entry.consent, entry.consentType, entry.direction)),
        )

    /**
     * The password change's result carries its authorization type, taken from the same model the
     * screen gets.
     */
    override fun createMobilePasswordDefinePresentation(passwordChange: PasswordChangeProcessModel): DefineMobilePasswordView =
        PasswordDefineViewModel(
            passwordChange,
            repositories.settingsRepository,
            useCaseFactory.executeOperationUseCase,
        ) { createResultFactory(FeatureAction.SecurityAction.ChangePassword(passwordChange.authorizationType)) }

    /**
     * Only the history details, this factory and the date provider are passed.
     */
    override fun createConsentHistoryDetailsPresentation(
        historyDetailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    ): ConsentDetailsDependencies = ConsentDetailsPresenter(this, historyDetailsResponse, dateTimeProvider)

    /**
     * ChangeChannelStatus is built with the type and status this screen opened with, not any
     * status chosen later.
     */
    override fun createChannelStatusPresentation(channelType: ChannelType, channelStatus: ChannelStatus): ChannelStatusDependencies =
        ChannelStatusPresenter(channelType, channelStatus, repositories.settingsRepository) {
            // Built when the presenter asks, from the captured arguments.
            createResultFactory(FeatureAction.SecurityAction.ChangeChannelStatus(channelType, channelStatus))
        }

    /**
     * The list is refreshed, and its paging use case is built with the same request as the
     * presenter.
     */
    override fun createStandingOrderListPresentation(standingOrdersDetailsRequest: StandingOrdersDetailsRequest): StandingOrderListView =
        refreshPresentation {
            // The removal result is OrderAction.Remove whichever order is removed.
            StandingOrdersListPresenter(
                standingOrdersDetailsRequest,
                StandingOrdersDetailsPagingUseCase(repositories.standingOrdersRepository, standingOrdersDetailsRequest),
                this@AppComponent,
                { createResultFactory(FeatureAction.OrderAction.Remove) },
                useCaseFactory.executeOperationUseCase,
                this,
                repositories.standingOrdersRepository,
            )
        }

    /**
     * The history use case factory comes from useCaseFactory, the same one the transaction history
     * screens get.
     */
    override fun createStandingOrderHistoryPresentation(item: StandingOrdersDetails.Item): StandingOrderHistoryView =
        StandingOrdersHistoryPresenter(item, useCaseFactory.transactionHistoryUseCaseFactory, this, dateTimeProvider)

    /**
     * Fully qualified because another StandingOrdersListPresenter is imported for the list screen
     * above.
     */
    override fun createStandingOrderPagesPresentation(item: StandingOrdersDetails.Item, formDataSource: FormDataSource): StandingOrderPagesView =
        pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrdersListPresenter(item, formDataSource, this)

    /**
     * readOnly is inverted on the way in: the presenter's flag is true when editing is allowed.
     */
    override fun createStandingOrderDetailsPresentation(item: StandingOrdersDetails.Item, readOnly: Boolean): StandingOrderDetailsView =
        StandingOrderDetailsPresenter(
            sessionScope.session.user,
            item,
            // The results of the end (the cancellation's name) and of the resume (the details' own result).
            { createResultFactory(FeatureAction.OrderAction.Remove) },
            { createResultFactory(FeatureAction.StandingOrderAction.Details) },
            ValueSupplier<StandingOrdersPresentationFactory> { this },
            useCaseFactory.executeOperationUseCase,
            repositories.standingOrdersRepository,
            !readOnly,
            context,
        )

    /**
     * The cards use case gets the card repository, the card API and the default product
     * repository. The lambda forwards any action to createResultFactory.
     */
    override fun createLoyaltyCardsPresentation(activationCardsEntryModel: ActivationCardsEntryModel): LoyaltyCardsScreen =
        CardsPresenter(
            activationCardsEntryModel,
            repositories.loyaltyProgramRepository,
            repositories.shortcutsRepository,
            LoyaltyProgramCardsUseCase(repositories.cardRepository, repositories.cardApi, repositories.defaultProductRepository),
        ) { action -> createResultFactory(action) }

    /**
     * The regulations get only the loyalty repository and the wrapped factory.
     */
    override fun createLoyaltyRegulationsPresentation(regulationsEntryModel: RegulationsEntryModel): LoyaltyRegulationsScreen =
        RegulationsPresenter(regulationsEntryModel, repositories.loyaltyProgramRepository, OwnerProviderD(this))

    /**
     * details may be null. payByLinkSummary and the one-argument overload both reach this builder.
     */
    override fun createPayByLinkPresentation(payByLinkHash: String, details: PayByLinkDetailsResponse?): PayByLinkScreen2 =
        PayByLinkPresenter(
            repositories.payByLinkRepository,
            repositories.transferTemplatesRepository,
            payByLinkHash,
            this,
            details,
        ) { action -> createResultFactory(action) }

    /**
     * The three deep link values pass in this order. createLoginQrScreen further down passes its
     * codes in the same slots.
     */
    override fun createLoginQrOperationDetailsPresentation(qrCode: String, operationId: String?, isConfirmed: Boolean): LoginQrConfirmationPresenter =
        LoginQrConfirmationPresenter(
            useCaseFactory.getAgreementsUseCase,
            repositories.loginQrRepository,
            this,
            { action -> createResultFactory(action) },
            qrCode,
            operationId,
            isConfirmed,
        )

    /**
     * The order differs from the presenter's: isFirst, requiredAction and isLast are reordered on
     * the way in.
     */
    override fun createOfferTabPresentation(
        sectionId: String,
        offerTab: OfferTab,
        proposalHubTabsPresenter: ProposalHubTabsPresenter,
        dateTimeProvider: DateTimeProvider,
        type: OfferSection.Type?,
        requiredAction: RequiredAction?,
        isFirst: Boolean,
        isLast: Boolean,
    ): ProposalTabView =
        ProposalHubTabPresenter(
            sectionId,
            dateTimeProvider,
            offerTab,
            proposalHubTabsPresenter,
            OwnerProviderD(this),
            type,
            isFirst,
            requiredAction,
            isLast,
            repositories.getinPhoneRepository,
        )

    /**
     * Refreshed by stateHolder; createMobilePaymentsList passes null.
     */
    override fun createMobilePaymentsListPresentation(stateHolder: StateHolder<*>?): CardListScreen2 =
        refreshPresentation(observable = stateHolder as StateHolder<Any>?) {
            // The list use case joins the card repository, the card API and the mobile payments
            // repository. this@AppComponent and the refresher go in next.
            MobilePaymentsListPresenter(
                CardMobilePaymentUseCase(repositories.cardRepository, repositories.cardApi, repositories.mobilePaymentsRepository),
                this@AppComponent,
                this,
                repositories.appRepositoryFactory.platformPay,
                sessionScope.globalScope.platformPayService,
                eventBus,
                repositories.bankingRepository,
            )
        }

    /**
     * The factory is handed as a ValueSupplier typed to Any.
     */
    override fun createAgreementPresentation(): AgreementPresenter =
        AgreementsPresentation(useCaseFactory.getAgreementsUseCase, ValueSupplier<Any> { this }, repositories.agreementSignatureRepository)

    /**
     * Uses the factory form of refreshPresentation with SinglePickerPresentationFactory. Several
     * overloads further down call it with named arguments and leave the other parameters to their
     * defaults.
     */
    override fun createRecipientPicker(
        items: List<Any?>,
        actionType: ActionType?,
        onRecipientSelected: (RecipientDetails) -> Unit,
        onSuspendAction: suspend () -> RecipientPickerState,
    ): SingleRecipientPickerView =
        refreshPresentation(factory = SinglePickerPresentationFactory(items, actionType, this, onRecipientSelected, onSuspendAction))

    /**
     * The home tabs' names for the session's screens (common.session.AppComponent's getters).
     */
    fun createTransfersMain(presenter: TransferMainPresenter?): TransferMainView = createTransferPresentation(presenter)

    /**
     * richText titles the history; filters may be null.
     */
    override fun createTransactionHistoryPresentation(filters: TransactionHistoryRequest.Filters?, richText: RichText): TransactionHistoryView =
        refreshPresentation {
            // Two history sources are passed: a use case over the repository and the factory from
            // useCaseFactory.
            HistoryPresenter2(
                TransactionHistoryUseCase(repositories.historyRepository),
                useCaseFactory.transactionHistoryUseCaseFactory,
                this@AppComponent,
                dateTimeProvider,
                repositories.proposalsHubRepository,
                richText,
                filters,
                this,
            )
        }

    /**
     * Builds the history with only filters set, leaving richText to the default that
     * TransactionHistoryPresentationFactory declares.
     */
    override fun createTransactionHistory(filters: TransactionHistoryRequest.Filters?): TransactionHistoryView =
        TransactionHistoryPresentationFactory.TransactionHistoryDefaults.`createTransactionHistoryPresentation$default`(this, filters, null, 2, null)

    /**
     * The start redirections', dashboards' and mappers' names: each builds what its navigator entry takes.
     */
    fun createTransferMain(): TransferMainView = createTransferPresentation(null)

    /**
     * Calls the no-argument createTransactionHistory, which passes null filters.
     */
    fun createTransactionHistoryPresentation(): TransactionHistoryView = createTransactionHistory()

    /**
     * The parking activation opens on the agreements screen.
     */
    fun parkingActivation(): AgreementPresenter = createParkingAgreementDetailsPresentation()

    /** The parking activation's account step, which its agreement resumes with. */
    override fun createNextPresentation(): AgreementPresenter = parkingAccountPicker(ParkingActivationPresenter.PickAccountType.ACTIVATION)

    /**
     * Shared by the change and the activation screens. The user's segment is read from the profile
     * at build time.
     */
    private fun parkingAccountPicker(type: ParkingActivationPresenter.PickAccountType) = ParkingActivationPresenter(
        type,
        sessionScope.getUserProfile().segment,
        repositories.proposalsHubRepository,
        repositories.billingsAndStatementsRepository,
        repositories.shortcutsRepository,
        { action -> createResultFactory(action) },
        useCaseFactory.executeOperationUseCase,
        repositories.parkingRepository,
        this,
    )

    /**
     * No state holder is passed, so the list refreshes without an observable.
     */
    fun createMobilePaymentsList(): CardListScreen2 = createMobilePaymentsListPresentation(null)

    /** [tab] is the tab class the dashboard opens on; null opens the first one. */
    fun createGiftCardsDashboard(tab: KClass<*>? = null): GiftCardDashboardScreen = GiftCardsDashboardPresenter(tab, this)

    /**
     * A null action from the presenter falls back to FeatureAction.Finish before the result
     * factory is made.
     */
    fun createStartScreenSettings(section: SectionBeforeResponse?): StartScreenSettingsScreen = StartScreenPresenter(
        section,
        repositories.settingsRepository,
        this,
        useCaseFactory.executeOperationUseCase,
    ) { action -> createResultFactory(action ?: FeatureAction.Finish) }

    /** The BLIK transfer request's data: settings, status details and the phone's contacts without the own number. */
    private fun blikTransferSkeletonUseCase() = BlikTransferRequestUseCase(
        FetchPhoneContactsUseCase(repositories.contactsRepository) { it.toPhoneNumber() },
        repositories.blikStatusRepository,
    )

    /**
     * The receipt gets its own BLIK skeleton use case, a new one per screen.
     */
    fun createBlikReceiptPresenter(): TransferRequestReceiptScreen = ReceiptPresenter(
        repositories.blikStatusRepository,
        repositories.recipientsRepository,
        sessionScope.session.user,
        this,
        blikTransferSkeletonUseCase(),
        sessionScope.globalScope.permissionManager,
    )

    /**
     * The transfer request form gets the same status, recipients and skeleton sources as the
     * receipt, plus the permission manager.
     */
    fun createBlikTransferRequest(): TransferRequestContract = TransferRequestPresenter2(
        repositories.blikStatusRepository,
        repositories.recipientsRepository,
        blikTransferSkeletonUseCase(),
        sessionScope.globalScope.permissionManager,
        this,
    )

    /** The deep links' forms: a QR login not yet confirmed, a pay-by-link hash alone, a PSD2 consent link. */
    fun createLoginQrOperationDetailsPresentation(qrCode: String, operationId: String?): LoginQrConfirmationPresenter =
        createLoginQrOperationDetailsPresentation(qrCode, operationId, false)

    /** The QR login scanner's next screen: the session by its scanned id, or by the short code typed instead. */
    fun createLoginQrScreen(scannedCode: String?, shortCode: String?): LoginQrConfirmationPresenter =
        LoginQrConfirmationPresenter(
            useCaseFactory.getAgreementsUseCase,
            repositories.loginQrRepository,
            this,
            { action -> createResultFactory(action) },
            scannedCode,
            shortCode,
            false,
        )

    /**
     * details is null, so the presenter gets only the hash.
     */
    fun createPayByLinkPresentation(payByLinkHash: String): PayByLinkScreen2 = createPayByLinkPresentation(payByLinkHash, null)

    /**
     * The consent redirect gets the consent repository, the link and this factory.
     */
    fun createPsd2(deepLink: String): Psd2Screen = ConsentRedirectPresenter(repositories.consentRepository, deepLink, this)

    /** The dashboard's PSD2 shortcut: the consent redirect, asked without a link (the shortcut carries none). */
    fun psd2(): Psd2Screen = createPsd2(deepLink = "")

    /** The history's PDF and a file asked by its request (an operation's confirmation) come through the session's client. */
    override fun createPdfReaderFromHistoryPresentation(request: TransactionHistoryRequest, title: RichText?): PdfView =
        PdfViewerPresenter(TransactionHistoryPdfUseCase(request, repositories.pdfRepository), title)

    override fun createPdfReaderPresentation(fileRequest: FileRequest, footer: RichText?): PdfView =
        PdfViewerPresenter(FileRequestPdfUseCase(fileRequest, repositories.pdfRepository), footer)

    /** The profile's settings tab (ProfilePresentation, BannerNavigator's SETTINGS banner); no section preselected. */
    fun newLanguageSettingsPresenter(): ProfileSettingsView = refreshPresentation {
        // The settings screen gets the session's user context and the global biometric and
        // language services.
        UserProfileSettingsPresenter(
            repositories.settingsRepository,
            this@AppComponent,
            sessionScope.globalScope.biometricService,
            sessionScope.userContext,
            this,
            null,
            sessionScope.globalScope.languageService,
            sessionScope.globalScope.mainComponent.languageRepository,
        )
    }

    /** Pending navigation of the app, for presenters that navigate after an operation (login QR). */
    val navigationService get() = sessionScope.globalScope.navigationService

    /** A finished operation's result screen (pay-by-link): the action with its result, on the session's authorization. */
    fun authorizationResult(action: FeatureAction, result: ConfirmationResult.CompletedResult): ProcessResultPresenter =
        AuthorizationOperationHandler(action, result, createAuthPresenter())

    /** The pay-by-link summary: the same screen, built on the details narrowed to the chosen product. */
    fun payByLinkSummary(payByLinkHash: String, details: PayByLinkDetailsResponse?): PayByLinkScreen2 =
        createPayByLinkPresentation(payByLinkHash, details)

    /** The proposals hub (SessionComponent, finances, notifications); [state] preselects a section. */
    fun createProposalsHub(state: ProposalTabState?): ProposalHubView = refreshPresentation {
        // A MarkOnboardingSeenUseCase is built inline with the same three arguments that
        // markOnboardingSeen() uses.
        ProposalHubPresenter(
            dateTimeProvider,
            this@AppComponent,
            OfferActionUseCase(repositories.proposalsHubRepository),
            OfferDetailsUseCase(repositories.proposalsHubRepository),
            state,
            this,
            MarkOnboardingSeenUseCase(repositories.behaviourRepository, sessionScope.coroutineScope, repositories.instantOnboardingRepository),
        )
    }

    /** The login QR's agreements step; accepting them reopens the operation details as confirmed. */
    fun createLoginQrAgreement(agreements: AgreementList, token: String?, clientId: String?): LoginQrAgreementScreen =
        LoginQrActivationPresenter(this, agreements, repositories.loginQrRepository, token, clientId)

    /** One page of the parking history pager: the details of [item]. */
    fun parkingHistoryItemDetails(item: ParkingHistoryResponse.ParkingHistoryItem): HistoryDetailsScreen =
        ParkingHistoryDetailsPresenter(this, repositories.parkingRepository, item)

    /** The shortcuts editor (OpenProfileRoute): the session's shortcuts, saved through the same repository. */
    fun createShortcuts(): ShortcutsScreenContract =
        ShortcutsPresenter2(this, repositories.shortcutsRepository, repositories.shortcutsQueryRepository)

    /**
     * Passes a default-constructed StandingOrdersDetailsRequest.
     */
    fun createStandingOrdersList(): StandingOrderListView = createStandingOrderListPresentation(StandingOrdersDetailsRequest())

    /**
     * Passes null to the order form builder.
     */
    fun createCurrencyExchangeOrderForm(): OrderFormView = createCurrencyExchangeOrderFormPresentation(null)

    /**
     * The order form tab: a new order when [transactionOrders] is null, else the edited one. Its skeleton is the
     * exchange products and rate; the update use case re-registers an edited order, the cancel one deletes it.
     */
    override fun createCurrencyExchangeOrderFormPresentation(transactionOrders: TransactionExchangeOrders.Item?): OrderFormView =
        CurrencyOrderViewModel(
            transactionOrders,
            CurrentRateUseCase(repositories.currencyExchangeTransferRepository),
            TransactionUseCase(repositories.billingsAndStatementsRepository, repositories.currencyExchangeTransferRepository),
            RegisterOrderUseCase(repositories.currencyExchangeTransferRepository),
            RemoveNotificationUseCase(repositories.currencyExchangeTransferRepository),
            DismissTransactionUseCase(repositories.currencyExchangeTransferRepository, eventBus),
            ValueSupplier { this },
        )

    /**
     * Passes null to the notification form builder.
     */
    fun createCurrencyExchangeNotificationForm(): NotificationFormView = createCurrencyExchangeNotificationFormPresentation(null)

    /**
     * The rate notification form tab: a new notification when [transactionNotifications] is null, else the edited one.
     * Its skeleton is the exchange products and rate; cancelling one publishes the event the notifications tab reloads on.
     */
    override fun createCurrencyExchangeNotificationFormPresentation(
        transactionNotifications: TransactionExchangeNotifications.Item?,
    ): NotificationFormView = NotificationFormViewModel(
        transactionNotifications,
        CurrentRateUseCase(repositories.currencyExchangeTransferRepository),
        TransactionUseCase(repositories.billingsAndStatementsRepository, repositories.currencyExchangeTransferRepository),
        RegisterNotificationUseCase(repositories.currencyExchangeTransferRepository),
        UpdateNotificationUseCase(repositories.currencyExchangeTransferRepository),
        MarkTransactionSeenUseCase(repositories.currencyExchangeTransferRepository, eventBus),
        ValueSupplier { this },
    )

    /**
     * The exchange screen's transaction form tab, filled from [config] when given; its confirm button goes back to the
     * host ([onInteractionCompleted]), which the form only calls with its own button actions.
     */
    fun createCurrencyExchangeTransactionForm(
        config: TransactionTabConfiguration?,
        onInteractionCompleted: (FormButtonAction) -> Unit,
    ): TransactionFormView2 = TransactionFormPresenter(
        CurrentRateUseCase(repositories.currencyExchangeTransferRepository),
        TransactionUseCase(repositories.billingsAndStatementsRepository, repositories.currencyExchangeTransferRepository),
        RegisterTransactionUseCase(repositories.currencyExchangeTransferRepository),
        repositories.agreementSignatureRepository,
        user,
        config,
        ValueSupplier { this },
        { onInteractionCompleted(it as FormButtonAction) },
    )

    /**
     * A registered exchange's summary: its rate holds for a while, refreshing re-registers the request, and confirming
     * it is authorized as the registration the holder carries.
     */
    fun createCurrencyExchangeTransactionSummary(response: RegisterTransactionResponse): TransactionSummaryView {
        // One holder is shared by the presenter and the result lambda. The lambda reads
        // operationType when it runs.
        val registration = RegisterTransactionHolder(response)
        // The register use case is built again here; the same exchange repository backs it and the
        // presenter.
        return TransactionSummaryPresenter(
            dateTimeProvider,
            registration,
            ValueSupplier { createResultFactory(registration.operationType) },
            useCaseFactory.executeOperationUseCase,
            RegisterTransactionUseCase(repositories.currencyExchangeTransferRepository),
            repositories.currencyExchangeTransferRepository,
        )
    }

    /** The exchange screen's orders tab; cancelling an order publishes the event the tab drops its row on. */
    fun createCurrencyExchangeOrder(): CurrencyExchangeOrderView = refreshPresentation {
        // In the orders tab, the settings loader and the dismissal share the exchange repository;
        // the dismissal also gets the event bus.
        CurrencyExchangeOrderPresenter(
            LoadExchangeSettingsUseCase(repositories.currencyExchangeTransferRepository),
            repositories.agreementSignatureRepository,
            DismissTransactionUseCase(repositories.currencyExchangeTransferRepository, eventBus),
            eventBroadcaster,
            user,
            ValueSupplier { this@AppComponent },
            this,
        )
    }

    /** The exchange screen's rate notifications tab; cancelling one publishes the event the tab drops its row on. */
    fun createCurrencyExchangeNotification(): CurrencyExchangeNotificationView = refreshPresentation {
        // Same wiring as the orders tab, with the rates loader and the seen marks as its own use
        // cases.
        CurrencyExchangeNotificationsPresenter(
            LoadExchangeRatesUseCase(repositories.currencyExchangeTransferRepository),
            repositories.agreementSignatureRepository,
            MarkTransactionSeenUseCase(repositories.currencyExchangeTransferRepository, eventBus),
            eventBroadcaster,
            user,
            ValueSupplier { this@AppComponent },
            this,
        )
    }

    /** An active notification's edit form (a row of the notifications tab). */
    fun currencyExchangeNotification(item: TransactionExchangeNotifications.Item): NotificationFormView =
        createCurrencyExchangeNotificationFormPresentation(item)

    /** The exchange screen's history tab: pages of the exchange history under the filters the tab sets. */
    fun createCurrencyExchangeHistoryPresentation(): CurrencyExchangeHistoryContract = refreshPresentation {
        // The use case factory builds a new history use case for each set of filters the tab
        // passes.
        HistoryViewModel(
            CurrencyExchangeHistoryUseCase2 { filters ->
                CurrencyExchangeHistoryUseCase(repositories.currencyExchangeTransferRepository, filters)
            },
            repositories.agreementSignatureRepository,
            user,
            ValueSupplier { this@AppComponent },
            this,
        )
    }

    /**
     * A registered rate notification's summary: the order summary, whose account and fee rows stay out when the
     * response has no products and no fee, as a notification has neither.
     */
    fun createCurrencyExchangeNotificationSummary(response: RegisterNotificationResponse): SummaryPresenter =
        createCurrencyExchangeOrderSummary(
            RegisterOrderResponse(
                response.idTransaction, response.operation, null, null, response.expectedExchangeRate,
                response.expiryDate, response.notificationMethods, response.foreignCurrencyAmount, response.plnAmount, null,
            ),
            FeatureAction.CurrencyExchange.Notification,
        )

    /**
     * Uses the factory form of refreshPresentation with the deposit's id and this factory.
     */
    fun createDepositList(depositId: String): DepositListScreen =
        refreshPresentation(factory = DepositDetailsPresentationFactory(depositId, this))

    /**
     * tabTitle is the KClass of the tab to open.
     */
    fun createHighwaysPresentation(tabTitle: KClass<*>): HighwaysScreen =
        refreshPresentation(factory = HighwaysPresentationFactory(tabTitle, this))

    fun newServicesPresenter(): ServicesDependencies = refreshPresentation {
        // null is passed as the seventh argument. The rest are repositories, the wrapped factory,
        // the refresher and the BLIK process factory.
        ServicesPresenter(
            context,
            repositories.servicesRepository,
            repositories.loyaltyProgramRepository,
            OwnerProviderD(this@AppComponent),
            this,
            BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this@AppComponent),
            null,
            sessionScope.globalScope.sessionComponent.getEventBusRepository(),
            useCaseFactory.marketingBannerProvider,
            useCaseFactory.userBehaviourUseCase,
        )
    }

    /**
     * The documents' result is Dismiss, built lazily.
     */
    fun createUserDocumentsPresentation(): LoginDocumentsPresenter = DocumentsPresenter(
        { createResultFactory(FeatureAction.Dismiss) },
        repositories.bankingRepository,
        repositories.behaviourRepository,
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        this,
    )

    /**
     * accountNumber may be null, as ticketsActivation passes it.
     */
    override fun createTicketsPickAccountPresentation(
        pickAccountType: TicketActivationPresenter.PickAccountType,
        accountNumber: String?,
    ): AgreementPresenter = TicketActivationPresenter(
        pickAccountType,
        accountNumber,
        repositories.proposalsHubRepository,
        repositories.billingsAndStatementsRepository,
        repositories.shortcutsRepository,
        repositories.ticketsRepository,
        useCaseFactory.executeOperationUseCase,
        { action -> createResultFactory(action) },
        ValueSupplier<Any> { this },
    )

    /**
     * The PEP survey's completed result is mapped as FeatureAction.PepSurvey through this
     * session's handler.
     */
    override fun createPepAuthorizationPresentation(completedResult: ConfirmationResult.CompletedResult): ProcessResultPresenter =
        AuthorizationOperationHandler(FeatureAction.PepSurvey, completedResult, createAuthPresenter())

    /**
     * The Suspend component is built here and passed with a separate handler, rather than as one
     * createResultFactory result.
     */
    override fun createStandingOrderSuspendPresentation(item: StandingOrdersDetails.Item): SuspendStandingOrderView =
        StandingOrderSuspendPresenter(
            dateTimeProvider,
            item,
            processAuthorizationScopeFactory.createComponent(FeatureAction.StandingOrderAction.Suspend).processAuthorization(),
            createAuthPresenter(),
            repositories.standingOrdersRepository,
            useCaseFactory.executeOperationUseCase,
        )

    /**
     * CreditRepaymentAction is the result, built lazily.
     */
    override fun createCreditRepaymentSummaryPresentation(summaryModel: RepaymentSummaryModel): SummaryPresenter =
        RepaymentSummaryPresenter(
            repositories.creditRepository,
            { createResultFactory(CreditRepaymentAction) },
            sessionScope.globalScope.sessionComponent.getEventBusRepository(),
            summaryModel,
        )

    /**
     * Defers the Accept action until the presenter asks the supplier.
     */
    private fun consentResultFactory(consentModel: ConsentGetModel, prognose: PrognoseFeeAndTimeModel?, entryModel: ConsentEntryModel) =
        ValueSupplier { createResultFactory(FeatureAction.ConsentAction.Accept(consentModel, prognose, entryModel)) }

    /**
     * The detail bundle gets no result factory and no repository, only the prognosis use case.
     */
    override fun createConsentBundleDetailPresentation(
        consentGetModel: ConsentGetModel,
        richText: RichText,
        flowTimer: FlowTimer,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
        entryModel: ConsentEntryModel,
    ): ConsentBundleBuilder = ConsentBundleBuilder(
        FactoryProvider(this),
        entryModel,
        consentGetModel,
        flowTimer,
        useCaseFactory.cancelConsentUseCase,
        prognoseFeeAndTimeModel,
        useCaseFactory.prognoseFeeAndTimeUseCase,
        richText,
    )

    /**
     * The authorized bundle adds the Accept result, the consent repository and the operation
     * executor.
     */
    override fun createConsentBundlePresentation(
        consentGetModel: ConsentGetModel,
        richText: RichText,
        flowTimer: FlowTimer,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
        isDeferredGranting: Boolean,
        entryModel: ConsentEntryModel,
    ): AuthorizedConsentBundleBuilder = AuthorizedConsentBundleBuilder(
        FactoryProvider(this),
        entryModel,
        consentGetModel,
        flowTimer,
        useCaseFactory.cancelConsentUseCase,
        consentResultFactory(consentGetModel, prognoseFeeAndTimeModel, entryModel),
        repositories.consentRepository,
        useCaseFactory.executeOperationUseCase,
        prognoseFeeAndTimeModel,
        isDeferredGranting,
        richText,
    )

    /**
     * The agreement step gets only the cancel use case besides the model and the timer.
     */
    override fun createConsentAgreementPresentation(
        consentGetModel: ConsentGetModel,
        flowTimer: FlowTimer,
        isDeferredGranting: Boolean,
        entryModel: ConsentEntryModel,
    ): AgreementPresenter2 =
        AgreementPresenter2(FactoryProvider(this), entryModel, consentGetModel, flowTimer, useCaseFactory.cancelConsentUseCase)

    /**
     * The single authorized consent builds Accept with a prognosis that is non-null here.
     */
    override fun createConsentSingleDetailPresentation(
        consentGetModel: ConsentGetModel,
        flowTimer: FlowTimer,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel,
        isDeferredGranting: Boolean,
        entryModel: ConsentEntryModel,
    ): ConsentAuthorizationPresenter = ConsentAuthorizationPresenter(
        FactoryProvider(this),
        entryModel,
        consentGetModel,
        flowTimer,
        useCaseFactory.cancelConsentUseCase,
        consentResultFactory(consentGetModel, prognoseFeeAndTimeModel, entryModel),
        repositories.consentRepository,
        useCaseFactory.executeOperationUseCase,
        prognoseFeeAndTimeModel,
        isDeferredGranting,
    )

    /**
     * The single consent without authorization gets the prognosis use case, as the detail bundle
     * does.
     */
    override fun createConsentSinglePresentation(
        consentGetModel: ConsentGetModel,
        flowTimer: FlowTimer,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel,
        entryModel: ConsentEntryModel,
    ): ConsentSinglePresenter = ConsentSinglePresenter(
        FactoryProvider(this),
        entryModel,
        consentGetModel,
        flowTimer,
        useCaseFactory.cancelConsentUseCase,
        prognoseFeeAndTimeModel,
        useCaseFactory.prognoseFeeAndTimeUseCase,
    )

    /**
     * Its Accept result is built with a null prognosis.
     */
    override fun createConsentAgreementDetailPresentation(
        consentGetModel: ConsentGetModel,
        flowTimer: FlowTimer,
        isDeferredGranting: Boolean,
        entryModel: ConsentEntryModel,
    ): FlaggedAgreementPresenter = FlaggedAgreementPresenter(
        FactoryProvider(this),
        entryModel,
        consentGetModel,
        flowTimer,
        useCaseFactory.cancelConsentUseCase,
        useCaseFactory.executeOperationUseCase,
        consentResultFactory(consentGetModel, null, entryModel),
        repositories.consentRepository,
        isDeferredGranting,
    )

    /**
     * Continues an external service flow the app already holds (its resource and redirect flow).
     */
    fun externalPresentation(action: ExternalContract): ExternalScreen = ContinueExternalServicePresenter(
        action,
        PresentationRedirectHandler(this, sessionScope.globalScope.externalLinkProvider, action.redirectFlow, eventBus),
        sessionScope.globalScope.systemDependencies.permissionRequester,
        eventBus,
        action.redirectFlow,
    )

    /**
     * Read through sessionScope on each access, like the other getters.
     */
    private val user get() = sessionScope.session.user

    /** The instant onboarding's "seen" marks of the transfer forms. */
    private fun markOnboardingSeen() =
        MarkOnboardingSeenUseCase(repositories.behaviourRepository, sessionScope.coroutineScope, repositories.instantOnboardingRepository)

    /**
     * Each call builds a new use case, so every transfer form gets its own.
     */
    private fun transferInfoUseCase() = TransferInfoUseCase(repositories.transferTemplatesRepository)

    /**
     * The credit name editor's event emitter: a saved name is published as EventBusEvent.Product.ProductOpened on the global
     * bus, as the deposit's editor does with its EventPublishUseCase. CreditDetailsPresenter declares the parameter with the
     * behaviour type and only hands it to the editor, which emits that event through it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun creditNameEventPublisher() =
        EventPublishUseCase(eventBus) as ParamSupplierUseCase<*, *> as ParamSupplierUseCase<UserBehaviour, Unit>

    /** The recipient forms' bank lookup: the account number as the form's text -> the bank that keeps it. */
    private fun bankInfoUseCase() = object : ParamSuspendUseCase<String, BankInfo> {
        // Created once per lookup object and shared by all of its execute calls.
        private val byAccount = TransferInfoByAccountUseCase(repositories.transferTemplatesRepository)

        // requireNotNull throws IllegalArgumentException when no bank is found for the number.
        override suspend fun execute(params: String): BankInfo = requireNotNull(byAccount.execute(AccountNumber.create(number = params)))
    }

    /**
     * Each call builds a new check over the transfer history repository.
     */
    private fun transferCheckUseCase() = TransferCheckUseCase(repositories.transferHistoryRepository)

    /** The transfers tab; [presenter] is the entry (a tab to open, a recipient or a template), null for the plain tab. */
    override fun createTransferPresentation(presenter: TransferMainPresenter?): TransferMainView = TransfersMainPresenter(
        presenter,
        ValueSupplier { this },
        context,
        transfersSkeletonUseCase(),
        repositories.blikCodesRepository,
        eventBus,
        repositories.instantOnboardingRepository,
    )

    /** The transfers' skeleton (tabs, onboarding items), from the session's history cache. */
    private fun transfersSkeletonUseCase() = object : NoArgUseCase<TransfersSkeleton> {
        // Each execute builds a new SkeletonTransactionsUseCase. Its result is cast to
        // TransfersSkeleton, which throws ClassCastException for any other type.
        override suspend fun execute() = SkeletonTransactionsUseCase(repositories.historyListRepository).execute() as TransfersSkeleton
    }

    // The payments tab's headers (TransferPresenter): the transfer types, the defined recipients, the standing orders.

    fun createTransfersTabs(): TransferTabsView = refreshPresentation {
        // The tabs get a BLIK process factory and the BLIK codes repository.
        TransfersTabsPresenter(
            this@AppComponent,
            transfersSkeletonUseCase(),
            this,
            BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this@AppComponent),
            repositories.blikCodesRepository,
        )
    }

    /**
     * The list is refreshed over the local recipients repository.
     */
    fun createDefinedRecipientsPresentation(): DefinedRecipientsView = refreshPresentation {
        // The factory goes in as a ValueSupplier, with the refresher after it.
        DefinedRecipientsPresenter(repositories.recipientsLocalRepository, ValueSupplier { this@AppComponent }, this)
    }

    /** The defined recipients' details pager (one page per recipient of [provider]), opened on [entityId]. */
    fun createRecipientDetailsPresentation(provider: List<Recipient.Details>, entityId: Recipient): RecipientDetailsScreen =
        RecipientListPresenter(this, provider, entityId)

    /**
     * Returns the same list as createStandingOrdersList.
     */
    fun createStandingOrdersPresentation(): StandingOrderListView = createStandingOrdersList()

    override fun createOwnTransferTabPresentation(presenter: OwnTransferPresenter?, item: InstantOnboardingItem?): OwnTransferView =
        refreshPresentation {
            // The own transfer tab's filter use case gets the session user.
            OwnTransferPresenter3(
                presenter,
                ValueSupplier { this@AppComponent },
                OwnTransfersFilterUseCase(repositories.billingsAndStatementsRepository, user),
                transferInfoUseCase(),
                transferCheckUseCase(),
                markOnboardingSeen(),
                dateTimeProvider,
                this,
                repositories.proposalsHubRepository,
                orderProduct(),
                item,
            )
        }

    /** [onRecipientSelected] switches the transfers tab (the form's "other transfer type" choice). */
    @Suppress("UNCHECKED_CAST")
    override fun createDomesticTransferTabPresentation(
        presenter: DomesticTransferContract?,
        onRecipientSelected: (TransferMainPresenter) -> Unit,
        stateHolder: StateHolder<*>?,
        item: InstantOnboardingItem?,
    ): DomesticTransferView = refreshPresentation(observable = stateHolder as StateHolder<Any>?) {
        // onRecipientSelected passes through as the tab switch; item may be null.
        DomesticTransferPresenter(
            presenter,
            ValueSupplier { this@AppComponent },
            DomesticTransferFormUseCase(repositories.billingsAndStatementsRepository, repositories.recipientsLocalRepository, user, context),
            transferInfoUseCase(),
            transferCheckUseCase(),
            dateTimeProvider,
            onRecipientSelected,
            context,
            this,
            repositories.proposalsHubRepository,
            orderProduct(),
            item,
            markOnboardingSeen(),
        )
    }

    /**
     * Not refreshed. The overview and check use cases get the billings, recipients and standing
     * orders repositories.
     */
    override fun createStandingOrderAddPresentation(contract: AddStandingOrderContract): AddStandingOrderView = StandingOrderAddPresenter(
        contract,
        ValueSupplier { this },
        dateTimeProvider,
        transferInfoUseCase(),
        StandingOrdersOverviewUseCase(repositories.billingsAndStatementsRepository, repositories.recipientsLocalRepository, user, context),
        CheckStandingOrderUseCase(repositories.standingOrdersRepository),
        repositories.proposalsHubRepository,
        context,
        orderProduct(),
    )

    /** The phone multi-picker of the BLIK transfer request, receipt sharing and blacklist ([params] says which). */
    fun createRecipientsMultiPicker(params: ModeParams, onRecipientsPicked: (List<PhoneRecipient>) -> Unit): MultiPickerPresenter =
        refreshPresentation {
            // The suspend action is a bound reference to a new SuspendRunner for these params.
            // stringDistance() is called on each build.
            MultiPickerPresenter(
                params,
                SuspendRunner(params, this@AppComponent)::runSuspend,
                onRecipientsPicked,
                sessionScope.globalScope.permissionManager,
                this,
                sessionScope.globalScope.systemDependencies.stringDistance(),
            )
        }

    /**
     * BLIK activation (dashboard, start route, encouragement screens); its result records the phone
     * association, the shortcut choice and whether a BLIK process started it.
     */
    fun blikActivation(params: BlikActivationEntryModel): ActivationScreen = BlikActivationPresenter(
        params,
        repositories.blikStatusRepository,
        repositories.billingsAndStatementsRepository,
        repositories.proposalsHubRepository,
        repositories.shortcutsRepository,
        useCaseFactory.executeOperationUseCase,
        this,
        { withPhoneAssociation, addShortcut ->
            createResultFactory(FeatureAction.ShortcutAction.Blik(withPhoneAssociation, addShortcut, params.isStartedFromBlikProcess))
        },
        orderProduct(),
    )

    /** The currency exchange's agreements (FX), shown before the first exchange, order or notification. */
    fun createCurrencyExchangeAgreementPresentation(): AgreementPresenter = CurrencyExchangeAgreementPresenter(
        AgreementType.CURRENCY_EXCHANGE_FX,
        useCaseFactory.getAgreementsUseCase,
        ConfirmAgreementsUseCase(repositories.agreementRepository, useCaseFactory.postprocessor),
        ValueSupplier { this },
        ValueSupplier { createResultFactory(FeatureAction.RegisterTransactionAction.Cancel) },
    )

    /** The tickets (services tab, notifications, deep links) with [status]'s list first. */
    fun createTicketsPresentation(status: TicketStatus): TicketsScreenContract = refreshPresentation {
        // The factory is given as a lambda, and status comes before the refresher.
        TicketsPresentation({ this@AppComponent }, status, this)
    }

    /** The BLIK limits and the edit of one of them; a change goes through the session's authorization. */
    fun createBlikLimitsList(): LimitsListScreen = refreshPresentation {
        // The limits list gets the BLIK status and codes repositories.
        LimitsListPresenter(repositories.blikStatusRepository, repositories.blikCodesRepository, this@AppComponent, this)
    }

    /**
     * ChangeLimit carries the request the presenter passes.
     */
    fun createBlikLimitsEdit(model: LimitEditModel): LimitsEditScreen = EditLimitPresenter(
        model,
        useCaseFactory.executeOperationUseCase,
        { request -> createResultFactory(FeatureAction.BlikAction.ChangeLimit(request)) },
        repositories.blikStatusRepository,
    )

    // The profile's settings (UserProfileSettingsPresenter, notifications, banners).

    fun languageSettings(): LanguageDependencies = appPresentationFactory.createLanguagePresentation()

    /**
     * The change screen gets the mobile profile repository.
     */
    fun mobilePasswordChange(): ChangeMobilePasswordView =
        MobilePasswordChangePresenter(repositories.appRepositoryFactory.mobileProfileRepository, this)

    /**
     * Takes only this factory.
     */
    fun createPinChangeLoginOrAlias(): LoginOrAliasPinChangeView = LoginOrAliasPresenter(this)

    /**
     * channelType passes first.
     */
    fun createChannelSettings(channelType: ChannelType): ChannelDependencies = ChannelPresenter(
        channelType,
        repositories.settingsRepository,
        repositories.userMobileRepository,
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        this,
    )

    /**
     * The questionnaire gets context last.
     */
    fun mifidQuestionnaire(): MifidQuestionnaireDependencies =
        MifidQuestionnairePresenter(dateTimeProvider, repositories.settingsRepository, this, context)

    /**
     * This factory comes first.
     */
    fun consentsList(): ConsentsDependencies = ConsentListPresenter(this, repositories.consentRepository, dateTimeProvider)

    /**
     * This factory comes last.
     */
    fun createThirdPartyConsents(): ThirdPartyConsentsDependencies =
        ThirdPartyConsentsPresenter(repositories.consentRepository, dateTimeProvider, this)

    /** One section's transaction limits; a change is authorized as the operation it sends. */
    fun limitsPresentation(
        transactionLimits: SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse,
        sectionType: SectionLimitResponse.SectionLimitItemResponse.SectionLimitItemType,
    ): LimitsDependencies = LimitsPresenter(
        sectionType,
        transactionLimits,
        repositories.settingsRepository,
        useCaseFactory.executeOperationUseCase,
    ) { provider -> createResultFactory(provider.authorization) }

    /** The accounts (finances tab, banners, exchange's account picker) opened on [entryModel]'s account. */
    fun createAccountPresentation(entryModel: AccountListEntryModel): AccountScreen = createAccountListPresentation(entryModel, null)

    // BLIK screens (BlikScreenResolver's gates and features, transfers tabs, deep links).

    fun blikEncourageDashboard(params: BlikActivationEntryModel): BlikEncourageDashboardPresenter =
        BlikEncourageDashboard(params, this)

    /**
     * The BLIK settings are refreshed; they are the target of the Unblock results.
     */
    fun createBlikSettingsPresentation(): BlikSettingsScreen = refreshPresentation {
        // The settings get the BLIK status repository, this@AppComponent and the lambda's
        // refresher.
        BlikSettingsPresenter(repositories.blikStatusRepository, this@AppComponent, this)
    }

    /**
     * The sent requests' list gets only this factory; its tabs come from the getters below.
     */
    fun createBlikSentListPresentation(): SentRequestListView = SentListPresentation(this)

    /**
     * Takes only this factory.
     */
    fun createBlikRequestOptions(): TransferRequestOptionsScreen = TransferOptionsPresenter(this)

    // The BLIK transfer request lists: each tab pages the repository's list, the archive flag chooses the archived requests.

    /** The sent requests' active tab (SentListPresentation). */
    val blikSentTransferRequests: ActiveSentRequestView
        get() = refreshPresentation {
            // false selects the active requests. Because this is a getter, each read of the
            // property builds a new screen.
            ActiveTransferPresentation(GetSentTransferRequestsUseCase(repositories.blikStatusRepository, false), this@AppComponent, dateTimeProvider, this)
        }

    /** The sent requests' archive tab (SentListPresentation). */
    val createBlikSentArchive: ArchivedSentRequestView
        get() = refreshPresentation {
            // true selects the archive. Also a getter, so each read builds a new screen.
            SentListPresenter(GetSentTransferRequestsUseCase(repositories.blikStatusRepository, true), this@AppComponent, this)
        }

    /** The received requests' active tab (ReceivedListPresentation). */
    val blikReceivedTransferRequests: ActiveRequestsScreen
        get() = refreshPresentation {
            // false selects the active requests; here the date provider comes first.
            ReceivedListPresenter(dateTimeProvider, GetReceivedTransferRequestsUseCase(repositories.blikStatusRepository, false), this@AppComponent, this)
        }

    /** The received requests (BlikScreenResolver's list), opened on the active tab. */
    fun newReceivedListPresenter(): ReceivedRequestsScreen = ReceivedListPresentation(ReceivedListState(), this)

    /** The received requests as BlikScreenResolver opens them (AuthorizationActionMapper's name for that screen). */
    fun createBlikReceivedArchive(): ReceivedRequestsScreen = newReceivedListPresenter()

    /** The received requests' archive tab (ReceivedListPresentation), titled by the list's label. */
    fun createBlikReceivedArchive(label: ArchivedRequestLabel): ArchivedRequestsScreen = refreshPresentation {
        // The factory is invoked with the lambda's refresher receiver.
        ArchivePresentationFactory(label, this@AppComponent).invoke(this)
    }

    /** A received request's details, opened by the push's id or by the request's transfer id. */
    fun createReceivedTransferDetail(params: ReceivedDetailParams): ReceivedRequestDetailView = refreshPresentation {
        // The details get a new EventPublishUseCase over the event bus.
        ReceivedDetailPresentation(
            this@AppComponent,
            repositories.blikStatusRepository,
            repositories.contactsRepository,
            repositories.notificationsRepository,
            EventPublishUseCase(eventBus),
            params,
            this,
        )
    }

    /** The summary of accepting a received request; the acceptance goes through the session's authorization. */
    fun createBlikAcceptSummary(summary: BlikAcceptTransferRequestSummary): SummaryPresenter = AcceptSummaryPresentation(
        summary,
        useCaseFactory.executeOperationUseCase,
        repositories.blikStatusRepository,
    ) { action -> createResultFactory(action) }

    /** A sent request's details; cancelling or repeating it goes through the session's authorization. */
    fun createBlikTransferDetails(identifier: TransferRequestIdentifier): TransferRequestDetailsScreen = refreshPresentation {
        // The result lambda forwards whatever action the presenter passes.
        TransferRequestDetailsPresenter(
            identifier,
            repositories.blikStatusRepository,
            repositories.historyRepository,
            this@AppComponent,
            { action -> createResultFactory(action) },
            repositories.notificationsRepository,
            eventBus,
            this,
            useCaseFactory.executeOperationUseCase,
        )
    }

    /** The BLIK phone blacklist editor; its change is authorized as the incoming requests' dismissal. */
    fun createBlikPhoneBlacklist(): PhoneBlacklistScreen2 = refreshPresentation {
        // The blacklist use case joins the local recipients, the BLIK status, and the phone
        // contacts mapped to numbers.
        PhoneBlacklistPresenter(
            BlikBlacklistUseCase(
                repositories.recipientsLocalRepository,
                repositories.blikStatusRepository,
                FetchPhoneContactsUseCase(repositories.contactsRepository) { it.toPhoneNumber() },
            ),
            useCaseFactory.executeOperationUseCase,
            this,
            DefaultPresentationProviderG(this@AppComponent),
            this@AppComponent,
            sessionScope.globalScope.permissionManager,
            repositories.blikStatusRepository,
        )
    }

    // The services tab's insurances and highways activation.

    fun createInsuranceListPresentation(insurances: InsurancesSummary): InsuranceListContract =
        InsuranceListPresentation(insurances, ValueSupplier { this }, useCaseFactory.userBehaviourUseCase, dateTimeProvider)

    /** The dashboard queue's onboarding (DashboardQueueOnboardingAction): its slides; closing it sends HIDE_ONBOARDING. */
    fun createOnboarding(
        onboarding: pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse,
    ): pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2 =
        pl.dorlelor.square.app.feature.onboarding.OnboardingPresenter(onboarding, useCaseFactory.userBehaviourUseCase)

    /**
     * addShortcut is carried into the highways activation's result.
     */
    fun createHighwaysActivationPresentation(): HighwayActivationScreen = HighwaysActivationPresenter(
        user,
        repositories.shortcutsRepository,
        repositories.billingsAndStatementsRepository,
        repositories.proposalsHubRepository,
        repositories.agreementRepository,
        useCaseFactory.executeOperationUseCase,
        repositories.highwaysRepository,
        this,
        { addShortcut -> createResultFactory(FeatureAction.ShortcutAction.Highways(addShortcut)) },
        orderProduct(),
    )

    /**
     * Returns the same screen as consentsList.
     */
    fun createConsentsPresentation(): ConsentsDependencies = consentsList()

    /** The consent a deep link opens (DeepLinkHandler: ConsentEntryModel.AuthorizeRequest(hash)). */
    fun createConsent(entryModel: ConsentEntryModel): ConsentScreen2 = ConsentPresentationImpl(
        dateTimeProvider,
        entryModel,
        LoadConsentWithCountriesUseCase(repositories.consentRepository, repositories.dictionariesRepository),
        useCaseFactory.prognoseFeeAndTimeUseCase,
        ValueSupplier { this },
        sessionScope.globalScope.transactionManager,
    )

    /** The cards not yet added to a mobile payment (new virtual cards, the mobile payments list). */
    fun createInactiveCardListPresentation(): InactiveCardListScreen = refreshPresentation {
        // Uses named arguments; the offers use case joins four sources.
        InactiveCardListPresenter(
            getCardListUseCase = MobilePaymentOffersUseCase(
                repositories.cardRepository,
                repositories.cardApi,
                repositories.proposalsHubRepository,
                repositories.mobilePaymentsRepository,
            ),
            presentationFactory = this@AppComponent,
            cardsRepository = repositories.cardRepository,
            presentationRefresher = this,
            bankingRepository = repositories.bankingRepository,
        )
    }

    // Gift cards (the dashboard's tabs, a card to buy, a purchase in the history).

    fun createGiftCardsAvailable(): GiftCardsAvailableScreen =
        GiftCardsAvailablePresentation(GiftCardsCategoriesUseCase(repositories.giftCardsRepository), user.segment, this)

    /**
     * A new page use case is built for each request from the list.
     */
    fun createGiftCardHistoryList(): GiftCardHistoryListScreen = GiftCardsHistoryListPresenter(
        GiftCardHistoryListUseCaseFactory { request -> GiftCardsHistoryPageUseCase(request, repositories.giftCardsRepository) },
        dateTimeProvider,
        this,
    )

    /**
     * Takes no dependencies.
     */
    fun createGiftCardsSettings(): GiftCardSettingsScreen = GiftCardsSettingsPresenter()

    /**
     * Built over the gift cards repository.
     */
    fun createGiftCardHistoryDetails(transaction: GiftCardsHistoryList.Item): GiftCardHistoryDetailsScreen =
        GiftCardDetailsPresenter(transaction, repositories.giftCardsRepository, this)

    /**
     * The buy details get the billings and proposals repositories.
     */
    fun createGiftCardBuyDetails(card: GiftCardModel): GiftCardBuyDetailsScreen = GiftCardBuyDetailsPresenter(
        card,
        repositories.billingsAndStatementsRepository,
        repositories.proposalsHubRepository,
        orderProduct(),
        repositories.giftCardsRepository,
        this,
    )

    /** The highways settings tab; a contact is copied without its spaces (the app's clipboard copy). */
    /** The highways vehicles tab; [navigateToTripList] moves the highways screen to its trips tab. */
    fun createVehicleList(navigateToTripList: () -> Unit): HighwayVehicleListScreen = refreshPresentation {
        // A new HighwaysPresenter is built here, separate from the one in createVehicleManagement.
        HighwaysVehicleListPresenter(
            repositories.highwaysRepository,
            this,
            HighwaysPresenter({ action -> createResultFactory(action) }, repositories.highwaysRepository),
            this@AppComponent,
            navigateToTripList,
        )
    }

    /** The highways trips tab: pages of ten trips; a trip's payment ends in the session's authorization result. */
    fun createTripList(): HighwayTripListScreen = TripListPresenter(
        HighwaysUseCaseProvider { HighwaysTripsUseCase(repositories.highwaysRepository) },
        dateTimeProvider,
        repositories.highwaysRepository,
        { createResultFactory(FeatureAction.HighwaysAction.TripList) },
    )

    /**
     * The settings get the session component's BLIK pay use case.
     */
    fun createHighwaysSettings(): HighwaySettingsScreen = HighwaySettingsPresenter(
        this,
        repositories.highwaysRepository,
        sessionScope.globalScope.sessionComponent.getBlikPayUseCase(),
    )

    /** A transaction's details by its id (a notification of a booked operation); fetched when shown. */
    fun createTransactionDetails(transactionId: String): TransactionDetailsView = HistoryDetailsPresenter(
        DetailsParams.DetailsIdParams(transactionId),
        repositories.historyRepository,
        this,
        BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this),
    )

    // The dashboard's shortcuts and actions (DashboardPresenter2) name the screens shortly.

    fun currencyExchange(): CurrencyExchangeContract = createCurrencyExchangePresentation(null, null)

    /**
     * Same screen as createMobilePaymentsList.
     */
    fun mobilePayments(): CardListScreen2 = createMobilePaymentsList()

    /**
     * Same screen as createMobilePaymentsList.
     */
    fun createCardList(): CardListScreen2 = createMobilePaymentsList()

    /**
     * Opens the gift cards dashboard with no tab.
     */
    fun giftCards(): GiftCardDashboardScreen = createGiftCardsDashboard()

    /**
     * Returns createShortcuts.
     */
    fun shortcutsEdit(): ShortcutsScreenContract = createShortcuts()

    /**
     * Returns createTicketsPresentation for the given status.
     */
    fun tickets(status: TicketStatus): TicketsScreenContract = createTicketsPresentation(status)

    /**
     * Returns createExternalPresentation for the given model.
     */
    fun external(model: ExternalServicePresentationModel): ExternalScreen = createExternalPresentation(model)

    /**
     * Returns the insurance details for a loaded insurance.
     */
    fun insuranceDetails(insurance: Insurance): InsuranceDetailsContract = createInsuranceDetailsPresentation(insurance)

    /**
     * Returns createHighwaysActivationPresentation.
     */
    fun highwaysActivation(): HighwayActivationScreen = createHighwaysActivationPresentation()

    /**
     * tab is a KClass.
     */
    fun highways(tab: KClass<*>): HighwaysScreen = createHighwaysPresentation(tab)

    /**
     * Returns createBlikTransferRequest.
     */
    fun transferRequest(): TransferRequestContract = createBlikTransferRequest()

    /**
     * Returns the refreshed defined recipients list.
     */
    fun recipients(): DefinedRecipientsView = createDefinedRecipientsPresentation()

    /**
     * The tickets' list tab (TicketsPresentation) of the session: the session's tickets with the archive checked
     * (TicketsListUseCase), and an activation that opens the tickets' agreement at once (PurchasedTicketsMapper), where the app
     * factory's list, before login, asks for the login first.
     */
    fun createTicketsListPresentation(status: TicketStatus): TicketsListScreen = refreshPresentation(status) { parameter ->
        TicketsListViewModel(
            presentationFactory = this@AppComponent,
            dateTimeProvider = dateTimeProvider,
            ticketsListUseCase = TicketsListUseCase(
                repositories.ticketsRepository,
                repositories.appRepositoryFactory.mobileProfileRepository,
                repositories.appRepositoryFactory.commonStorage,
            ),
            fileRepository = repositories.pdfRepository,
            sessionActionHandler = PurchasedTicketsMapper(this@AppComponent),
            userSettingsRepository = repositories.userSettingsRepository,
            eventEmitUseCase = sessionScope.globalScope.sessionComponent.getEventBusRepository(),
            wasTicketsSelectValidationMethodDrawerShownUseCase = sessionScope.globalScope.sessionComponent.getValidationMethodUseCase(),
            ticketsListRepository = repositories.ticketsRepository,
            status = parameter,
            presentationRefresher = this,
        )
    }

    /** The VAS settings tabs: of the tickets and of the parking. */
    fun createVasSettings(): VasSettingsView = refreshPresentation {
        // The tickets settings get a factory supplier and the refresher.
        TicketsSettingsPresenter(ValueSupplier { this@AppComponent }, repositories.ticketsRepository, this)
    }

    /**
     * The parking settings are refreshed.
     */
    fun createParkingVasSettings(): VasSettingsView = refreshPresentation {
        // The factory is passed twice: as a supplier and as this@AppComponent.
        ParkingSettingsPresentation(ValueSupplier { this@AppComponent }, repositories.parkingRepository, this@AppComponent, this)
    }

    /**
     * The parking screen (ParkingPresenter2): start and stop or the ongoing parking, the vehicles, the history and the
     * settings tab; [parkingTab] is the tab it opens on, and a refresh's parameter the tab it opens on again.
     */
    override fun createParkingPresentation(parkingTab: ParkingTab?): ParkingScreen = refreshPresentation(parkingTab) { tab ->
        ParkingPresenter2(
            tab,
            repositories.parkingRepository,
            { this@AppComponent },
            this,
            sessionScope.globalScope.permissionManager,
            this@AppComponent,
            sessionScope.globalScope.sessionComponent.getParkingUseCase(),
        )
    }

    /** The same screen on its default tab. */
    fun createParkingPresentation(): ParkingScreen = createParkingPresentation(null)

    /**
     * The session's start and stop tab; the app factory's one, before login, is built with isEnabled = false and asks for the
     * login before a parking activation (NavigationMapper), where the session opens the activation's agreement at once.
     */
    fun createParkingStartAndStop(status: ParkingStatus): StartAndStopScreen2 = refreshPresentation(status) { parameter ->
        StartAndStopPresentation(
            parkingRepository = repositories.parkingRepository,
            presentationFactory = this@AppComponent,
            actionHandler = PresentationMapper(this@AppComponent),
            presentationRefresher = this,
            status = parameter,
            isEnabled = true,
            geolocationProvider = sessionScope.globalScope.systemDependencies.locationProvider,
            dateTimeProvider = dateTimeProvider,
            permissionService = sessionScope.globalScope.permissionManager,
            announcementPresentationFactory = this@AppComponent,
            getParkingServiceStatusUseCase = sessionScope.globalScope.sessionComponent.getParkingUseCase(),
            eventBroadcast = sessionScope.globalScope.sessionComponent.getEventBus(),
            eventEmitUseCase = sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        )
    }

    /**
     * The session's start details (the start tab's "Rozpocznij parkowanie"): the price and the start go through the session's
     * parking repository, as the tab's own requests do; the app factory's one, before login, has no session to send them in.
     */
    override fun createParkingStartAndStopDetailsPresentation(
        initialData: pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel,
    ): pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen =
        pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsPresenter(
            initialData,
            repositories.parkingRepository,
            { createResultFactory(FeatureAction.ParkingAction.Start) },
            false,
            dateTimeProvider,
        )

    /** The session's running parking (the parking tab while one is in progress), with its stop, as the start details above. */
    override fun createDetailsParkingPresentation(
        parkingCheckResponse: pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse?,
    ): pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen = refreshPresentation {
        // isActive is true here; the named arguments fix each slot.
        pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsPresenter3(
            resultFactory = { createResultFactory(it) },
            presentationFactory = this@AppComponent,
            repository = repositories.parkingRepository,
            currentParking = parkingCheckResponse,
            licensePlateFormatter = pl.dorlelor.square.app.common.util.formatter.UpperCaseVehicleFormatter,
            presentationRefresher = this,
            dateTimeProvider = dateTimeProvider,
            isActive = true,
        )
    }

    /** The parking history tab: pages of ten from the parking repository, filter options from the skeleton request. */
    fun createParkingHistory(): HistoryScreen = ParkingHistoryScreenPresenter(
        ValueSupplier { this },
        dateTimeProvider,
        ParkingHistoryUseCaseFactory { request -> ParkingHistoryPagingUseCase(request, repositories.parkingRepository) },
        sessionScope.session.sessionClient.simpleApi,
    )

    /** The history pager, opened on [item], over the pages the history list has loaded. */
    fun createParkingHistoryPages(
        item: ParkingHistoryResponse.ParkingHistoryItem,
        lastResponse: FormDataSource,
    ): HistoryPagesView = HistoryPagePresenter(item, lastResponse, this)

    /** The history filters; applying them writes the request into [initialSelection]. */
    fun createParkingHistoryFilters(
        options: ParkingHistoryFiltersResponse,
        initialSelection: MutableStateFlow<ParkingHistoryFiltersRequest?>,
    ): HistoryFiltersScreen = HistoryFiltersPresenter(options, initialSelection, dateTimeProvider)

    /**
     * The vehicle list is refreshed.
     */
    fun createVehicleList(): VehicleListScreen = refreshPresentation {
        // The interaction handler gets the parking repository and the event bus.
        VehicleListPresenter(
            repositories.parkingRepository,
            this,
            VehicleListInteractionHandler(this@AppComponent, repositories.parkingRepository, eventBus),
        )
    }

    /**
     * A new handler is built for each options screen.
     */
    fun createVehicleOptionsPresenter(vehicle: VehicleResponse): VehicleOptionsScreen =
        VehicleOptionsPresenter(vehicle, VehicleListInteractionHandler(this, repositories.parkingRepository, eventBus))

    /** The VAS complaints screen (parking and tickets settings). */
    fun createComplaints(clientIdentifier: String): VasComplaintsView = ComplaintsPresenter(clientIdentifier)

    /** The contact messages screen: the received and the sent tab; [cls] is the tab class it opens on. */
    override fun createContactMessagesPresentation(cls: KClass<*>?): MessageListRouter = MessagesPresenter(cls, this)

    /**
     * RECEIVED is the list type.
     */
    override fun createContactMessagesListPresentation(): MessageListContract =
        createMessageList(MessagesFiltersRequest.Type.RECEIVED)

    /**
     * SENT is the list type.
     */
    override fun createContactMessagesDetailPresentation(): MessageListContract =
        createMessageList(MessagesFiltersRequest.Type.SENT)

    /**
     * The message list is refreshed.
     */
    private fun createMessageList(type: MessagesFiltersRequest.Type): MessageListContract = refreshPresentation {
        // type passes first.
        MessageListPresenter(type, repositories.contactInboxRepository, this@AppComponent, dateTimeProvider, this)
    }

    /** The logged-in message form (the list's send option, the rating's feedback); [originalMessage] is the one it answers. */
    fun newMessageCreatePresenter(originalMessage: MessageFullResponse? = null): LoggedInCreateMessageView =
        CreateMessageViewModel(
            originalMessage,
            user,
            useCaseFactory.executeOperationUseCase,
            repositories.appRepositoryFactory.defaultStorage,
            repositories.pdfRepository,
            repositories.contactInboxRepository,
            ValueSupplier { createResultFactory(FeatureAction.ContactMessage.LoggedIn) },
        )

    /** One page of the messages pager (MessagesPagePresentation): the thread of [messageId]. */
    fun createMessageDetails(messageId: String): MessageDetailsContract =
        MessageDetailsPresenter(messageId, repositories.contactInboxRepository, repositories.pdfRepository, this)

    // The billings tabs (ProductListingPresenter): each gets its tab's products and the one flow of the product picked on any
    // of them. The method names are scrambled; the return types say which tab is which.

    @Suppress("UNCHECKED_CAST")
    override fun createBillingsStatementsPresentation(
        purchaseSelection: PurchaseSelection,
        summaryList: List<*>,
        flow: MutableStateFlow<*>,
    ): BillingsStatementsFullView = BillingsPresenter(
        purchaseSelection,
        summaryList as List<BaseProduct>,
        PdfFileUseCase(repositories.pdfRepository),
        OwnerProviderD(this),
        context,
        flow as MutableStateFlow<CodedValue?>,
        BillingsFetchUseCase(repositories.billingsAndStatementsSummaryRepository),
        dateTimeProvider,
        useCaseFactory.marketingBannerProvider,
    )

    /**
     * Same casts as above, with the fee statements use case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createBillingsStatementsSummaryPresentation(
        purchaseSelection: PurchaseSelection,
        summaryList: List<*>,
        flow: MutableStateFlow<*>,
    ): BillingsStatementsSettingsView = FeeStatementsPresenter(
        purchaseSelection,
        summaryList as List<BaseProduct>,
        PdfFileUseCase(repositories.pdfRepository),
        OwnerProviderD(this),
        context,
        flow as MutableStateFlow<CodedValue?>,
        FeeStatementsUseCase(repositories.billingsAndStatementsDetailRepository),
        useCaseFactory.marketingBannerProvider,
    )

    /**
     * Same casts; the use case comes first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createBillingsFeeStatementsPresentation(
        purchaseSelection: PurchaseSelection,
        summaryList: List<*>,
        flow: MutableStateFlow<*>,
    ): BillingsStatementsContent = BillingsAndStatementsPresenter2(
        BillingSettingsUseCase(repositories.billingsAndStatementsSummaryRepository),
        purchaseSelection,
        summaryList as List<BaseProduct>,
        OwnerProviderD(this),
        context,
        flow as MutableStateFlow<CodedValue?>,
    )

    /** The virtual card's account and agreement step of an offer (external service, inactive cards). */
    fun createVirtualCardChoose(offer: OfferProposal, virtualCardPickerType: CardType): VirtualCardChooseScreen =
        VirtualCardChoosePresenter(
            virtualCardPickerType,
            repositories.billingsAndStatementsRepository,
            repositories.agreementRepository,
            offer,
            this,
        )

    /**
     * A registered currency order's (or rate notification's) summary; confirming it is authorized as the registration's
     * skip step it sends, and its result is the order's (or the notification's).
     */
    @JvmOverloads
    fun createCurrencyExchangeOrderSummary(
        response: RegisterOrderResponse,
        resultType: OperationType = FeatureAction.CurrencyExchange.Order,
    ): SummaryPresenter = CurrencyExchangeSummaryPresenter(
        response,
        ValueSupplier { createResultFactory(resultType) },
        useCaseFactory.executeOperationUseCase,
        repositories.currencyExchangeTransferRepository,
    )

    /** The tickets' service status settings (its changes are published on the session's event bus). */
    fun createTicketsSettingsStatus(): TicketStatusScreen =
        TicketsStatusPresenter(repositories.ticketsRepository, sessionScope.globalScope.sessionComponent.getEventBusRepository())

    /**
     * Passes the permission manager.
     */
    fun createPhotoTransferPresentation(): PhotoTransferView = PhotoTransferPresenter(this, sessionScope.globalScope.permissionManager)

    /** The light/dark/system style setting, kept by the app's style store. */
    fun createInterfaceStyle(): InterfaceStyleDependencies =
        InterfaceStylePresenter(sessionScope.globalScope.systemDependencies.storageProvider())

    /** A future (scheduled) transfer's details; deleting it is authorized as the cancel operation it sends. */
    fun createFutureTransferDetails(future: ScheduledTransactionsResponse.TransferFuture): FutureTransferDetailsScreen =
        FutureTransferDetailsPresenter(
            user,
            future,
            ValueSupplier { createResultFactory(FeatureAction.CancelAction.Cancel) },
            useCaseFactory.executeOperationUseCase,
            repositories.transferScheduledRepository,
            context,
        )

    /**
     * The scheduled transactions list (standing orders and future transfers, filtered by type and
     * date range): each filter pages the history's scheduled transactions; cancelling one is
     * authorized through the session's authorization scope.
     */
    fun createScheduledHistoryPresentation(): ScheduledHistoryView = refreshPresentation {
        // The use case factory builds a new scheduled use case for each type and duration.
        ScheduledTransactionsPresenter(
            this@AppComponent,
            ScopeProvider(this@AppComponent),
            { type, duration -> ScheduledTransactionsUseCase(repositories.historyRepository, type, duration) },
            this,
            createAuthPresenter(),
            useCaseFactory.executeOperationUseCase,
            repositories.transferScheduledRepository,
            repositories.standingOrdersRepository,
        )
    }

    /** The BLIK cheques (dashboard, notifications) opened on [tab]'s list; null opens the first. */
    fun createBlikCheques(tab: KClass<*>?): ChequesScreen = ChequesPresenter(tab, this)

    /**
     * Passes no tab.
     */
    fun newChequesPresenter(): ChequesScreen = createBlikCheques(null)

    /** The cheques' archive tab: pages the archived cheques. */
    fun createBlikChequesArchive(): ArchiveChequesScreen = refreshPresentation {
        // true selects the archived cheques.
        ArchiveChequesPresenter(GetBlikChequesUseCase(repositories.blikStatusRepository, eventBus, true), this)
    }

    /**
     * The BLIK P2P agreement BlikScreenResolver opens while the agreement is missing: the phone assignment in register
     * mode, over the alias the GET alias call gives (as the BLIK activation reads it).
     */
    fun createBlikProcessAgreement(): ProcessAgreementScreen = ProcessAgreementPresenter(
        { repositories.blikStatusRepository.setBlikEnabled(false) },
        this,
    ) { lifecycle, alias ->
        OwnVatFormProvider(
            PhoneAssignmentScreenState(PhoneAssignmentScreenState.ScreenMode.EditAction(AliasAction.REGISTER)),
            PhoneAssignmentRouting(
                AliasAction.REGISTER,
                useCaseFactory.blikAliasUseCase(),
                { createAuthorization(FeatureAction.BlikAction.PhoneAssignment(it)) },
                repositories.blikStatusRepository,
            ),
        )(lifecycle, requireNotNull(alias))
    }

    /** The cheques' active tab: pages the active (not archived) cheques; a cheque is cancelled by its id (the list is rebuilt then). */
    fun createBlikActiveCheques(): ActiveChequesPresentation = refreshPresentation {
        // false selects the active cheques; the completion use case shares the status repository
        // and the event bus.
        ActiveChequesPresenter(
            GetBlikChequesUseCase(repositories.blikStatusRepository, eventBus, false),
            BlikCompletionUseCase(repositories.blikStatusRepository, eventBus),
            this@AppComponent,
            this,
        )
    }

    /**
     * Not refreshed.
     */
    fun createBlikChequesCreate(): CreateChequesRoute = ChequeCreatePresenter(
        useCaseFactory.executeOperationUseCase,
        repositories.dictionariesRepository,
        this,
        repositories.blikStatusRepository,
    )

    /**
     * The login QR scanner of the profile's context: the app factory's scanner with its flow enabled, so that an error of a
     * scanned code is shown as the logged-in user's (ConfirmationErrorMapper's loggedIn); the app factory's scanner, before
     * login, is built with false.
     */
    fun createLoginScannerPresentation(): LoginScannerPresenter = LoginQrScannerPresenter(
        sessionScope.globalScope.navigationService,
        repositories.appRepositoryFactory.loginQrRepository,
        sessionScope.globalScope.permissionManager,
        true,
    )

    /**
     * The rate-the-app screen the dashboard's queue opens; the queue completes its item through the screen's callbacks.
     * The answers to its first step acknowledge the bank's feedback banner (Banner/feedback).
     */
    fun createRateFeedback(): FeedbackRateScreen =
        createRateAppPresentation(FeedbackBannerAcknowledgeUseCase(repositories.feedbackRepository, sessionScope.coroutineScope)::get)

    // The PIN change steps: login or alias -> password -> new PIN (its submit goes through the session's authorization).

    fun createPinChangePassword(entry: PinChangeEntry): PasswordChangeScreen =
        PasswordViewModel(entry, repositories.settingsRepository, this)

    /**
     * The new PIN step's result forwards any action.
     */
    fun createNewPinEntry(entry: PinChangeEntry): NewPinScreen = NewPinPresenter(
        entry,
        repositories.settingsRepository,
        { action -> createResultFactory(action) },
        eventBus,
    )

    /** A savings account's interest rate increase offer (the proposals hub), by its offer id. */
    fun createIncreaseInterestPresentation(offerId: String): IncreaseInterestView =
        IncreaseInterestPresenter(offerId, repositories.proposalsHubRepository, this)

    /** The BLIK phone transfer tab; its recipient picker offers the defined recipients and the contacts with their BLIK status. */
    override fun createPhoneTransferPresentation(presenter: PhoneTransferPresenter?, item: InstantOnboardingItem?): PhoneTransferView =
        refreshPresentation {
            // The recipients use case joins phone statuses, contacts, the BLIK code repository and
            // the defined recipients for each action type.
            PhoneTransferPresenter2(
                presenter,
                PhoneTransferUseCase(repositories.blikStatusRepository, repositories.billingsAndStatementsRepository),
                ValueSupplier { this@AppComponent },
                dateTimeProvider,
                transferCheckUseCase(),
                BlikPhoneRecipientsUseCase(
                    PhoneNumberStatusUseCase(repositories.recipientsRepository),
                    FetchPhoneContactsUseCase(repositories.contactsRepository) { it.toPhoneNumber() },
                    repositories.blikCodeRepository,
                    { actionType -> repositories.recipientsLocalRepository.getDefinedRecipients(actionType) },
                    { it.toPhoneNumber() },
                ),
                orderProduct(),
                repositories.proposalsHubRepository,
                repositories.blikStatusRepository,
                repositories.recipientsRepository,
                sessionScope.globalScope.permissionManager,
                this,
                markOnboardingSeen(),
                item,
            )
        }

    /** The phone transfer the BLIK dashboard opens: no entry and no onboarding item. */
    fun createDefaultTransfer(): PhoneTransferView = createPhoneTransferPresentation(null, null)

    /** The prepaid top-up tab; its recipient picker offers the defined recipients and the phone's contacts. */
    override fun createPrepaidTransferTabPresentation(presenter: PrepaidTransferPresenter?, item: InstantOnboardingItem?): PrepaidTransferView =
        refreshPresentation {
            // The prepaid tab gets the express repository and the defined recipients built from
            // contacts.
            PrepaidTransferPresenter2(
                presenter,
                repositories.transferExpressRepository,
                PrepaidTransfersUseCase(repositories.billingsAndStatementsRepository, repositories.recipientsLocalRepository),
                DefinedRecipientsUseCase(repositories.contactsRepository, repositories.recipientsLocalRepository),
                ValueSupplier { this@AppComponent },
                transferCheckUseCase(),
                repositories.proposalsHubRepository,
                orderProduct(),
                sessionScope.globalScope.permissionManager,
                markOnboardingSeen(),
                item,
                this,
            )
        }

    // Names the presenters open shared screens by: the PDF reader, an external service, the recipient picker and an
    // operation's result.

    fun createPdfView(fileRequest: FileRequest): PdfView = createPdfReaderPresentation(fileRequest, null)

    /**
     * Same as createPdfView.
     */
    fun createFilePdfPresentation(fileRequest: FileRequest): PdfView = createPdfReaderPresentation(fileRequest, null)

    /**
     * Forwards data and title unchanged.
     */
    fun createPdfPresentation(data: PdfSource, title: RichText?): PdfView = createPdfReaderPresentation(data, title)

    /**
     * Forwards to createExternalPresentation.
     */
    fun createExternalScreen(model: ExternalServicePresentationModel): ExternalScreen = createExternalPresentation(model)

    /**
     * Forwards to createExternalPresentation.
     */
    override fun createExternalServicePresentation(model: ExternalServicePresentationModel): ExternalScreen = createExternalPresentation(model)

    /**
     * Uses named arguments and leaves actionType to its default.
     */
    fun createRecipientSinglePicker(
        onSelect: (RecipientDetails) -> Unit,
        loadSuggestions: suspend () -> RecipientPickerState,
    ): SingleRecipientPickerView = createRecipientPicker(onRecipientSelected = onSelect, onSuspendAction = loadSuggestions)

    /**
     * Same call as createRecipientSinglePicker.
     */
    fun recipientSinglePicker(
        onResponse: (RecipientDetails) -> Unit,
        contactsLoader: suspend () -> RecipientPickerState,
    ): SingleRecipientPickerView = createRecipientPicker(onRecipientSelected = onResponse, onSuspendAction = contactsLoader)

    /**
     * Leaves the suspend action to its default.
     */
    fun singleRecipientPicker(actionType: ActionType?, onRecipientPicked: (RecipientDetails) -> Unit): SingleRecipientPickerView =
        createRecipientPicker(actionType = actionType, onRecipientSelected = onRecipientPicked)

    /**
     * Same call as singleRecipientPicker.
     */
    fun recipientPicker(actionType: ActionType?, onRecipientSelected: (RecipientDetails) -> Unit): SingleRecipientPickerView =
        createRecipientPicker(actionType = actionType, onRecipientSelected = onRecipientSelected)

    /** The result mapper of an authorized operation (cheque creation, a card added to a wallet). */
    fun createAuthorization(action: FeatureAction): ProcessResultMapper = createResultFactory(action)

    /** A third-party (PSD2) consent's details: AIS or confirmation of funds. */
    fun createThirdPartyConsentDetails(details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse): AisConsentDetailsDependencies =
        AisDetailsPresenter(details, dateTimeProvider)

    /**
     * This factory comes first.
     */
    fun createThirdPartyDetailsCaf(details: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse): CafConsentDetailsDependencies =
        CafConsentDetailsPresenter(this, details, dateTimeProvider)

    /** A card of the mobile payments list, by its id (the preselected-card screen). */
    fun createCardPresentationById(cardId: String): CardScreen = createCreditCardListByCardIdPresentation(null, cardId)

    /** A credit card of the finances tab by its card id (FinancesPresenter: the preselected-card screen). */
    fun createCardSummaryPresentation(cardId: String): CardScreen? = createCardPresentationById(cardId)

    /** A credit card of the finances tab without a card id, by its product (contract) id. */
    fun createCardPresentation(id: String): CardScreen = createCreditCardDetails(id)

    /**
     * Rejecting a received BLIK transfer request (its details, a notification); the result is the rejection of the loaded
     * request, [hideRetryButton] from a notification.
     */
    fun createRejectReason(source: RejectReasonSource, hideRetryButton: Boolean): RejectReasonView = RejectReasonPresenter(
        this,
        repositories.blikStatusRepository,
        useCaseFactory.executeOperationUseCase,
        sessionScope.globalScope.sessionComponent.getEventBusRepository(),
        source,
    ) { details ->
        createResultFactory(FeatureAction.BlikAction.TransferRequestAction.RejectReceived(details.id, details.phone, hideRetryButton))
    }

    /**
     * Passes hideRetryButton as false.
     */
    fun newRejectReasonPresenter(source: RejectReasonSource): RejectReasonView = createRejectReason(source, false)

    /** The benefits (referral) program's details, and the registration to an edition it offers. */
    fun createBenefitsProgramDetails(): BenefitsDetailsPresenter = refreshPresentation {
        // The benefits details are refreshed.
        DetailsViewModel(repositories.promotionsRepository, dateTimeProvider, this@AppComponent, this)
    }

    /**
     * The registration's result is Activation.
     */
    fun createBenefitsRegistration(promotion: PromotionDetails.AvailableEdition): AgreementPresenter =
        BenefitsProgramRegisterPresenter(
            promotion,
            repositories.proposalsHubRepository,
            repositories.billingsAndStatementsRepository,
            useCaseFactory.executeOperationUseCase,
            repositories.promotionsRepository,
            useCaseFactory.userBehaviourUseCase,
            ValueSupplier { this },
            ValueSupplier { createResultFactory(FeatureAction.BenefitsProgram.Activation) },
        )

    /** A banner's legal note, by its id. */
    fun createLegalNotePresentation(legalNoteId: String): LegalNoteContract = LegalNoteViewModel(legalNoteId, repositories.bannerRepository)

    /**
     * The own VAT transfer's summary (OwnVatSummaryReference); its result is mapped as the MakeTransfer(VAT_OWN_TRANSFER)
     * that the summary executes.
     */
    fun ownVatTransferSummaryPresentation(summary: OwnVatTransferSummary): OwnVatTransferSummaryPresentation =
        OwnVatTransferPresenter(
            summary,
            { createAuthorization(FeatureAction.MakeTransfer(TransferType.VAT_OWN_TRANSFER, summary)) },
            useCaseFactory.executeOperationUseCase,
            repositories.transferSplitRepository,
        )

    /**
     * The domestic transfer's summary (DomesticTransferPresenter, after the form's check); its result is mapped as the
     * MakeTransfer(TRANSFER) that the summary executes.
     */
    fun domesticTransferAuthorization(summary: DomesticTransferSummary): DomesticTransferSummaryPresenter = DomesticTransferSummaryPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.MakeTransfer(TransferType.TRANSFER, summary.commonSummary)) },
        DomesticTransferExecuteUseCase(repositories.transferDomesticRepository, useCaseFactory.postprocessor),
    )

    /**
     * The VAT transfer's summary (VatTransferPresenter of the transfers tab, after the form's check); its result is mapped as the
     * MakeTransfer(VAT_TRANSFER) that the summary executes.
     */
    fun createVatAuthorizationPresentation(summary: VatTransferSummary): VatTransferSummaryPresenter = VatTransferSummaryPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.MakeTransfer(TransferType.VAT_TRANSFER, summary.commonSummary)) },
        useCaseFactory.executeOperationUseCase,
        VatTransferRepository(sessionScope.session.sessionClient),
    )

    /**
     * The own transfer's summary (OwnTransferPresenter3, after the form's check); its result is mapped as the
     * MakeTransfer(OWN_TRANSFER) that the summary executes.
     */
    internal fun ownTransferAuthorization(summary: OwnTransferSummary): OwnTransferSummaryPresenter = OwnTransferSummaryPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.MakeTransfer(TransferType.OWN_TRANSFER, summary)) },
        useCaseFactory.executeOperationUseCase,
        repositories.transferRecurringRepository,
    )

    /**
     * The foreign transfer's summary (ForeignTransferPresenter, after the form's check, on the bouncer and the direct
     * path); its result is mapped as the MakeTransfer(FOREIGN_TRANSFER) that the summary submits. The presenter takes the
     * repository class, built over the session's client as the VAT summary's is.
     */
    internal fun createForeignTransferAuthorization(summary: ForeignTransferSummary): ForeignTransferSummaryPresenter =
        ForeignTransferSummaryPresenter(
            summary,
            ValueSupplier { createAuthorization(FeatureAction.MakeTransfer(TransferType.FOREIGN_TRANSFER, summary)) },
            ForeignTransferRepository(sessionScope.session.sessionClient),
        )

    /**
     * The tax transfer's summary (TaxTransferPresenter2 of the transfers tab, after the form's check, on the bouncer and
     * the direct path); its result is mapped as the MakeTransfer(TAX_TRANSFER) that the summary submits, over the
     * session's client as the VAT and foreign summaries' repositories are.
     */
    fun createTaxSummaryTransfer(
        result: pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferValidationResult,
    ): pl.dorlelor.square.app.feature.authorization.presentation.transfer.TaxTransferSummaryPresenter =
        pl.dorlelor.square.app.feature.authorization.presentation.transfer.TaxTransferSummaryPresenter(
            result,
            ValueSupplier { createAuthorization(FeatureAction.MakeTransfer(TransferType.TAX_TRANSFER, result.commonSummary)) },
            pl.dorlelor.square.app.feature.payments.transfers.repository.TaxTransferRepository(sessionScope.session.sessionClient),
            useCaseFactory.executeOperationUseCase,
        )

    /** The scanned invoice's summary drawer (PhotoTransferPresenter); its two callbacks reset the scanner's drawer and form flags. */
    fun createPhotoSummaryDrawerPresentation(entryModel: PhotoTransferData, onDismiss: () -> Unit, onProceed: () -> Unit): PhotoSummaryDrawerView =
        DrawerPresenter(entryModel, repositories.transferTemplatesRepository, onDismiss, onProceed, this)

    /** The own VAT transfer tab of the transfers screen (TransfersMainPresenter), continuing the given contract if any. */
    fun ownVatTransfer(contract: OwnVatTransferContract?): OwnVatTransferView = refreshPresentation {
        // OwnVatSummaryReference wraps this@AppComponent.
        OwnVatTransferScreenPresenter(
            contract,
            OwnVatTransferUseCase(repositories.billingsAndStatementsRepository, user),
            transferInfoUseCase(),
            transferCheckUseCase(),
            dateTimeProvider,
            OwnVatSummaryReference(this@AppComponent),
            this,
            orderProduct(),
            repositories.proposalsHubRepository,
            context,
        )
    }

    /**
     * The offer screen of a product with no proposal to continue: the proposals hub (it loads the
     * whole hub's offers whatever the type, so no section is preselected).
     */
    override fun createOfferPresentation(offerType: OfferType): ProposalHubView = createProposalsHub(null)

    /** The session's offer ordering ("order product"), shared by the product and transfer screens. */
    private fun orderProduct() =
        OfferProposalsInteractor(this, repositories.proposalsHubRepository, useCaseFactory.userBehaviourUseCase)

    /** An external service of the session; its URL is resolved with the session's offers. */
    override fun createExternalPresentation(externalServicePresentationModel: ExternalServicePresentationModel): ExternalScreen {
        // One offer use case, used twice by the resolver.
        val offerProposal = GetSingleOfferProposalUseCase(GetOfferProposalUseCase(repositories.proposalsHubRepository))
        // processType is passed twice: to the redirect handler and to the presenter.
        return ExternalServicePresenter2(
            externalServicePresentationModel,
            ExternalUrlResolver(externalServiceUrlRepository, GetAccountOfferProposalUseCase(offerProposal), offerProposal),
            this,
            PresentationRedirectHandler(this, sessionScope.globalScope.externalLinkProvider, externalServicePresentationModel.processType, eventBus),
            sessionScope.globalScope.systemDependencies.permissionRequester,
            eventBus,
            externalServicePresentationModel.processType,
        )
    }

    /**
     * The add-recipient form, opened on [formState] (a history or authorization entry's recipient, or just a type);
     * null opens an empty form. Saving it is authorized as adding a defined recipient.
     */
    fun createRecipientAdd(formState: RecipientFormState?): AddRecipientView = AddRecipientPresenter(
        bankInfoUseCase(),
        dateTimeProvider,
        context,
        DictionaryLoadUseCase(repositories.dictionariesRepository),
        TaxFormTypeUseCase(repositories.dictionariesRepository),
        useCaseFactory.getExchangeRatesUseCase(),
        DictionaryUseCase { searchText -> BankSearchUseCase(repositories.dictionariesRepository, searchText) },
        repositories.dictionariesRepository,
        formState,
        repositories.recipientsLocalRepository,
        useCaseFactory.executeOperationUseCase,
        ValueSupplier { createAuthorization(FeatureAction.RecipientAction.Add) },
    )

    /** The defined recipients list's "add" button: an empty add-recipient form. */
    fun newRecipientAddPresenter(): AddRecipientView = createRecipientAdd(null)

    /** The basket's edit screen of a waiting domestic transfer (PaymentBasketItemPresenter). */
    fun createBasketEditDomestic(payment: WaitingTransfersListResponse.TransferWaiting): BasketEditScreen =
        DomesticTransferEditPresenter2(
            payment,
            EditWaitingTransferUseCase(repositories.billingsAndStatementsRepository, user, context),
            transferInfoUseCase(),
            dateTimeProvider,
            transferCheckUseCase(),
            ValueSupplier { this },
        )

    /** The basket's edit screen of a waiting tax transfer (PaymentBasketItemPresenter). */
    fun createTaxEditPresenter(payment: WaitingTransfersListResponse.TransferWaiting): BasketEditScreen =
        WaitingTransferEditPresenter(
            payment,
            WaitingTransferEditUseCase(
                repositories.billingsAndStatementsRepository,
                repositories.dictionariesRepository,
                repositories.recipientsLocalRepository,
                user,
                context,
            ),
            transferInfoUseCase(),
            dateTimeProvider,
            transferCheckUseCase(),
            repositories.dictionariesRepository,
            ValueSupplier { this },
            context,
        )

    /** The basket's edit screen of a waiting VAT transfer (PaymentBasketItemPresenter). */
    fun createVatEdit(payment: WaitingTransfersListResponse.TransferWaiting): BasketEditScreen =
        VatEditPresenter(
            payment,
            WaitingTransferDetailsUseCase(repositories.billingsAndStatementsRepository, user),
            transferInfoUseCase(),
            dateTimeProvider,
            transferCheckUseCase(),
            ValueSupplier { this },
            context,
        )

    /**
     * A BLIK setting's edit screen ([params] says which); each form's authorization result is mapped for the action
     * the form executes (incoming requests: the status set, PIN confirmation: Accept, related account: Skip).
     */
    fun createBlikSettingsEditPresentation(params: EditParams): BlikSettingsEditScreen = EditViewModel(
        params,
        repositories.billingsAndStatementsRepository,
        repositories.blikStatusRepository,
        { status -> createAuthorization(FeatureAction.BlikAction.IncomingRequestAction.IncomingRequests(status)) },
        { createAuthorization(FeatureAction.BlikAction.IncomingRequestAction.Accept) },
        useCaseFactory.executeOperationUseCase,
        { createAuthorization(FeatureAction.BlikAction.IncomingRequestAction.Skip) },
    )

    /**
     * The BLIK settings' phone assignment, in the mode [state] gives, over the alias the GET alias call gives (as
     * [createBlikProcessAgreement] does); an idle state registers.
     */
    fun createBlikPhoneAssignmentPresentation(state: PhoneAssignmentScreenState): PhoneAssignmentScreen {
        // Only an EditAction mode carries an action; any other mode, or a null action, gives
        // REGISTER.
        val action = (state.mode as? PhoneAssignmentScreenState.ScreenMode.EditAction)?.action ?: AliasAction.REGISTER
        // The disable callback turns BLIK off through setBlikEnabled(false).
        return PhoneAssignmentScreenPresentation(
            { repositories.blikStatusRepository.setBlikEnabled(false) },
            this,
            OwnVatFormProvider(
                state,
                PhoneAssignmentRouting(
                    action,
                    useCaseFactory.blikAliasUseCase(),
                    { createAuthorization(FeatureAction.BlikAction.PhoneAssignment(it)) },
                    repositories.blikStatusRepository,
                ),
            ),
        )
    }

    /** The highways vehicles tab's "add vehicle" form; its result is the added vehicle's authorization result. */
    fun createAddVehiclePresentation(): HighwayAddVehicleScreen = refreshPresentation {
        // AddVehicle carries what the presenter passes.
        AddVehiclePresenter(
            this,
            repositories.highwaysRepository,
            { createResultFactory(FeatureAction.HighwaysAction.AddVehicle(it)) },
            eventBus,
        )
    }

    /** A highways vehicle's management (the vehicles tab's row); activating it ends in its authorization result. */
    fun createVehicleManagement(vehicle: VehicleBrowseResponseItem): HighwayVehicleManagementScreen =
        VehicleManagementViewModel(
            vehicle,
            HighwaysPresenter({ action -> createResultFactory(action) }, repositories.highwaysRepository),
            { createResultFactory(FeatureAction.HighwaysAction.ActivateVehicle(it)) },
            repositories.highwaysRepository,
            eventBus,
        )

    /** The mobile payments list with no state holder handed on (the services card action opens it). */
    fun createMobilePaymentsListPresentation(): CardListScreen2 = createMobilePaymentsList()

    /** The velokomfort activation screen (the services velokomfort section's first step). */
    fun createVeloKomfortActivationPresentation(): pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView =
        pl.dorlelor.square.app.feature.veloKomfort.activate.VeloKomfortActivatePresenter(repositories.velokomfortRepository, this)

    /**
     * The exchange screen's rates tab: the polled rate list, the transaction skeleton's products and the cards; a
     * tapped currency, currency label or product that passed the agreement gate goes to the host ([onResult]).
     */
    fun createCurrencyExchangeRate(onResult: (CurrencyExchangeRateInteraction) -> Unit): CurrencyExchangeRateView =
        refreshPresentation {
            // Each tapped item is converted with toInteraction before it reaches onResult.
            CurrencyExchangeRatePresenter(
                user,
                context,
                CurrencyExchangeListUseCase(repositories.currencyExchangeTransferRepository),
                repositories.agreementSignatureRepository,
                TransactionUseCase(repositories.billingsAndStatementsRepository, repositories.currencyExchangeTransferRepository),
                CardsByTypeUseCase(repositories.cardRepository, repositories.defaultProductRepository),
                repositories.proposalsHubRepository,
                this@AppComponent,
                this,
                { item -> onResult(item.toInteraction()) },
                useCaseFactory.marketingBannerProvider,
            )
        }

    /** The highways settings' service status edit (the settings screen's status row); each step's result is authorized. */
    fun createHighwaySettingsEdit(serviceStatus: HighwayStatus): HighwaySettingsEditFormScreen = HighwayEditPresenter(
        serviceStatus,
        repositories.highwaysRepository,
        useCaseFactory.executeOperationUseCase,
    ) { action: FeatureAction.HighwaysAction.VehicleAction -> createResultFactory(action) }

    /** The highways settings' account edit, on the account the service is billed to now. */
    fun createHighwaysSettingsEditPresentation(selectedAccountNumber: AccountNumber?): HighwaySettingsEditScreen =
        AccountEditPresenter(
            selectedAccountNumber,
            repositories.highwaysRepository,
            repositories.billingsAndStatementsRepository,
            useCaseFactory.executeOperationUseCase,
        ) { action: FeatureAction.HighwaysAction.VehicleAction -> createResultFactory(action) }

    /** A voucher reward's collect screen (the benefits program details); redeeming it ends in its own result (collect_reward's texts). */
    fun createCollectRewardPresentation(
        rewards: PromotionDetails.VoucherEditionRewards,
        reward: PromotionDetails.VoucherEditionRewards.Reward,
    ): AgreementPresenter = BenefitsProgramCollectPresenter(
        reward,
        rewards,
        useCaseFactory.executeOperationUseCase,
        repositories.promotionsRepository,
        useCaseFactory.userBehaviourUseCase,
        ValueSupplier { this },
        ValueSupplier { createResultFactory(FeatureAction.BenefitsProgram.Deactivation) },
    )

    /**
     * A BLIK transfer request's or shared receipt's summary (the request and receipt forms); sending it is authorized
     * as the operation its request type gives.
     */
    fun createBlikTransferSummary(summary: BlikTransferRequestSummary): SummaryPresenter = BlikTransferSummaryPresenter(
        summary,
        useCaseFactory.executeOperationUseCase,
        repositories.blikStatusRepository,
    ) { action -> createResultFactory(action) }

    /** The session's pending navigation (the home dashboard registers its handler on it). */
    fun navigationService(): PendingNavigationImpl = navigationService

    /**
     * The handler that runs the session's pending navigation tasks: a task that asks for the user's session (as one set before
     * the login) runs on this session, a push event is marked read and tracked first; the app's handler, registered for the
     * time before the login, would ask for the login again.
     */
    fun navigationHost(): NavigationHandler = MarketingMessageHandler(
        this,
        DecoratedRouter(sessionScope.globalScope.systemDependencies.router),
        sessionScope,
        repositories.behaviourRepository,
    )

    /** A tapped notification's screen (`NavigationTask.PushEventTask`): the notifications, which list it. */
    fun navigateToNotifications() =
        DecoratedRouter(sessionScope.globalScope.systemDependencies.router).navigateToNotifications(createNotificationsPresentation(null))

    /** The home shortcuts' screens, under the names the home dashboard opens them by. */
    fun parking(): ParkingScreen = createParkingPresentation(null)

    /**
     * Passes ACTIVATION with a null account.
     */
    fun ticketsActivation(): AgreementPresenter =
        createTicketsPickAccountPresentation(TicketActivationPresenter.PickAccountType.ACTIVATION, null)

    /**
     * Passes no entry and no onboarding item.
     */
    fun phoneTransfer(): PhoneTransferView = createPhoneTransferPresentation(null, null)

    /**
     * Returns createPhotoTransferPresentation.
     */
    fun photoTransfer(): PhotoTransferView = createPhotoTransferPresentation()

    /**
     * The balance screen gets the balance repository and the date provider.
     */
    fun balance(): BalancePresenter2 = BalanceViewModel2(repositories.balanceRepository, dateTimeProvider)

    /**
     * Returns the scheduled history.
     */
    fun futurePayments(): ScheduledHistoryView = createScheduledHistoryPresentation()

    /**
     * Returns the velokomfort activation.
     */
    fun veloKomfortActivation(): VeloKomfortActivationView = createVeloKomfortActivationPresentation()

    /**
     * Returns the logged-in BLIK dashboard.
     */
    fun blik(): BlikDashboardScreen = createBlikDashboardPresentation()

    /**
     * The session's BLIK dashboard: the logged-in presenter (the account's BLIK status details, its code, the BLIK menu
     * run by the session's BLIK flow), where the app's factory gives the logged-out one that shows only the code.
     */
    override fun createBlikDashboardPresentation(): BlikDashboardScreen = refreshPresentation {
        // The named arguments let BlikActionHandler get the pay use case and a BLIK process
        // factory.
        LoggedInDashboardPresenter(
            blikActionHandler = BlikActionHandler(
                sessionScope.globalScope.sessionComponent.getBlikPayUseCase(),
                BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this@AppComponent),
                this@AppComponent,
            ),
            eventEmitUseCase = sessionScope.globalScope.sessionComponent.getEventBusRepository(),
            presentationRefresher = this,
            transactionService = sessionScope.globalScope.transactionManager,
            blikPresentationFactory = this@AppComponent,
            dateTimeProvider = dateTimeProvider,
            blikRepository = repositories.blikStatusRepository,
            blikTicketUseCase = sessionScope.globalScope.sessionComponent.getBlikInitUseCase(),
            resultFactory = { operationType: OperationType -> createResultFactory(operationType) },
        )
    }

    /**
     * The leased velokomfort's screen (the services onboarding's second step, the home shortcut): its history is the
     * installment's transactions; the account row copies the number with the session's account actions.
     */
    fun createVeloKomfortActivePresentation(): VeloKomfortActiveView = ActiveVeloKomfortPresenter(
        repositories.velokomfortRepository,
        repositories.proposalsHubRepository,
        dateTimeProvider,
        TransactionHistoryFetchUseCase(repositories.historyRepository, context),
        this,
        sessionScope.sessionComponent.getActionDispatcher(),
    )

    /**
     * Returns the velokomfort active screen.
     */
    fun veloKomfort(): VeloKomfortActiveView = createVeloKomfortActivePresentation()

    /** The foreign transfer tab (TransfersMainPresenter); [tabChanger] switches the transfers tab. */
    fun createForeignTransfers(
        foreignTransferContract: ForeignTransferContract?,
        tabChanger: (TransferMainPresenter) -> Unit,
        onboardingItem: InstantOnboardingItem?,
    ): ForeignTransferView = refreshPresentation {
        // The bank search builds a new BankSearchUseCase for each search text.
        ForeignTransferPresenter(
            foreignTransferContract,
            ValueSupplier { this@AppComponent },
            ForeignTransferDetailsUseCase(
                repositories.billingsAndStatementsRepository,
                repositories.recipientsLocalRepository,
                repositories.dictionariesRepository,
                user,
            ),
            transferInfoUseCase(),
            useCaseFactory.getExchangeRatesUseCase(),
            DictionaryUseCase { searchText -> BankSearchUseCase(repositories.dictionariesRepository, searchText) },
            transferCheckUseCase(),
            dateTimeProvider,
            repositories.dictionariesRepository,
            tabChanger,
            context,
            this,
            repositories.proposalsHubRepository,
            orderProduct(),
            markOnboardingSeen(),
            onboardingItem,
        )
    }

    /** The VAT (split payment) transfer tab (TransfersMainPresenter). */
    fun createVatTransferPresentation(
        tabChanger: (TransferMainPresenter) -> Unit,
        transferContract: VatTransfersScreen?,
        onboardingItem: InstantOnboardingItem?,
    ): VatTransfersView = refreshPresentation {
        // The VAT tab is refreshed.
        VatTransferPresenter(
            transferContract,
            ValueSupplier { this@AppComponent },
            VatTransferUseCase(repositories.billingsAndStatementsRepository, repositories.recipientsLocalRepository, user, context),
            transferInfoUseCase(),
            transferCheckUseCase(),
            dateTimeProvider,
            tabChanger,
            context,
            this,
            orderProduct(),
            repositories.proposalsHubRepository,
            markOnboardingSeen(),
            onboardingItem,
        )
    }

    /** The tax office transfer tab (TransfersMainPresenter): form types and, per form type, its tax offices. */
    fun createTaxTransferForm(
        contract: TaxTransferContract?,
        tabChanger: (TransferMainPresenter) -> Unit,
        onboardingItem: InstantOnboardingItem?,
    ): TaxTransferView = refreshPresentation {
        // The tax tab gets the dictionary loader and the tax form type use case.
        TaxTransferPresenter2(
            contract,
            ValueSupplier { this@AppComponent },
            dateTimeProvider,
            TaxTransfersUseCase(repositories.billingsAndStatementsRepository, repositories.recipientsLocalRepository, user, context),
            transferInfoUseCase(),
            transferCheckUseCase(),
            DictionaryLoadUseCase(repositories.dictionariesRepository),
            TaxFormTypeUseCase(repositories.dictionariesRepository),
            tabChanger,
            context,
            this,
            repositories.proposalsHubRepository,
            orderProduct(),
            markOnboardingSeen(),
            onboardingItem,
        )
    }

    /** An archived ticket's details pager (ArchivedTicketsPresenter). */
    fun createTicketDetailsPresentation(entryModel: TicketsEntryModel): TicketPagesScreen =
        createTicketsPagesPresentation(entryModel)

    /** The payments' history tab with no filters (the start redirection, createTransactionHistoryPresentation). */
    fun createTransactionHistory(): TransactionHistoryView = createTransactionHistory(null)

    /** A debit card's details (the finances tab's and the currency exchange rates list's card): the debit card list preselected on it. */
    fun createCardDetailsPresentation(card: IdentifiablePlaceholder): CardScreen = createDebitCardListPresentation(null, card)

    /** The multicurrency entry of the currency exchange rates list: the multicurrency service with no card preselected. */
    fun createMulticurrencyPresentation(): MultiCurrencyView = createMulticurrencyServicePresentation(null)

    /** The profile settings' push notifications, for the operations the notification settings permit. */
    fun createNotificationSettings(permittedOperations: PermittedOperations): PushNotificationsDependencies =
        NotificationsSettingsPresenter(
            repositories.notificationsRepository,
            repositories.appRepositoryFactory.notificationsRepository,
            sessionScope.globalScope.permissionManager,
            permittedOperations,
        )

    /**
     * The biometric login settings (profile settings): the device's biometric status, the device secret over the
     * session's client, the password storages, and an authorization result per biometry action.
     */
    fun createBiometryPresentation(): BiometryDependencies = BiometrySettingsPresenter(
        sessionScope.globalScope.biometricService,
        MobileRepositoryImpl(sessionScope.session.sessionClient),
        repositories.appRepositoryFactory.createMobileProfileRepository(),
    ) { action -> createResultFactory(action) }

    /** The security settings' authorization methods (profile settings, operation notifications, banners). */
    fun createAuthorizationMethodDashboard(): AuthorizationMethodDashboardDependencies =
        AuthorizationMethodDashboardPresenter(
            repositories.settingsRepository,
            repositories.userMobileRepository,
            this,
        ) { action: FeatureAction.SecurityAction -> createResultFactory(action) }

    /**
     * The keep-client offer bouncer (banners, transfer summaries, deposit termination): its continue step hands
     * back what [initialResult] gives, the flow result the caller would have shown without the bouncer.
     */
    fun createBouncerPresentation(initialResult: suspend () -> BouncerFlowResult, params: BouncerParams): BouncerView =
        BouncerPresenter(
            initialResult,
            ValueSupplier { this },
            SpecialOfferUseCase(repositories.proposalsHubRepository),
            repositories.bannerRepository,
            params,
        )

    /**
     * One page of the recipient details pager (RecipientListPresenter): the recipient's form over the same dictionaries
     * as [createRecipientAdd]. The authorization mappers show Remove as the edit of a recipient and Selected as its deletion.
     */
    fun createRecipientEditPresentation(recipient: Recipient.Details): RecipientDetailsView = RecipientDetailsPresenter(
        bankInfoUseCase(),
        dateTimeProvider,
        DictionaryLoadUseCase(repositories.dictionariesRepository),
        TaxFormTypeUseCase(repositories.dictionariesRepository),
        useCaseFactory.getExchangeRatesUseCase(),
        DictionaryUseCase { searchText -> BankSearchUseCase(repositories.dictionariesRepository, searchText) },
        repositories.dictionariesRepository,
        context,
        BlikProcessFactoryImpl(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this),
        repositories.shortcutsRepository,
        repositories.shortcutsQueryRepository,
        recipient,
        useCaseFactory.executeOperationUseCase,
        ValueSupplier { createAuthorization(FeatureAction.RecipientAction.Remove) },
        ValueSupplier { createAuthorization(FeatureAction.RecipientAction.Selected(recipient)) },
        repositories.recipientsLocalRepository,
        ValueSupplier { this },
    )

    /** A dashboard product's details: the accounts screen opened on it (as the dashboard's account rows). */
    fun productDetails(product: ProductItem): AccountScreen = createAccountPresentation(AccountListEntryModel(preSelectedProduct = product))

    /** A dashboard account's management: its settings are on the accounts screen opened on it. */
    fun accountSettings(product: ProductItem): AccountScreen = productDetails(product)

    /**
     * The notifications screen's operations tab: the history of operations, with [notificationId] the push the list
     * scrolls to. Mobile authorizations are confirmed from here by a user who is logged in.
     */
    fun createNotificationOperations(
        notificationId: String?,
        token: AuthorizationMethod,
        operations: PermittedOperations,
    ): NotificationOperationsScreen = NotificationPresenter(
        this,
        notificationHistory(),
        sessionScope.globalScope.permissionManager,
        MobileAuthorizationInteractor(repositories.confirmationsRepository, true, this),
        token,
        notificationId,
        operations,
        repositories.appRepositoryFactory.appStoreRepository,
    )

    /** The notifications screen's information tab. */
    fun createNotificationInformation(operations: PermittedOperations): NotificationInformationScreen =
        NotificationInformationPresenter(this, notificationHistory(), sessionScope.globalScope.permissionManager, operations)

    /** One paginated history use case per notification group. */
    private fun notificationHistory() = NotificationHistoryUseCaseProvider { group ->
        NotificationHistoryUseCase(group, repositories.notificationsRepository, EventPublishUseCase(eventBus))
    }

    /** The tickets settings' invoice data (its service section); login and password are copied with the app's clipboard copy. */
    fun createTicketsSettings(): TicketSettingsScreen = refreshPresentation {
        // The settings are refreshed.
        TicketSettingsPresenter(
            dateTimeProvider,
            repositories.ticketsRepository,
            sessionScope.globalScope.sessionComponent.getPresentationUseCase(),
            this,
        )
    }

    /** The bouncer's keep-client offer activation: the result of the operation that already ran. */
    override fun createAuthorization(action: FeatureAction, result: ConfirmationResult.CompletedResult): ProcessResultPresenter =
        authorizationResult(action, result)

    /** A message notification opens the contact messages (its tabs, received first). */
    fun contactMessagesList(): MessageListRouter = createContactMessagesPresentation(null)

    /** An information notification opens the banner it announces: [id] is the notification's (and its banner's) id. */
    fun createMobileInfoPresentation(id: String): BannerDetailsPresenter = BannerDetailsPresenter2(
        id,
        EventPublishUseCase(eventBus),
        repositories.bannerRepository,
        navigationService,
        sessionScope.coroutineScope,
    )

    /** The summary of an edited waiting domestic transfer (the basket's domestic edit): saving it is an edit of a transfer. */
    fun paymentsBasketEdit(summary: DomesticTransferEditSummary): SummaryPresenter = BasketDomesticEditSummaryPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.EditTransfer(TransferType.TRANSFER)) },
        useCaseFactory.executeOperationUseCase,
        repositories.transferFormRepository,
    )

    /** The summary of an edited waiting tax transfer (the basket's tax edit): saving it is an edit of a tax transfer. */
    fun createBasketEditor(summary: TaxTransferEditSummary): SummaryPresenter = BasketTaxEditSummaryPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.EditTransfer(TransferType.TAX_TRANSFER)) },
        useCaseFactory.executeOperationUseCase,
        repositories.transferFormRepository,
    )

    /** The summary of an edited waiting VAT transfer (the basket's VAT edit): saving it is an edit of a VAT transfer. */
    fun createPaymentsEdit(summary: VatTransferEditSummary): SummaryPresenter = VatTransferEditPresenter(
        summary,
        ValueSupplier { createAuthorization(FeatureAction.EditTransfer(TransferType.VAT_TRANSFER)) },
        useCaseFactory.executeOperationUseCase,
        WaitingTransferRepository(sessionScope.session.sessionClient),
    )

    /**
     * The summary of a new or edited standing order (StandingOrderAddPresenter); its result is that of the operation the
     * presenter runs: adding the named order, or confirming the change of an existing one.
     */
    fun createStandingOrderSummary(summary: StandingOrderSummary): AddStandingOrderSummaryContract = StandingOrderSummaryPresenter(
        summary,
        ValueSupplier {
            // The result mapper's names for a saved order: its own result screens (new, edited).
            createAuthorization(
                if (summary.type is StandingOrderSummary.SummaryType.ExistingOrder) FeatureAction.StandingOrderAction.Edit
                else FeatureAction.StandingOrderAction.Add(summary.name)
            )
        },
        useCaseFactory.executeOperationUseCase,
        repositories.standingOrdersRepository,
    )

    /** A credit card of the mobile payments list: the card screen preselected on it (as [createCardDetails]). */
    fun createCardPresentation(card: IdentifiablePlaceholder): CardScreen = createCardDetails(card)

    /** The shortcuts' recipient picker: recipients for [type], with the picker state [config] loads. */
    fun createRecipientPicker(
        type: ActionType?,
        onRecipientSelected: (RecipientDetails) -> Unit,
        config: suspend () -> RecipientPickerState,
    ): SingleRecipientPickerView = createRecipientPicker(actionType = type, onRecipientSelected = onRecipientSelected, onSuspendAction = config)

    /**
     * The phone number step of the BLIK activation (BlikActivationPresenter): the alias is read with its regulation, which
     * the registration of [contentModel]'s product accepts.
     */
    fun createPhoneAssignmentPresentation(contentModel: BlikActivationPhoneAssignment): PhoneAssignmentScreen =
        PhoneAssignmentScreenPresentation(
            { repositories.blikStatusRepository.setBlikEnabled(true) },
            this,
            PhoneAssignmentFormProvider(contentModel, this),
        )

    /**
     * The home screen's dashboard (SessionComponent's dashboard presenter): the products, shortcuts and last operations of
     * the session, the skeleton's section order and the onboarding queued from it.
     */
    fun createDashboardPresentation(): pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView = refreshPresentation {
        // Uses the default history filter.
        val history = historyPresenter(HistoryFilter.defaultFilter(), Translations.DashboardTranslations.dashboard.transactionHistory.title)
        // Shared by the presenter and the cards mapper.
        val defaultProduct = DefaultProductHolderFlowUseCase(repositories.defaultProductRepository)
        // userBehaviourUseCase is passed twice.
        DashboardPresenter2(
            this@AppComponent,
            LoadDefaultAccountUseCase(repositories.accountRepository, repositories.defaultProductRepository),
            object : NoArgUseCase<Cards> {
                // Overrides execute; each run builds a new CardsByTypeUseCase and asks it for ALL.
                override suspend fun execute() =
                    CardsByTypeUseCase(repositories.cardRepository, repositories.defaultProductRepository).execute(CardTypeRequest.ALL)
            },
            CreditCardContractUseCase(repositories.cardApi, repositories.defaultProductRepository),
            defaultProduct,
            DashboardSkeletonRepositoryImpl(repositories.getinDashboardRepository, sessionScope.dashboardQueue),
            ShortcutListUseCase(repositories.shortcutsRepository, context),
            repositories.shortcutsRepository,
            history.asHistoryInteraction(),
            DashboardCardsMapper(
                defaultProduct.get(),
                CardActionResolver(sessionScope.globalScope.systemDependencies.deviceInformation),
                repositories.mobilePaymentsRepository,
            ),
            repositories.insuranceRepository,
            repositories.proposalsHubRepository,
            CreditDetailsUseCase(repositories.creditRepository, repositories.defaultProductRepository),
            useCaseFactory.depositListUseCase,
            useCaseFactory.userBehaviourUseCase,
            dateTimeProvider,
            this,
            BlikTargetProcessFactory(repositories.agreementSignatureRepository, repositories.blikCodesRepository, this@AppComponent),
            useCaseFactory.marketingBannerProvider,
            useCaseFactory.marketingBannerFactory,
            sessionScope.globalScope.systemDependencies.permissionRequester,
            repositories.bankingRepository,
            DashboardOnboardingService(
                repositories.getinDashboardRepository,
                repositories.bankingRepository,
                sessionScope.dashboardQueue,
                sessionScope.onboardingStatus,
            ),
            context,
            sessionScope.globalScope.eventBusProvider.getGlobalEventBus(),
            repositories.loyaltyProgramRepository,
            useCaseFactory.userBehaviourUseCase,
            sessionScope.sessionComponent.getActionDispatcher(),
            sessionScope.dashboardQueue,
            sessionScope.coroutineScope,
        )
    }

    /** A deposit card's details on the dashboard (its Details action carries the deposit's id): the deposits opened on it. */
    fun accountOperations(depositId: String): DepositListScreen = createDepositList(depositId)

    /**
     * A highways vehicle's edit (the vehicles tab's row): its vehicle actions on the highways presenter, as the vehicle
     * management; the saved edit ends in the EditVehicle result of the vehicle's operators (OperatorsResultFactoryAdapter).
     */
    fun createEditVehicle(vehicle: VehicleBrowseResponseItem): HighwayEditVehicleScreen = refreshPresentation {
        // OperatorsResultFactoryAdapter wraps this@AppComponent.
        EditVehiclePresenter2(
            this,
            repositories.highwaysRepository,
            HighwaysPresenter({ action -> createResultFactory(action) }, repositories.highwaysRepository),
            OperatorsResultFactoryAdapter(this@AppComponent),
            vehicle,
            eventBus,
        )
    }

    /**
     * The services tab's GetinCode: a code generated for the session, copied without its spaces, its status polled every
     * [GetinCodeStatusUseCase.pollInterval] while the VELO_CODE transaction has not started.
     */
    fun createConsentCodePresenter(): CodeScreen = GetinCodePresenter(
        dateTimeProvider,
        ClipboardCopyUseCase(sessionScope.globalScope.sessionComponent.getPresentationUseCase()),
        object : NoArgUseCase<GenerateGetinCodeResponse> {
            // Overrides execute; each run asks the consent API for a new code.
            override suspend fun execute() = sessionScope.session.sessionClient.consentApi.generateGetinCode()
        },
        GetinCodeStatusUseCase(repositories.consentRepository, GetinCodeStatusUseCase.pollInterval),
        this,
        sessionScope.globalScope.transactionManager,
    )

    /** A GetinCode taken into use (its status IN_PROGRESS) opens the consent bundle that code asks for. */
    fun createGetinCodePresentation(screen: ConsentEntryModel): ConsentScreen2 = createConsent(screen)

    /** The gift card purchase's agreements step (the details step's "next"): the chosen card and variant, paid from the chosen account. */
    fun createGiftCardAgreements(agreementsEntryModel: AgreementsEntryModel): GiftCardAgreementsScreen =
        AgreementsViewModel(agreementsEntryModel, repositories.agreementRepository, user, this)

    /** A document of the gift card agreements, opened as the other agreement lists open theirs. */
    fun createDocumentPresentation(file: DocumentFileData): PdfView = createPdfReaderFromDataPresentation(file)

    /** The gift card purchase's summary (the agreements step's "proceed"): buying it ends in the result for the buyer's e-mail. */
    fun createSummaryPresentation(summary: SummaryEntryModel): SummaryPresenter =
        GiftCardBuySummaryPresenter(summary, repositories.giftCardsRepository) { action -> createAuthorization(action) }

    /**
     * The virtual card order's progress after its authorization (the order's response): the ordered card's status polled,
     * then its wallet agreements opened from the session's mobile payments factory.
     */
    fun createVirtualCardOrderProgress(
        response: ConfirmMakeVirtualCardOrderResponse,
        operationType: FeatureAction.AddCardAction.MakeVirtualCardOrder,
    ): VirtualCardOrderScreen = OrderProgressPresenter(
        response,
        operationType,
        object : pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory by appPresentationFactory,
            MobilePaymentsPresentationFactory by this@AppComponent {},
        repositories.cardRepository,
        repositories.cardApi,
        DefaultPlatformProvider,
        eventBus,
    )

    /** A card added to Google Pay after its agreements' authorization: the card tokenized in the wallet, its token status checked. */
    fun createGooglePayAdd(card: Card, response: TokenizeGooglePayResponse): AddCardView = GooglePayAddPresenter(
        response,
        repositories.appRepositoryFactory.platformPay as PlatformPayGateway,
        appPresentationFactory,
        createMobilePaymentAdd(card),
    )

    /** A card added to Apple Pay after its authorization, as the Google Pay one. */
    fun createApplePayAdd(card: Card, response: AddApplePayResponse): AddCardView = ApplePayAddPresenter(
        response,
        repositories.appRepositoryFactory.platformPay,
        card,
        repositories.cardRepository,
        createMobilePaymentAdd(card),
    )

    /** The wallet token check both card additions end in. */
    private fun createMobilePaymentAdd(card: Card) = MobilePaymentAddPresenter(
        sessionScope.globalScope.platformPayService,
        repositories.cardRepository,
        eventBus,
        card,
        this,
        repositories.mobilePaymentsRepository,
        repositories.servicesRepository,
    )
}

/** The last operations of a screen (the dashboard) as the history presenter gives them. */
private fun pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter.asHistoryInteraction() = object : HistoryInteraction {
    // Returns the presenter's task.
    override fun history(): GuardedTask = task

    // Returns the event for the entity.
    override fun historyItem(entity: IdentifiablePlaceholder) = getEvent(entity)

    // Returns the page for the transaction.
    override fun historyPages(transactionId: IdentifiablePlaceholder) = getPage(transactionId)

    // Returns the spread screen for the entity.
    override fun cardSpread(entity: IdentifiablePlaceholder) = getSpreadScreen(entity)

    // Returns the presenter's view.
    override fun historyPresentation() = view
}

/** The session's presentation factory under the name the consent code presenter gives it (its mapper takes the AppComponent). */
typealias PlPresentationFactory = AppComponent
