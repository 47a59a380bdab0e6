/*
 * Builds the fixed layout of the selfie welcome screen: a header row with the translated title, a
 * CircleTextList of three translated steps, and a pair of action buttons. create() makes one
 * ListItemSpacing and hands that same instance to every step item, so all steps share one spacing
 * setting. The two buttons carry the ConfirmAction and SkipAction singletons, which is how a tap
 * on either is told apart downstream. Nothing is cached: each create() call builds a new layout
 * and reads the translations again.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.mappers;

import java.util.List;

import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomeAction;
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.WelcomeScreenLayout;
import pl.dorlelor.square.app.widget.CircleTextList;
import pl.dorlelor.square.app.widget.lists.MultiTextItem;
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Holds no state of its own, so the single INSTANCE can be shared by every caller.
 */
public final class SelfieWelcomeScreenMapper {

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private SelfieWelcomeScreenMapper() {
    }

    public static final SelfieWelcomeScreenMapper INSTANCE = new SelfieWelcomeScreenMapper();

    /**
     * The parts are built and passed to WelcomeScreenLayout in header, steps, buttons order,
     * matching its positional arguments.
     */
    public final WelcomeScreenLayout create() {

        // Only a regular margin is set here; because this one object is passed to every step,
        // changing it changes the spacing of all steps at once.
        ListItemSpacing itemSpacing = new ListItemSpacing(
                false,
                new ListItemSpacing.Margin.MarginRegular(false, 1, null),
                null,
                null,
                12,
                null
        );

        return new WelcomeScreenLayout(
                createHeader(),
                createSteps(itemSpacing),
                createButtons()
        );
    }

    /**
     * Only the translated title is supplied; every other argument is left null or false.
     */
    private TaggedTextRow createHeader() {
        return new TaggedTextRow(
                Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().title(),
                null,
                false,
                null,
                null,
                30,
                null
        );
    }

    /**
     * Returns a raw List from CircleTextList; the three items differ only in their translated
     * text, so adding a step means adding one more MultiTextItem with the same itemSpacing.
     */
    private List createSteps(ListItemSpacing itemSpacing) {
        return CircleTextList.Companion.createList(
                CircleTextList.Companion,
                new MultiTextItem[]{
                        new MultiTextItem(
                                null,
                                Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().step1().thin(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                itemSpacing,
                                508,
                                null
                        ),
                        new MultiTextItem(
                                null,
                                Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().step2().thin(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                itemSpacing,
                                508,
                                null
                        ),
                        new MultiTextItem(
                                null,
                                Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().step3().thin(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                itemSpacing,
                                508,
                                null
                        )
                },
                null,
                2,
                null
        );
    }

    /**
     * Proceed uses the primary inverted style and emits ConfirmAction; the cancel label uses the
     * secondary inverted style and emits SkipAction, so pressing cancel reports a skip, not a
     * separate cancel action.
     */
    private WelcomeScreenLayout.ActionButtons createButtons() {
        return new WelcomeScreenLayout.ActionButtons(
                new Button(
                        Button.ButtonStyle.Companion.primaryInverted(),
                        Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().proceedLabel(),
                        null,
                        null,
                        SelfieWelcomeAction.ConfirmAction.INSTANCE,
                        null,
                        44,
                        null),
                new Button(
                        Button.ButtonStyle.Companion.secondaryInverted(),
                        Translations.NewCustomerTranslations.INSTANCE.selfieWelcome().cancelLabel(),
                        null,
                        null,
                        SelfieWelcomeAction.SkipAction.INSTANCE,
                        null,
                        44,
                        null)
        );
    }
}
