/*
 * Builds the result screens shown after a PIN change attempt. toFailureScreen inspects the thrown
 * error to pick the message line, then assembles an error-type model with cancel and retry
 * buttons. toSuccessScreen assembles a fixed success-type model from settings translations. Both
 * use ProcessResultModel factories and wire each button to an AuthorizationAction2 destination.
 * The mapper holds no state, so its single instance can be shared.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.result;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.api.ApiException;
import pl.dorlelor.square.app.common.domain.ErrorResponse;
import pl.dorlelor.square.app.errorResolver.ErrorResolver;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations;
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations;

public final class PinChangeResultMapper {
    public static final PinChangeResultMapper instance = new PinChangeResultMapper();

    /**
     * Only an ApiException whose error response resolves to INCORRECT_USER_LOGIN_OR_PASSWORD gets
     * the resolver's specific message. Every other throwable, including an ApiException with
     * another code, shows the generic fallback. Example: a wrong password yields the resolved
     * message, while an I/O exception yields the fallback.
     */
    public final ProcessResultModel toFailureScreen(Throwable throwable) {
        boolean isWrongPassword = false;
        if (throwable instanceof ApiException) {
            ErrorResponse.ErrorCode errorCode = ((ApiException) throwable).getErrorResponse().resolveErrorCode();
            if (errorCode == ErrorResponse.ErrorCode.INCORRECT_USER_LOGIN_OR_PASSWORD) {
                isWrongPassword = true;
            }
        }
        // The resolver is consulted only in the wrong-password case; otherwise title stays null
        // and falls through to the fallback below.
        RichText title = !isWrongPassword ? null : ErrorResolver.instance.resolveErrorMessage(throwable);

        // This also covers the resolver returning null for a wrong-password error, so the single
        // list item is never null.
        if (title == null) {
            title = AuthorizationTranslations.INSTANCE.getCommon().getFallbackMessage();
        }

        // The chosen message becomes the only body item, and the heading is the common
        // authorization title. Mask 8 sets bit 3, so the fourth argument, passed as null, takes
        // the factory's default. Buttons are ordered cancel (PaymentStepAction.Rename) first, then
        // retry (Reload).
        return ProcessResultModel.ProcessResultModelFactory.createWithItems$default(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                AuthorizationTranslations.INSTANCE.getCommon().getTitle(),
                CollectionsKt.listOf(title),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                SettingsTranslations.INSTANCE.getPinChange().getFailure().getCancelButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.PaymentStepAction.Rename.INSTANCE)
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                SettingsTranslations.INSTANCE.getPinChange().getFailure().getRetryButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.INSTANCE)
                        )
                ),
                8,
                null
        );
    }

    /**
     * Unlike the failure path, this uses the text-item factory, with a ProcessResultTextItem
     * wrapping the description, and its content never varies. The retry button carries Retry2 and
     * the close button carries Reload. Mask 8 again leaves the fourth argument at its default.
     */
    public final ProcessResultModel toSuccessScreen() {
        return ProcessResultModel.ProcessResultModelFactory.createWithTextItems$default(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                SettingsTranslations.INSTANCE.getPinChange().getSuccess().getTitle(),
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                                SettingsTranslations.INSTANCE.getPinChange().getSuccess().getDescription()
                        )
                ),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                SettingsTranslations.INSTANCE.getPinChange().getSuccess().getRetryButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Retry2.INSTANCE)
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                SettingsTranslations.INSTANCE.getPinChange().getSuccess().getCloseButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.INSTANCE)
                        )
                ),
                8,
                null
        );
    }

    private PinChangeResultMapper() {
    }
}
