/*
 * Chooses and builds the confirmation dialogs for consent actions from translated texts. Every
 * dialog has the same shape: a translation group supplies the title and text, and the same two
 * buttons fill the slots, with the reject-labelled button as positive and the proceed-labelled
 * button as negative. mapAgreement picks its dialog from the type of the first agreement's first
 * detail, and mapConsent picks from two ConsentMapper2 checks. createBundleCancel and its alias
 * createDefaultMessage return the bundle dialog. The object holds no state, and each call builds a
 * new DialogPresentation.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.presentation.interaction.ConsentInteraction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

internal object ConsentMessageMapper {
	private fun createRejectTransferMessage() =
		with(Translations.ConsentTranslations.dialogs.rejectTransfer) {
			DialogPresentation(
				title = title,
				text = text,
				positiveButton = cancelButtonWidget(),
				negativeButton = confirmButtonWidget(),
			)
		}

	private fun createRejectStandingOrderMessage() =
		with(Translations.ConsentTranslations.dialogs.rejectStandingOrder) {
			DialogPresentation(
				title = title,
				text = text,
				positiveButton = cancelButtonWidget(),
				negativeButton = confirmButtonWidget(),
			)
		}

	private fun createSingleCancelMessage() =
		with(Translations.ConsentTranslations.dialogs.singleCancel) {
			DialogPresentation(
				title = title,
				text = text,
				positiveButton = cancelButtonWidget(),
				negativeButton = confirmButtonWidget(),
			)
		}

	private fun createStandingOrderCancelMessage() =
		with(Translations.ConsentTranslations.dialogs.standingOrderCancel) {
			DialogPresentation(
				title = title,
				text = text,
				positiveButton = cancelButtonWidget(),
				negativeButton = confirmButtonWidget(),
			)
		}

	/**
	 * Proceed-labelled button, built from text only, so any action it carries comes from
	 * TextAction's own default.
	 */
	private fun confirmButtonWidget() =
		TextAction(
			text = Translations.ConsentTranslations.texts().proceedButton(),
		)

	/**
	 * Reject-labelled button bound to ConsentInteraction.Idle; every dialog in this object puts it
	 * in the positive slot.
	 */
	private fun cancelButtonWidget() =
		TextAction(
			text = Translations.ConsentTranslations.texts().rejectButton(),
			action = ConsentInteraction.Idle,
		)

	/**
	 * Reads only agreements.first().details.first(), so an empty agreement or detail list throws
	 * NoSuchElementException. The accounts agreement type gets the agreementAccounts texts, and
	 * every other type gets the agreementInfo texts.
	 */
	fun mapAgreement(consentModel: ConsentGetModel): DialogPresentation =
		with(consentModel.agreements.first().details.first().type) {
			if (this == ConsentGetModel.AgreementType.PSD2_AIS_ACCOUNTS_GETACCOUNTS) {
				with(Translations.ConsentTranslations.dialogs.agreementAccounts) {
					DialogPresentation(
						title = title,
						text = text,
						positiveButton = cancelButtonWidget(),
						negativeButton = confirmButtonWidget(),
					)
				}
			} else {
				with(Translations.ConsentTranslations.dialogs.agreementInfo) {
					DialogPresentation(
						title = title,
						text = text,
						positiveButton = cancelButtonWidget(),
						negativeButton = confirmButtonWidget(),
					)
				}
			}
		}

	fun createBundleCancel(): DialogPresentation =
		with(Translations.ConsentTranslations.dialogs.bundleCancel) {
			DialogPresentation(
				title = title,
				text = text,
				positiveButton = cancelButtonWidget(),
				negativeButton = confirmButtonWidget(),
			)
		}

	/**
	 * Two yes/no checks give four dialogs: standing order with cancel type gives
	 * rejectStandingOrder, any other standing order gives standingOrderCancel, cancel type alone
	 * gives rejectTransfer, and neither gives singleCancel.
	 */
	fun mapConsent(consentModel: ConsentGetModel): DialogPresentation =
		if (ConsentMapper2.isStandingOrderType(consentModel)) {
			if (ConsentMapper2.isCancelType(consentModel)) {
				createRejectStandingOrderMessage()
			} else {
				createStandingOrderCancelMessage()
			}
		} else {
			if (ConsentMapper2.isCancelType(consentModel)) {
				createRejectTransferMessage()
			} else {
				createSingleCancelMessage()
			}
		}

	/** The bundle's cancel dialog under the name the bundle builders ask for it (ConsentBundleController shows the same one). */
	fun createDefaultMessage(): DialogPresentation = createBundleCancel()
}
