/*
 * Maps a rate-app step number to prebuilt screen content for that step. A static table holds two
 * contents, each built once from the rate-app translations: a title, a message, a primary and a
 * secondary text action, and a close icon. Each control carries a RateFeedbackState for what
 * choosing it leads to. On the first step the buttons lead to RemindLater and SendFeedback and the
 * icon to Dismiss. On the second step the buttons lead to OpenAppStore and Close, and the icon
 * also leads to Close. getModel turns the step number into an array index.
 */
package pl.dorlelor.square.app.feature.feedback.rate.mapper;

import pl.dorlelor.square.app.common.domain.AccessibilityProvider;
import pl.dorlelor.square.app.feature.feedback.rate.RateFeedbackState;
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppModel;
import pl.dorlelor.square.app.widget.AwesomeIconModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class FeedbackRateMapper {
    public static final FeedbackRateMapper INSTANCE = new FeedbackRateMapper();
    /**
     * The translation getters run once, during class initialisation, not on each getModel call.
     * Index 0 holds the first step and index 1 the second.
     */
    private static final RateAppModel.Content[] models = {
            new RateAppModel.Content(
                    Translations.FeedbackTranslations.INSTANCE.getRateApp().getFirstStep().getTitle(),
                    Translations.FeedbackTranslations.INSTANCE.getRateApp().getFirstStep().getMessage(),
                    new TextAction(
                            Translations.FeedbackTranslations.INSTANCE.getRateApp().getFirstStep().getPrimaryButton(),
                            null,
                            null,
                            RateFeedbackState.RemindLater.INSTANCE,
                            6,
                            null
                    ),
                    new TextAction(
                            Translations.FeedbackTranslations.INSTANCE.getRateApp().getFirstStep().getSecondaryButton(),
                            null,
                            null,
                            RateFeedbackState.SendFeedback.INSTANCE,
                            6,
                            null
                    ),
                    new AwesomeIconModel(
                            RateFeedbackState.Dismiss.INSTANCE,
                            null,
                            RichText.Segment.Badge.Companion.fromIcon(RichText.Segment.Badge.Companion, "f00d", null, 2, null),
                            AccessibilityProvider.Companion.providerOf(Translations.FeedbackTranslations.INSTANCE.getRateApp().getFirstStep().getCloseDescription()),
                            2,
                            null
                    )
            ),
            new RateAppModel.Content(
                    Translations.FeedbackTranslations.INSTANCE.getRateApp().getSecondStep().getTitle(),
                    Translations.FeedbackTranslations.INSTANCE.getRateApp().getSecondStep().getMessage(),
                    new TextAction(
                            Translations.FeedbackTranslations.INSTANCE.getRateApp().getSecondStep().getPrimaryButton(),
                            null,
                            null,
                            RateFeedbackState.OpenAppStore.INSTANCE,
                            6,
                            null
                    ),
                    new TextAction(
                            Translations.FeedbackTranslations.INSTANCE.getRateApp().getSecondStep().getSecondaryButton(),
                            null,
                            null,
                            RateFeedbackState.Close.INSTANCE,
                            6,
                            null
                    ),
                    new AwesomeIconModel(
                            RateFeedbackState.Close.INSTANCE,
                            null,
                            RichText.Segment.Badge.Companion.fromIcon(RichText.Segment.Badge.Companion, "f00d", null, 2, null),
                            AccessibilityProvider.Companion.providerOf(Translations.FeedbackTranslations.INSTANCE.getRateApp().getSecondStep().getCloseDescription()),
                            2,
                            null
                    )
            )
    };

    // Steps are numbered from 1.
    public final RateAppModel.Content getModel(int action) {
        // Example: action 1 reads models[0] and action 2 reads models[1]. An action of 0, a
        // negative value or anything above 2 throws ArrayIndexOutOfBoundsException.
        return models[action - 1];
    }

    /**
     * The constructor is private, so outside code reaches the mapper only through INSTANCE.
     */
    private FeedbackRateMapper() {
    }
}
