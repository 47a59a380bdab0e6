/*
 * Builds external service screens for new customer products and identity checks. These cover a
 * product picker over a product list, an external screen per product, selfie and face scan steps,
 * sylano verification and document preview, and an authorization result presenter. DefaultImpls
 * fills in a null title when recreateExternalServicePresentation is called without one.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import java.util.List;

import kotlin.jvm.functions.Function1;

import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse;
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView;
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType;
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract;
import pl.dorlelor.square.app.feature.sylano.facescanmanual.SylanoFaceScanManualContract;
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerScreen;
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomeScreen;
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies;

public interface ExternalServicePresentationFactory {
	/**
	 * Takes a typed List of NewCustomerProduct, unlike the raw lists that other factories take.
	 */
	ProductPickerScreen createProductPickerPresentation(List<NewCustomerProduct> list);

	/**
	 * Unlike AuthorizationPresentationFactory's method of the same name, this overload takes no
	 * arguments; AppPresentationFactory extends both interfaces.
	 */
	ProcessResultPresenter createAuthorizationPresentation();

	ExternalScreen createExternalPresentation(NewCustomerProduct newCustomerProduct);

	SylanoFaceScanManualContract createFaceScanManualPresentation();

	/**
	 * Takes a boolean flag and two Function1 callbacks, each passed through as given.
	 */
	SelfieDependencies createSelfiePresentation(boolean useHelper, Function1 callback, Function1 secondCallback);

	/**
	 * Both sylano methods return IdentityVerificationView. Only this one also takes a
	 * VerificationType.
	 */
	IdentityVerificationView createSylanoPresentation(VerificationType verificationType, double modifier);

	SelfieWelcomeScreen createSelfieWelcomePresentation(SylanoServiceDataResponse sylanoServiceDataResponse, LivenessChallengesResponse livenessChallengesResponse, String politicallyExposedLegalPerson);

	/**
	 * Takes a boolean, a byte array and a double, in that order.
	 */
	SylanoDocumentPreviewContract createDocumentPreviewPresentation(boolean themeResources, byte byteArray[], double defaultOverlay);

	IdentityVerificationView createSylanoChallengePresentation(double modifier);

	/**
	 * Builds an ExternalScreen from a title alone, whereas createExternalPresentation needs a
	 * NewCustomerProduct.
	 */
	ExternalScreen recreateExternalServicePresentation(String title);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static ExternalScreen recreateExternalServicePresentation(ExternalServicePresentationFactory factory, String title, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recreateExternalServicePresentation");
			} else {
				// Bit 1 marks title as omitted: mask 1 forwards null, and mask 0 forwards the
				// given title.
				if((mask & 1) != 0)
					title = null;
				return factory.recreateExternalServicePresentation(title);
			}
		}
	}
}
