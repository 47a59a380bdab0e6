/*
 * Builds the permission screen state from translated texts: an icon image, a description row, a
 * spaced title row, a dismiss action and two buttons. The singleton holds no state of its own, so
 * each createScreen call returns a new PermissionScreenState with new rows and a new button list.
 */
package pl.dorlelor.square.app.feature.activation.permission;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.feature.activation.permission.presentation.PermissionAction;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.app.widget.lists.row.DescriptionRow;
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow;
import pl.dorlelor.square.lib.translations.Translations.PermissionTranslations;

public final class PermissionScreenFactory {
    /**
     * Set once in the static initializer; the private constructor prevents any other instance.
     */
    public static final PermissionScreenFactory INSTANCE;

    public final PermissionScreenState createScreen() {
        // The second argument takes its default.
        ImageSource.IconImage image = new ImageSource.IconImage(Icon.ServiceIcon.MAP_L);
        DescriptionRow description = new DescriptionRow(PermissionTranslations.INSTANCE.getContent().getDescription());
        // Again the second argument of the row takes its default.
        SpacedDescriptionRow title = new SpacedDescriptionRow(PermissionTranslations.INSTANCE.getContent().getTitle());
        // The same Dismiss instance is passed both as the screen's dismiss action and as the
        // second button's action, so both paths carry the identical object.
        PermissionAction.Dismiss dismissAction = PermissionAction.Dismiss.INSTANCE;
        List mutableList = CollectionsKt.createListBuilder();
        // The icon, enabled state and spacing are left at their defaults
        mutableList.add(new Button(Button.ButtonStyle.Companion.primaryInverted(),
                PermissionTranslations.INSTANCE.getContent().getButtons().getAcceptLabel(),
                null,
                FlowFactory.INSTANCE.createReadOnlyValue(true),
                PermissionAction.Accept.INSTANCE,
                null));
        // The same defaults for the second button.
        mutableList.add(new Button(Button.ButtonStyle.Companion.secondaryInverted(),
                PermissionTranslations.INSTANCE.getContent().getButtons().getDismissLabel(),
                null,
                FlowFactory.INSTANCE.createReadOnlyValue(true),
                dismissAction,
                null));
        Unit result = Unit.INSTANCE;
        // Freezes the builder into the button list in insertion order, with accept at index 0 and
        // dismiss at index 1; the fourth Button argument of each is a constant read-only true
        // value.
        List buttons = CollectionsKt.build(mutableList);

        // Argument order matters here: the description row is passed before the title row.
        return new PermissionScreenState(image, description, title, dismissAction, buttons);
    }

    private PermissionScreenFactory() {
    }

    static {
        INSTANCE = new PermissionScreenFactory();
    }
}
