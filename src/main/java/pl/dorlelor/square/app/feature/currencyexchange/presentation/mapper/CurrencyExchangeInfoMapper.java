/*
 * Builds overlay sheets for the currency exchange: each method returns a new OverlaySheet with an
 * icon, a translated title and a single-message list taken from one translation prompt.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.OverlaySheet;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class CurrencyExchangeInfoMapper {

    public static final CurrencyExchangeInfoMapper INSTANCE = new CurrencyExchangeInfoMapper();

    private CurrencyExchangeInfoMapper() {
    }

    /**
     * Uses the activation prompt texts and is the only sheet here with an action, a TextAction
     * built from the activate label alone.
     */
    public final OverlaySheet createInactiveInfo() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY_EXCHANGE_INACTIVE),
                Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().title(),
                CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().message()),
                new TextAction(Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().activateButton())
        );
    }

    /**
     * Uses the working-hours prompt with the time icon and passes null as the action.
     */
    public final OverlaySheet createTimeInfo() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.TIME),
                Translations.CurrencyExchangeTranslations.INSTANCE.getWorkingHoursPrompt().title(),
                CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getWorkingHoursPrompt().message()),
                null
        );
    }

    /**
     * Shares the inactive icon with createInactiveInfo but takes its texts from the
     * unverified-user prompt and passes null as the action.
     */
    public final OverlaySheet createInactiveDetails() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY_EXCHANGE_INACTIVE),
                Translations.CurrencyExchangeTranslations.INSTANCE.getUserUnverifiedPrompt().title(),
                CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getUserUnverifiedPrompt().message()),
                null
        );
    }
}
