/*
 * Builds the consent screens from a ConsentGetModel and a FlowTimer, with most methods also taking
 * a fee and time prognosis and a ConsentEntryModel. The bundle builders add a RichText, and
 * several builders take a deferred granting flag. Because it extends
 * AuthorizationPresentationFactory, implementers also build the authorization result presenter.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.util.timer.FlowTimer;
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel;
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel;
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel;
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementPresenter2;
import pl.dorlelor.square.app.feature.consent.presentation.agreement.FlaggedAgreementPresenter;
import pl.dorlelor.square.app.feature.consent.presentation.bundle.AuthorizedConsentBundleBuilder;
import pl.dorlelor.square.app.feature.consent.presentation.bundle.ConsentBundleBuilder;
import pl.dorlelor.square.app.feature.consent.presentation.single.ConsentAuthorizationPresenter;
import pl.dorlelor.square.app.feature.consent.presentation.single.ConsentSinglePresenter;
import pl.dorlelor.square.app.widget.RichText;

public interface ConsentPresentationFactory
	extends AuthorizationPresentationFactory {
	/**
	 * The detail bundle builder takes no deferred granting flag, while the authorized bundle below
	 * takes the same inputs plus that flag.
	 */
	ConsentBundleBuilder createConsentBundleDetailPresentation(ConsentGetModel consentGetModel, RichText richText, FlowTimer flowTimer, PrognoseFeeAndTimeModel prognoseFeeAndTimeModel, ConsentEntryModel entryModel);

	AuthorizedConsentBundleBuilder createConsentBundlePresentation(ConsentGetModel consentGetModel, RichText richText, FlowTimer flowTimer, PrognoseFeeAndTimeModel prognoseFeeAndTimeModel, boolean isDeferredGranting, ConsentEntryModel entryModel);

	/**
	 * The authorized bundle under the name the detail bundle builder asks for it when the bundle is accepted.
	 */
	default AuthorizedConsentBundleBuilder createAuthorizedBundle(ConsentGetModel consentGetModel, RichText richText, FlowTimer flowTimer, PrognoseFeeAndTimeModel prognoseFeeAndTimeModel, boolean isDeferredGranting, ConsentEntryModel entryModel) {
		// Forwards all six arguments unchanged and in the same order, so implementers only
		// override createConsentBundlePresentation.
		return createConsentBundlePresentation(consentGetModel, richText, flowTimer, prognoseFeeAndTimeModel, isDeferredGranting, entryModel);
	}

	/**
	 * The agreement presenters, both the plain one and the flagged detail one, take no prognosis
	 * and no RichText.
	 */
	AgreementPresenter2 createConsentAgreementPresentation(ConsentGetModel consentGetModel, FlowTimer flowTimer, boolean isDeferredGranting, ConsentEntryModel entryModel);

	/**
	 * The single consent detail returns an authorization presenter and needs the deferred flag,
	 * which the plain single presenter below does not take.
	 */
	ConsentAuthorizationPresenter createConsentSingleDetailPresentation(ConsentGetModel consentGetModel, FlowTimer flowTimer, PrognoseFeeAndTimeModel prognoseFeeAndTimeModel, boolean isDeferredGranting, ConsentEntryModel entryModel);

	ConsentSinglePresenter createConsentSinglePresentation(ConsentGetModel consentGetModel, FlowTimer flowTimer, PrognoseFeeAndTimeModel prognoseFeeAndTimeModel, ConsentEntryModel entryModel);

	FlaggedAgreementPresenter createConsentAgreementDetailPresentation(ConsentGetModel consentGetModel, FlowTimer flowTimer, boolean isDeferredGranting, ConsentEntryModel entryModel);
}
