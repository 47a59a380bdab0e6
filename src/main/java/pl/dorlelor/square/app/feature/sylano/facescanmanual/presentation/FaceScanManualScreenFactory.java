/*
 * Builds the manual face scan screen model from the sylano translations. The screen has a tagged
 * title row, a circle text list of four tips, a feature icon image, and a proceed button list
 * whose primary button carries the retry action. Apart from one shared spacing style, the factory
 * holds no state, so each createScreen call assembles a new FaceScanManualList.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual.presentation;

import java.util.List;

import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualList;
import pl.dorlelor.square.app.widget.CircleTextList;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.MultiTextItem;
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow;
import pl.dorlelor.square.lib.translations.Translations;

public final class FaceScanManualScreenFactory {

    /**
     * The single shared factory; the private constructor at the end of the class prevents other
     * instances.
     */
    public static final FaceScanManualScreenFactory INSTANCE = new FaceScanManualScreenFactory();

    /**
     * One spacing object is shared by all four tip items, so changing it restyles every tip
     * together.
     */
    private static final ListItemSpacing DEFAULT_STYLE = new ListItemSpacing(false, new ListItemSpacing.Margin.MarginRegular(false, 1, null), null, null, 12, null);

    /**
     * Reads every text from Translations.SylanoTranslations.INSTANCE at call time rather than
     * caching it, so each call uses the translations current at that moment.
     */
    public FaceScanManualList createScreen() {
        Translations.SylanoTranslations translations = Translations.SylanoTranslations.INSTANCE;
        RichText title = translations.faceScanManual().title();
        // The tips are passed in order, first through fourth, as one MultiTextItem array, each
        // built with the same shared spacing style.
        List spotList = CircleTextList.Factory.createList(CircleTextList.Companion,
                new MultiTextItem[]{
                        new MultiTextItem(null, translations.faceScanManual().firstTip().asRichText(), null, null, null, null, null, null, null, DEFAULT_STYLE, 508, null),
                        new MultiTextItem(null, translations.faceScanManual().secondTip().asRichText(), null, null, null, null, null, null, null, DEFAULT_STYLE, 508, null),
                        new MultiTextItem(null, translations.faceScanManual().thirdTip().asRichText(), null, null, null, null, null, null, null, DEFAULT_STYLE, 508, null),
                        new MultiTextItem(null, translations.faceScanManual().fourthTip().asRichText(), null, null, null, null, null, null, null, DEFAULT_STYLE, 508, null)
                },
                null,
                2,
                null
        );
        // The confirm button carries the FaceScanManualActionRetry singleton, so whatever handles
        // the button receives it as the retry action.
        return new FaceScanManualList(
                new TaggedTextRow(title, null, false, null, null, 30, null),
                spotList,
                new ImageSource.IconImage(Icon.FeatureIcon.SYLANO_FACE_SCAN_MANUAL, null, 2, null),
                new FaceScanManualList.ProceedButtonList(new Button(Button.Style.Companion.primary(), translations.faceScanManual().confirmButton(), null, null, FaceScanManualAction.FaceScanManualActionRetry.INSTANCE, null, 44, null))
        );
    }

    private FaceScanManualScreenFactory() {}
}
