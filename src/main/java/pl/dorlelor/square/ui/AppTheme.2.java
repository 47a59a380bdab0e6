/*
 * Builds a fixed catalogue of UI resource wrappers from ids in ResourceIds and, for ResourceRefs
 * only, ExtraResourceIds. Each value is made once, when its holder class is first initialized. The
 * outer class and every nested class follow one pattern: a private empty constructor, an INSTANCE
 * field, static final fields set in source order, and instance getters that return the same stored
 * reference on every call. Data moves one way: an id goes into a companion factory or constructor,
 * the result goes into a static field, and a getter hands it out. Many fields build on the same id
 * through different factories, so changing one id in ResourceIds can change several getters at
 * once. No field is reassigned after initialization, and no call order is needed beyond touching
 * INSTANCE first.
 */
package pl.dorlelor.square.ui;

import androidx.compose.ui.unit.h;
import pl.dorlelor.square.ui.view.ExtraResourceIds;
import pl.dorlelor.square.ui.view.ResourceIds;

// Resource-backed UI definitions; the nested classes group further definitions by kind.
public final class AppTheme {
    /**
     * INSTANCE is assigned before every other static field, so the private constructor runs while
     * all the fields below are still null. That does no harm only because the constructor body is
     * empty. Static initializers run in source order, so code added to the constructor that reads
     * a field, or an initializer that calls a getter on INSTANCE before its target line, would see
     * null. The JVM runs this initialization once; other threads that touch the class in the
     * meantime wait for it to finish.
     */
    public static final AppTheme INSTANCE = new AppTheme();
    /**
     * Unlike the createDefault entries, this one passes a second argument to create: the literal
     * 140, run through h.n and then h.h. Editing 140 changes only this entry. iconResource and
     * iconResource2 further down pass their own literals to the same create factory, so the values
     * are not linked.
     */
    private static final ResourceIcon titleTextStyle = ResourceIcon.Companion.create(ResourceIds.titleTextStyle, h.h(h.n(140)));
    /**
     * createDefault takes only the id, so no extra value like the 140 above is supplied.
     * subtitleTextStyle, headlineTextStyle, displayTextStyle, textStyle1 to textStyle5,
     * textStyle9, textStyle10 and every ResourceIcons entry are built through this same
     * one-argument factory.
     */
    private static final ResourceIcon subtitleTextStyle = ResourceIcon.Companion.createDefault(ResourceIds.subtitleTextStyle);
    /**
     * captionTextStyle goes through createFromResourceDefault with an IconVariants built by the
     * constructor from an id and its Alt. textStyle6 to textStyle8 use the same factory but get
     * their IconVariants from the one-id IconVariants.Companion.of. A caption change therefore
     * involves two ids in ResourceIds, while those three involve one each.
     */
    private static final ResourceIcon captionTextStyle = ResourceIcon.Companion.createFromResourceDefault(new IconVariants(ResourceIds.captionTextStyle, ResourceIds.captionTextStyleAlt));
    /**
     * bodyTextStyle and labelTextStyle each construct a new IconVariants from the same two ids,
     * bodyTextStyle and bodyTextStyleAlt. They differ only in the IconColorSet factory:
     * ofGhostVariant here, ofIconVariantSizedDefault on the next line. Editing the arguments on
     * one line affects that entry alone, but changing either id in ResourceIds affects both.
     */
    private static final IconColorSet bodyTextStyle = IconColorSet.Companion.ofGhostVariant(new IconVariants(ResourceIds.bodyTextStyle, ResourceIds.bodyTextStyleAlt));
    /**
     * labelTextStyle makes its own IconVariants rather than sharing one with bodyTextStyle, so the
     * two entries hold separate IconVariants objects built from the same ids. sizedVariantIcon is
     * the only other entry built with ofIconVariantSizedDefault, and it passes a one-id
     * IconVariants instead of a pair.
     */
    private static final IconColorSet labelTextStyle = IconColorSet.Companion.ofIconVariantSizedDefault(new IconVariants(ResourceIds.bodyTextStyle, ResourceIds.bodyTextStyleAlt));
    /**
     * Built with ofIcon from the id alone, like every iconN field. No literal goes through h.n and
     * h.h here, in contrast to the ofSized entries further down, which add such a value as a
     * second argument.
     */
    private static final IconColorSet iconSizeSmall = IconColorSet.Companion.ofIcon(ResourceIds.iconSizeSmall);
    private static final ResourceIcon headlineTextStyle = ResourceIcon.Companion.createDefault(ResourceIds.headlineTextStyle);
    private static final ResourceIcon displayTextStyle = ResourceIcon.Companion.createDefault(ResourceIds.displayTextStyle);
    /**
     * tertiaryIcon, tertiaryIcon2 and later tertiaryIcon3 to tertiaryIcon6 all use ofTertiary,
     * each with a different id. Only tertiaryIcon3's id is also taken by another field,
     * sizedDefaultIcon7, which wraps it with ofIconSizedDefault.
     */
    private static final IconColorSet tertiaryIcon = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon);
    private static final IconColorSet icon = IconColorSet.Companion.ofIcon(ResourceIds.icon);
    private static final IconColorSet tertiaryIcon2 = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon2);
    /**
     * defaultIcon and sizedDefaultIcon on the next line read the same ResourceIds.defaultIcon and
     * differ only in factory, ofDefault versus ofIconSizedDefault. The same two-factories-one-id
     * pattern recurs for ghostIcon with sizedDefaultIcon2, buttonTextStyle with sizedDefaultIcon4
     * and tertiaryIcon3 with sizedDefaultIcon7. Changing one of those ids in ResourceIds therefore
     * changes both entries of its pair.
     */
    private static final IconColorSet defaultIcon = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon);
    private static final IconColorSet sizedDefaultIcon = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.defaultIcon);
    private static final IconColorSet defaultIcon2 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon2);
    /**
     * defaultIcon3, defaultIcon4 and defaultIcon6 each wrap their own id with ofDefault. None of
     * them shares that id with another ofDefault entry, so a change to one leaves the others
     * alone.
     */
    private static final IconColorSet defaultIcon3 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon3);
    private static final IconColorSet defaultIcon4 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon4);
    private static final IconColorSet defaultIcon5 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon5);
    private static final IconColorSet defaultIcon6 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon6);
    /**
     * ghostIcon is the only entry built with ofGhost. bodyTextStyle uses the related
     * ofGhostVariant, which takes an IconVariants rather than a bare id. sizedDefaultIcon2 on the
     * next line reuses ResourceIds.ghostIcon with ofIconSizedDefault.
     */
    private static final IconColorSet ghostIcon = IconColorSet.Companion.ofGhost(ResourceIds.ghostIcon);
    private static final IconColorSet sizedDefaultIcon2 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.ghostIcon);
    /**
     * ResourceIds.icon2 is read by this line with ofIcon and by darkIcon two lines down with
     * ofDark. getIcon2 and getDarkIcon therefore both depend on that one id even though their
     * factories differ.
     */
    private static final IconColorSet icon2 = IconColorSet.Companion.ofIcon(ResourceIds.icon2);
    private static final IconColorSet sizedDefaultIcon3 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.icon2);
    /**
     * ofDark appears only here and for darkIcon2. In both places the id is one that another entry
     * also wraps with a different factory: icon2 uses ofIcon on this id, and lightIcon uses
     * ofLight on darkIcon2's id.
     */
    private static final IconColorSet darkIcon = IconColorSet.Companion.ofDark(ResourceIds.icon2);
    /**
     * icon3 and defaultIcon7 on the next line share ResourceIds.icon3, wrapped by ofIcon and
     * ofDefault respectively. defaultIcon7 has no id of its own.
     */
    private static final IconColorSet icon3 = IconColorSet.Companion.ofIcon(ResourceIds.icon3);
    private static final IconColorSet defaultIcon7 = IconColorSet.Companion.ofDefault(ResourceIds.icon3);
    /**
     * Despite the TextStyle name, this entry is an IconColorSet built with ofIcon, as are
     * bodyTextStyle and labelTextStyle. titleTextStyle, subtitleTextStyle, captionTextStyle,
     * headlineTextStyle and displayTextStyle are ResourceIcon values, so the getter's return type,
     * not the name, tells callers which kind they get. sizedDefaultIcon4 on the next line takes
     * the same id through ofIconSizedDefault.
     */
    private static final IconColorSet buttonTextStyle = IconColorSet.Companion.ofIcon(ResourceIds.buttonTextStyle);
    private static final IconColorSet sizedDefaultIcon4 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.buttonTextStyle);
    private static final IconColorSet icon4 = IconColorSet.Companion.ofIcon(ResourceIds.icon4);
    /**
     * icon5 and defaultIcon8 on the next line share ResourceIds.icon5. getDefaultIcon8 therefore
     * follows this id, not a defaultIcon8 id.
     */
    private static final IconColorSet icon5 = IconColorSet.Companion.ofIcon(ResourceIds.icon5);
    private static final IconColorSet defaultIcon8 = IconColorSet.Companion.ofDefault(ResourceIds.icon5);
    private static final IconColorSet icon6 = IconColorSet.Companion.ofIcon(ResourceIds.icon6);
    private static final IconColorSet icon7 = IconColorSet.Companion.ofIcon(ResourceIds.icon7);
    private static final IconColorSet icon8 = IconColorSet.Companion.ofIcon(ResourceIds.icon8);
    private static final IconColorSet icon9 = IconColorSet.Companion.ofIcon(ResourceIds.icon9);
    private static final IconColorSet icon10 = IconColorSet.Companion.ofIcon(ResourceIds.icon10);
    private static final IconColorSet icon11 = IconColorSet.Companion.ofIcon(ResourceIds.icon11);
    private static final IconColorSet icon12 = IconColorSet.Companion.ofIcon(ResourceIds.icon12);
    /**
     * sizedDefaultIcon5 and sizedDefaultIcon6 each pass an id of their own to ofIconSizedDefault.
     * Unlike sizedDefaultIcon through sizedDefaultIcon4, and sizedDefaultIcon7, they do not borrow
     * the id of a neighbouring entry.
     */
    private static final IconColorSet sizedDefaultIcon5 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.sizedDefaultIcon5);
    private static final IconColorSet sizedDefaultIcon6 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.sizedDefaultIcon6);
    /**
     * Three entries come from ResourceIds.icon13: icon13 here, sizedIcon with ofSized and the
     * literal 20, and icon14, which repeats this exact ofIcon call. getIcon13 and getIcon14 return
     * the results of two separate factory calls. Whether those results are interchangeable depends
     * on what ofIcon returns.
     */
    private static final IconColorSet icon13 = IconColorSet.Companion.ofIcon(ResourceIds.icon13);
    /**
     * ofSized takes the id plus a second argument made by running a literal through h.n and h.h.
     * The literals are written out per entry rather than shared: 20 here and for sizedIcon2, 54
     * for sizedIcon3 and sizedIcon4, 50 for sizedIcon5 and sizedIcon7, and 51 for sizedIcon6.
     * Altering one literal leaves every other entry unchanged.
     */
    private static final IconColorSet sizedIcon = IconColorSet.Companion.ofSized(ResourceIds.icon13, h.h(h.n(20)));
    private static final IconColorSet icon14 = IconColorSet.Companion.ofIcon(ResourceIds.icon13);
    /**
     * sizedIcon2 has its own id but the same literal 20 as sizedIcon. The two are linked only by
     * the repeated number, so keeping them equal after an edit means changing both lines.
     */
    private static final IconColorSet sizedIcon2 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon2, h.h(h.n(20)));
    /**
     * ResourceIds.lightIcon feeds three entries: lightIcon with ofLight, darkIcon2 with ofDark on
     * the next line, and primaryIcon3 with ofPrimary further down. Changing that id moves
     * getLightIcon, getDarkIcon2 and getPrimaryIcon3 together.
     */
    private static final IconColorSet lightIcon = IconColorSet.Companion.ofLight(ResourceIds.lightIcon);
    private static final IconColorSet darkIcon2 = IconColorSet.Companion.ofDark(ResourceIds.lightIcon);
    /**
     * sizedIcon3 and sizedIcon4 both pass 54 through h.n and h.h with different ids. As with the
     * other ofSized entries, each literal stands alone.
     */
    private static final IconColorSet sizedIcon3 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon3, h.h(h.n(54)));
    private static final IconColorSet icon15 = IconColorSet.Companion.ofIcon(ResourceIds.icon15);
    private static final IconColorSet icon16 = IconColorSet.Companion.ofIcon(ResourceIds.icon16);
    private static final IconColorSet sizedIcon4 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon4, h.h(h.n(54)));
    /**
     * sizedIcon5 and sizedIcon7 pass 50, while sizedIcon6 between them passes 51. All three have
     * distinct ids.
     */
    private static final IconColorSet sizedIcon5 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon5, h.h(h.n(50)));
    private static final IconColorSet sizedIcon6 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon6, h.h(h.n(51)));
    private static final IconColorSet sizedIcon7 = IconColorSet.Companion.ofSized(ResourceIds.sizedIcon7, h.h(h.n(50)));
    private static final IconColorSet icon17 = IconColorSet.Companion.ofIcon(ResourceIds.defaultIcon3);
    private static final IconColorSet icon18 = IconColorSet.Companion.ofIcon(ResourceIds.icon18);
    private static final IconColorSet icon19 = IconColorSet.Companion.ofIcon(ResourceIds.icon19);
    /**
     * defaultIcon9 wraps its own id with ofDefault. The next line, defaultIcon10, does not.
     */
    private static final IconColorSet defaultIcon9 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon9);
    /**
     * defaultIcon10 has no id of its own: it takes ResourceIds.icon19, which icon19 two lines up
     * wraps with ofIcon, and applies ofDefault to it. getIcon19 and getDefaultIcon10 therefore
     * both follow that one id.
     */
    private static final IconColorSet defaultIcon10 = IconColorSet.Companion.ofDefault(ResourceIds.icon19);
    private static final IconColorSet icon20 = IconColorSet.Companion.ofIcon(ResourceIds.icon20);
    /**
     * ofOutline here and ofOutlined for outlinedIcon are separate factories. outlineIcon takes
     * ResourceIds.outlineIcon, while outlinedIcon takes ResourceIds.icon22. icon21 on the next
     * line reuses ResourceIds.outlineIcon with ofIcon.
     */
    private static final IconColorSet outlineIcon = IconColorSet.Companion.ofOutline(ResourceIds.outlineIcon);
    private static final IconColorSet icon21 = IconColorSet.Companion.ofIcon(ResourceIds.outlineIcon);
    /**
     * tertiaryIcon3 and sizedDefaultIcon7 on the next line share ResourceIds.tertiaryIcon3 through
     * ofTertiary and ofIconSizedDefault. getTertiaryIcon3 and getSizedDefaultIcon7 therefore move
     * together when that id changes.
     */
    private static final IconColorSet tertiaryIcon3 = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon3);
    private static final IconColorSet sizedDefaultIcon7 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.tertiaryIcon3);
    /**
     * ResourceIds.textStyle1 backs three ResourceIcon entries. textStyle1 uses createDefault with
     * no second argument, iconResource uses create with the literal 36, and iconResource2 uses
     * create with the literal 25, each run through h.n and h.h. All three getters resolve to one
     * id and differ only in what is handed to the factory.
     */
    private static final ResourceIcon textStyle1 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle1);
    private static final ResourceIcon iconResource = ResourceIcon.Companion.create(ResourceIds.textStyle1, h.h(h.n(36)));
    private static final ResourceIcon iconResource2 = ResourceIcon.Companion.create(ResourceIds.textStyle1, h.h(h.n(25)));
    private static final ResourceIcon textStyle2 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle2);
    private static final ResourceIcon textStyle3 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle3);
    private static final ResourceIcon textStyle4 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle4);
    /**
     * primaryIcon wraps its own id with ofPrimary. primaryIcon3 below applies the same factory to
     * ResourceIds.lightIcon instead of an id of its own.
     */
    private static final IconColorSet primaryIcon = IconColorSet.Companion.ofPrimary(ResourceIds.primaryIcon);
    private static final IconColorSet tertiaryIcon4 = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon4);
    /**
     * icon22 and outlinedIcon on the next line share ResourceIds.icon22 through ofIcon and
     * ofOutlined.
     */
    private static final IconColorSet icon22 = IconColorSet.Companion.ofIcon(ResourceIds.icon22);
    private static final IconColorSet outlinedIcon = IconColorSet.Companion.ofOutlined(ResourceIds.icon22);
    private static final IconColorSet icon23 = IconColorSet.Companion.ofIcon(ResourceIds.icon23);
    private static final IconColorSet icon24 = IconColorSet.Companion.ofIcon(ResourceIds.icon24);
    private static final IconColorSet icon25 = IconColorSet.Companion.ofIcon(ResourceIds.icon25);
    private static final IconColorSet primaryIcon2 = IconColorSet.Companion.ofPrimary(ResourceIds.primaryIcon2);
    private static final IconColorSet primaryIcon3 = IconColorSet.Companion.ofPrimary(ResourceIds.lightIcon);
    /**
     * The only entry built with ofSecondary, from an id no other field reads.
     */
    private static final IconColorSet secondaryIcon = IconColorSet.Companion.ofSecondary(ResourceIds.secondaryIcon);
    private static final IconColorSet tertiaryIcon5 = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon5);
    private static final IconColorSet icon27 = IconColorSet.Companion.ofIcon(ResourceIds.icon27);
    /**
     * icon28 and lightIcon2 on the next line share ResourceIds.icon28. lightIcon2 applies ofLight,
     * the same factory lightIcon applies to ResourceIds.lightIcon.
     */
    private static final IconColorSet icon28 = IconColorSet.Companion.ofIcon(ResourceIds.icon28);
    private static final IconColorSet lightIcon2 = IconColorSet.Companion.ofLight(ResourceIds.icon28);
    private static final IconColorSet icon29 = IconColorSet.Companion.ofIcon(ResourceIds.icon29);
    private static final IconColorSet icon30 = IconColorSet.Companion.ofIcon(ResourceIds.icon30);
    private static final IconColorSet icon31 = IconColorSet.Companion.ofIcon(ResourceIds.icon31);
    private static final IconColorSet icon32 = IconColorSet.Companion.ofIcon(ResourceIds.icon32);
    private static final IconColorSet icon33 = IconColorSet.Companion.ofIcon(ResourceIds.icon33);
    /**
     * textStyle5 uses createDefault with its bare id. The next three entries instead wrap their
     * ids in IconVariants and call createFromResourceDefault.
     */
    private static final ResourceIcon textStyle5 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle5);
    /**
     * textStyle6 to textStyle8 wrap a single id with IconVariants.Companion.of before calling
     * createFromResourceDefault. captionTextStyle instead builds its IconVariants from an id and
     * its Alt with the constructor. The one-argument form appears wherever no Alt id is given.
     */
    private static final ResourceIcon textStyle6 = ResourceIcon.Companion.createFromResourceDefault(IconVariants.Companion.of(ResourceIds.textStyle6));
    private static final ResourceIcon textStyle7 = ResourceIcon.Companion.createFromResourceDefault(IconVariants.Companion.of(ResourceIds.textStyle7));
    private static final ResourceIcon textStyle8 = ResourceIcon.Companion.createFromResourceDefault(IconVariants.Companion.of(ResourceIds.textStyle8));
    /**
     * Uses ofIconVariantSizedDefault like labelTextStyle, but with a one-id IconVariants from
     * IconVariants.Companion.of rather than a constructed pair.
     */
    private static final IconColorSet sizedVariantIcon = IconColorSet.Companion.ofIconVariantSizedDefault(IconVariants.Companion.of(ResourceIds.sizedVariantIcon));
    private static final IconColorSet tertiaryIcon6 = IconColorSet.Companion.ofTertiary(ResourceIds.tertiaryIcon6);
    /**
     * defaultIcon11 and icon34 on the next line share ResourceIds.defaultIcon11 through ofDefault
     * and ofIcon.
     */
    private static final IconColorSet defaultIcon11 = IconColorSet.Companion.ofDefault(ResourceIds.defaultIcon11);
    private static final IconColorSet icon34 = IconColorSet.Companion.ofIcon(ResourceIds.defaultIcon11);
    private static final IconColorSet sizedDefaultIcon8 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.sizedDefaultIcon8);
    /**
     * ResourceIds.sizedDefaultIcon9 is also read by ResourceStyles.resourceStyle12, which passes
     * it to ResourceStyle.Companion.create. Changing this id therefore changes both
     * getSizedDefaultIcon9 here and getResourceStyle12 in the nested class.
     */
    private static final IconColorSet sizedDefaultIcon9 = IconColorSet.Companion.ofIconSizedDefault(ResourceIds.sizedDefaultIcon9);
    /**
     * DividerItem is built by its constructor from one id, with no companion factory. divider and
     * divider2 each have their own id.
     */
    private static final DividerItem divider = new DividerItem(ResourceIds.divider);
    private static final DividerItem divider2 = new DividerItem(ResourceIds.divider2);
    /**
     * textStyle9 and textStyle10 close the outer list and, like textStyle1 to textStyle5, use
     * createDefault with their own ids.
     */
    private static final ResourceIcon textStyle9 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle9);
    private static final ResourceIcon textStyle10 = ResourceIcon.Companion.createDefault(ResourceIds.textStyle10);

    /**
     * Private, so the only AppTheme object is the one in INSTANCE. Because the getters are
     * instance methods over static fields, callers write AppTheme.INSTANCE.getX() and all of them
     * get the same references.
     */
    private AppTheme() {
    }

    /**
     * Returns icon14, which comes from the same ofIcon call on ResourceIds.icon13 as icon13. Its
     * content therefore follows ResourceIds.icon13.
     */
    public final IconColorSet getIcon14() {
        return icon14;
    }

    /**
     * Returns the ofDefault wrapping of ResourceIds.icon19, so the result depends on the same id
     * as getIcon19.
     */
    public final IconColorSet getDefaultIcon10() {
        return defaultIcon10;
    }

    /**
     * getLightIcon, getDarkIcon2 and getPrimaryIcon3 all hand out entries derived from
     * ResourceIds.lightIcon, each through a different factory.
     */
    public final IconColorSet getLightIcon() {
        return lightIcon;
    }

    /**
     * Returns an entry built by createFromResourceDefault from a one-id IconVariants, unlike the
     * createDefault ResourceIcon getters.
     */
    public final ResourceIcon getTextStyle6() {
        return textStyle6;
    }

    public final IconColorSet getDarkIcon2() {
        return darkIcon2;
    }

    public final IconColorSet getIcon28() {
        return icon28;
    }

    public final IconColorSet getIcon8() {
        return icon8;
    }

    /**
     * Returns the ofLight wrapping of ResourceIds.icon28, the same id behind getIcon28.
     */
    public final IconColorSet getLightIcon2() {
        return lightIcon2;
    }

    public final IconColorSet getIcon11() {
        return icon11;
    }

    public final IconColorSet getSizedIcon3() {
        return sizedIcon3;
    }

    public final IconColorSet getIcon9() {
        return icon9;
    }

    public final IconColorSet getTertiaryIcon5() {
        return tertiaryIcon5;
    }

    public final IconColorSet getIcon10() {
        return icon10;
    }

    /**
     * Returns the ofPrimary wrapping of ResourceIds.lightIcon, not of a primaryIcon3 id.
     */
    public final IconColorSet getPrimaryIcon3() {
        return primaryIcon3;
    }

    public final IconColorSet getIcon7() {
        return icon7;
    }

    public final IconColorSet getSecondaryIcon() {
        return secondaryIcon;
    }

    public final IconColorSet getIcon() {
        return icon;
    }

    public final IconColorSet getDefaultIcon11() {
        return defaultIcon11;
    }

    /**
     * The return type is IconColorSet, not ResourceIcon, whatever the name suggests.
     */
    public final IconColorSet getButtonTextStyle() {
        return buttonTextStyle;
    }

    /**
     * Returns the ofIcon wrapping of ResourceIds.defaultIcon11, the id behind getDefaultIcon11 as
     * well.
     */
    public final IconColorSet getIcon34() {
        return icon34;
    }

    /**
     * Returns the ofIconSizedDefault wrapping of ResourceIds.buttonTextStyle, shared with
     * getButtonTextStyle.
     */
    public final IconColorSet getSizedDefaultIcon4() {
        return sizedDefaultIcon4;
    }

    public final IconColorSet getTertiaryIcon3() {
        return tertiaryIcon3;
    }

    public final IconColorSet getTertiaryIcon2() {
        return tertiaryIcon2;
    }

    public final IconColorSet getSizedDefaultIcon7() {
        return sizedDefaultIcon7;
    }

    /**
     * Returns the DividerItem built from ResourceIds.divider. getDivider2 returns the separate one
     * built from ResourceIds.divider2.
     */
    public final DividerItem getDivider() {
        return divider;
    }

    public final IconColorSet getTertiaryIcon4() {
        return tertiaryIcon4;
    }

    public final DividerItem getDivider2() {
        return divider2;
    }

    public final IconColorSet getPrimaryIcon() {
        return primaryIcon;
    }

    public final IconColorSet getIcon5() {
        return icon5;
    }

    public final IconColorSet getDefaultIcon4() {
        return defaultIcon4;
    }

    /**
     * Returns the ofDefault wrapping of ResourceIds.icon5, the id behind getIcon5.
     */
    public final IconColorSet getDefaultIcon8() {
        return defaultIcon8;
    }

    public final IconColorSet getIcon32() {
        return icon32;
    }

    public final IconColorSet getIcon25() {
        return icon25;
    }

    public final IconColorSet getIcon29() {
        return icon29;
    }

    public final IconColorSet getIcon30() {
        return icon30;
    }

    public final IconColorSet getIcon24() {
        return icon24;
    }

    public final ResourceIcon getTextStyle7() {
        return textStyle7;
    }

    /**
     * Shares its id with ResourceStyles.getResourceStyle12.
     */
    public final IconColorSet getSizedDefaultIcon9() {
        return sizedDefaultIcon9;
    }

    public final ResourceIcon getTextStyle8() {
        return textStyle8;
    }

    public final IconColorSet getIcon33() {
        return icon33;
    }

    public final ResourceIcon getTextStyle5() {
        return textStyle5;
    }

    public final IconColorSet getGhostIcon() {
        return ghostIcon;
    }

    public final IconColorSet getDefaultIcon9() {
        return defaultIcon9;
    }

    /**
     * Returns the ofIconSizedDefault wrapping of ResourceIds.ghostIcon, shared with getGhostIcon.
     */
    public final IconColorSet getSizedDefaultIcon2() {
        return sizedDefaultIcon2;
    }

    /**
     * The only outer ResourceIcon getter whose entry passes 140 to create.
     */
    public final ResourceIcon getTitleTextStyle() {
        return titleTextStyle;
    }

    /**
     * Returns the ofDark wrapping of ResourceIds.icon2, shared with getIcon2.
     */
    public final IconColorSet getDarkIcon() {
        return darkIcon;
    }

    public final IconColorSet getIcon31() {
        return icon31;
    }

    public final IconColorSet getIcon2() {
        return icon2;
    }

    public final IconColorSet getDefaultIcon6() {
        return defaultIcon6;
    }

    public final ResourceIcon getHeadlineTextStyle() {
        return headlineTextStyle;
    }

    public final IconColorSet getIcon12() {
        return icon12;
    }

    public final ResourceIcon getDisplayTextStyle() {
        return displayTextStyle;
    }

    /**
     * Returns the entry built by ofIconVariantSizedDefault from a one-id IconVariants.
     */
    public final IconColorSet getSizedVariantIcon() {
        return sizedVariantIcon;
    }

    /**
     * Returns an entry built by plain ofIcon with no size literal, whatever the name suggests.
     */
    public final IconColorSet getIconSizeSmall() {
        return iconSizeSmall;
    }

    public final IconColorSet getDefaultIcon3() {
        return defaultIcon3;
    }

    public final ResourceIcon getSubtitleTextStyle() {
        return subtitleTextStyle;
    }

    public final IconColorSet getSizedDefaultIcon8() {
        return sizedDefaultIcon8;
    }

    public final IconColorSet getDefaultIcon() {
        return defaultIcon;
    }

    public final IconColorSet getIcon6() {
        return icon6;
    }

    /**
     * Returns the ofIconSizedDefault wrapping of ResourceIds.defaultIcon, the id also behind
     * getDefaultIcon.
     */
    public final IconColorSet getSizedDefaultIcon() {
        return sizedDefaultIcon;
    }

    public final IconColorSet getIcon4() {
        return icon4;
    }

    public final ResourceIcon getCaptionTextStyle() {
        return captionTextStyle;
    }

    public final IconColorSet getIcon15() {
        return icon15;
    }

    public final IconColorSet getTertiaryIcon() {
        return tertiaryIcon;
    }

    /**
     * getBodyTextStyle and getLabelTextStyle return IconColorSet values built from the same two
     * ids through different factories.
     */
    public final IconColorSet getBodyTextStyle() {
        return bodyTextStyle;
    }

    /**
     * Returns the create result for ResourceIds.textStyle1 with 36. getIconResource2 uses the same
     * id with 25, and getTextStyle1 uses it with no second argument.
     */
    public final ResourceIcon getIconResource() {
        return iconResource;
    }

    public final IconColorSet getLabelTextStyle() {
        return labelTextStyle;
    }

    public final ResourceIcon getTextStyle1() {
        return textStyle1;
    }

    public final IconColorSet getIcon22() {
        return icon22;
    }

    public final ResourceIcon getIconResource2() {
        return iconResource2;
    }

    /**
     * Returns the ofOutlined wrapping of ResourceIds.icon22. Do not confuse it with
     * getOutlineIcon, which uses ofOutline on another id.
     */
    public final IconColorSet getOutlinedIcon() {
        return outlinedIcon;
    }

    public final ResourceIcon getTextStyle3() {
        return textStyle3;
    }

    public final ResourceIcon getTextStyle9() {
        return textStyle9;
    }

    public final ResourceIcon getTextStyle4() {
        return textStyle4;
    }

    public final IconColorSet getIcon3() {
        return icon3;
    }

    public final ResourceIcon getTextStyle2() {
        return textStyle2;
    }

    /**
     * Returns the ofDefault wrapping of ResourceIds.icon3, shared with getIcon3.
     */
    public final IconColorSet getDefaultIcon7() {
        return defaultIcon7;
    }

    public final IconColorSet getTertiaryIcon6() {
        return tertiaryIcon6;
    }

    /**
     * Returns the ofIcon wrapping of ResourceIds.outlineIcon, shared with getOutlineIcon.
     */
    public final IconColorSet getIcon21() {
        return icon21;
    }

    public final IconColorSet getIcon16() {
        return icon16;
    }

    public final IconColorSet getOutlineIcon() {
        return outlineIcon;
    }

    public final ResourceIcon getTextStyle10() {
        return textStyle10;
    }

    public final IconColorSet getIcon20() {
        return icon20;
    }

    public final IconColorSet getSizedDefaultIcon6() {
        return sizedDefaultIcon6;
    }

    public final IconColorSet getSizedIcon5() {
        return sizedIcon5;
    }

    public final IconColorSet getSizedDefaultIcon5() {
        return sizedDefaultIcon5;
    }

    public final IconColorSet getSizedIcon7() {
        return sizedIcon7;
    }

    public final IconColorSet getIcon13() {
        return icon13;
    }

    public final IconColorSet getSizedIcon6() {
        return sizedIcon6;
    }

    /**
     * Returns the ofSized entry for ResourceIds.icon13 with 20, the same id as getIcon13 and
     * getIcon14.
     */
    public final IconColorSet getSizedIcon() {
        return sizedIcon;
    }

    public final IconColorSet getSizedIcon4() {
        return sizedIcon4;
    }

    /**
     * Returns the ofSized entry with its own id and the literal 20, the same number as
     * getSizedIcon.
     */
    public final IconColorSet getSizedIcon2() {
        return sizedIcon2;
    }

    /**
     * ResourceIds.icon19 also backs getDefaultIcon10.
     */
    public final IconColorSet getIcon19() {
        return icon19;
    }

    /**
     * Holds three VariantIcon entries behind the same singleton pattern as the outer class. As a
     * static nested class it is initialized on its own, on first use of BasicVariantIcons itself.
     * Initializing AppTheme does not build these entries, and using them does not initialize
     * AppTheme.
     */
    public static final class BasicVariantIcons {
        /**
         * Set before basicIcon to basicIcon3, so the empty constructor runs while those fields are
         * still null. The same ordering holds in every nested holder below.
         */
        public static final BasicVariantIcons INSTANCE = new BasicVariantIcons();
        /**
         * basicIcon pairs its id with its Alt when constructing IconVariants.
         */
        private static final VariantIcon basicIcon = VariantIcon.Companion.of(new IconVariants(ResourceIds.basicIcon, ResourceIds.basicIconAlt));
        /**
         * basicIcon2 and basicIcon3 pass the same id as both IconVariants arguments instead of an
         * id and its Alt. No Alt id is referenced for these two entries.
         */
        private static final VariantIcon basicIcon2 = VariantIcon.Companion.of(new IconVariants(ResourceIds.basicIcon2, ResourceIds.basicIcon2));
        private static final VariantIcon basicIcon3 = VariantIcon.Companion.of(new IconVariants(ResourceIds.basicIcon3, ResourceIds.basicIcon3));

        public final VariantIcon getBasicIcon3() {
            return basicIcon3;
        }

        public final VariantIcon getBasicIcon2() {
            return basicIcon2;
        }

        public final VariantIcon getBasicIcon() {
            return basicIcon;
        }

        private BasicVariantIcons() {
        }
    }

    /**
     * Holds sixteen VariantImage entries built with VariantImage.Companion.of. Every one has its
     * own getter, and this class is initialized independently of the outer class.
     */
    public static final class VariantImages {
        public static final VariantImages INSTANCE = new VariantImages();
        /**
         * variantImage and variantImage2 get a one-id IconVariants from IconVariants.Companion.of.
         * variantImage3 to variantImage16 each construct theirs from an id and its Alt.
         */
        private static final VariantImage variantImage = VariantImage.Companion.of(IconVariants.Companion.of(ResourceIds.variantImage));
        private static final VariantImage variantImage2 = VariantImage.Companion.of(IconVariants.Companion.of(ResourceIds.variantImage2));
        private static final VariantImage variantImage3 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage3, ResourceIds.variantImage3Alt));
        private static final VariantImage variantImage4 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage4, ResourceIds.variantImage4Alt));
        private static final VariantImage variantImage5 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage5, ResourceIds.variantImage5Alt));
        private static final VariantImage variantImage6 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage6, ResourceIds.variantImage6Alt));
        private static final VariantImage variantImage7 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage7, ResourceIds.variantImage7Alt));
        private static final VariantImage variantImage8 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage8, ResourceIds.variantImage8Alt));
        private static final VariantImage variantImage9 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage9, ResourceIds.variantImage9Alt));
        private static final VariantImage variantImage10 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage10, ResourceIds.variantImage10Alt));
        private static final VariantImage variantImage11 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage11, ResourceIds.variantImage11Alt));
        private static final VariantImage variantImage12 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage12, ResourceIds.variantImage12Alt));
        private static final VariantImage variantImage13 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage13, ResourceIds.variantImage13Alt));
        private static final VariantImage variantImage14 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage14, ResourceIds.variantImage14Alt));
        private static final VariantImage variantImage15 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage15, ResourceIds.variantImage15Alt));
        private static final VariantImage variantImage16 = VariantImage.Companion.of(new IconVariants(ResourceIds.variantImage16, ResourceIds.variantImage16Alt));

        public final VariantImage getVariantImage5() {
            return variantImage5;
        }

        public final VariantImage getVariantImage2() {
            return variantImage2;
        }

        public final VariantImage getVariantImage6() {
            return variantImage6;
        }

        public final VariantImage getVariantImage12() {
            return variantImage12;
        }

        public final VariantImage getVariantImage13() {
            return variantImage13;
        }

        public final VariantImage getVariantImage14() {
            return variantImage14;
        }

        public final VariantImage getVariantImage() {
            return variantImage;
        }

        public final VariantImage getVariantImage4() {
            return variantImage4;
        }

        public final VariantImage getVariantImage15() {
            return variantImage15;
        }

        public final VariantImage getVariantImage16() {
            return variantImage16;
        }

        public final VariantImage getVariantImage8() {
            return variantImage8;
        }

        public final VariantImage getVariantImage7() {
            return variantImage7;
        }

        public final VariantImage getVariantImage3() {
            return variantImage3;
        }

        public final VariantImage getVariantImage9() {
            return variantImage9;
        }

        public final VariantImage getVariantImage10() {
            return variantImage10;
        }

        public final VariantImage getVariantImage11() {
            return variantImage11;
        }

        private VariantImages() {
        }
    }

    /**
     * Holds two SimpleResource values built directly by the constructor from their ids, with no
     * companion factory involved.
     */
    public static final class SimpleResources {
        public static final SimpleResources INSTANCE = new SimpleResources();
        private static final SimpleResource simpleResource = new SimpleResource(ResourceIds.simpleResource);
        private static final SimpleResource simpleResource2 = new SimpleResource(ResourceIds.simpleResource2);

        public final SimpleResource getSimpleResource2() {
            return simpleResource2;
        }

        public final SimpleResource getSimpleResource() {
            return simpleResource;
        }

        private SimpleResources() {
        }
    }

    /**
     * Holds nineteen ResourceStyle entries, each made by ResourceStyle.Companion.create from one
     * id. Most read a matching resourceStyleN id; resourceStyle12 and resourceStyle17 borrow ids
     * the outer class also uses.
     */
    public static final class ResourceStyles {
        public static final ResourceStyles INSTANCE = new ResourceStyles();
        private static final ResourceStyle resourceStyle = ResourceStyle.Companion.create(ResourceIds.resourceStyle);
        private static final ResourceStyle resourceStyle2 = ResourceStyle.Companion.create(ResourceIds.resourceStyle2);
        private static final ResourceStyle resourceStyle3 = ResourceStyle.Companion.create(ResourceIds.resourceStyle3);
        private static final ResourceStyle resourceStyle4 = ResourceStyle.Companion.create(ResourceIds.resourceStyle4);
        private static final ResourceStyle resourceStyle5 = ResourceStyle.Companion.create(ResourceIds.resourceStyle5);
        private static final ResourceStyle resourceStyle6 = ResourceStyle.Companion.create(ResourceIds.resourceStyle6);
        private static final ResourceStyle resourceStyle7 = ResourceStyle.Companion.create(ResourceIds.resourceStyle7);
        private static final ResourceStyle resourceStyle8 = ResourceStyle.Companion.create(ResourceIds.resourceStyle8);
        private static final ResourceStyle resourceStyle9 = ResourceStyle.Companion.create(ResourceIds.resourceStyle9);
        private static final ResourceStyle resourceStyle10 = ResourceStyle.Companion.create(ResourceIds.resourceStyle10);
        private static final ResourceStyle resourceStyle11 = ResourceStyle.Companion.create(ResourceIds.resourceStyle11);
        /**
         * resourceStyle12 takes ResourceIds.sizedDefaultIcon9, the id the outer class also passes
         * to ofIconSizedDefault. Any change to that id reaches both getters.
         */
        private static final ResourceStyle resourceStyle12 = ResourceStyle.Companion.create(ResourceIds.sizedDefaultIcon9);
        private static final ResourceStyle resourceStyle13 = ResourceStyle.Companion.create(ResourceIds.resourceStyle13);
        private static final ResourceStyle resourceStyle14 = ResourceStyle.Companion.create(ResourceIds.resourceStyle14);
        private static final ResourceStyle resourceStyle15 = ResourceStyle.Companion.create(ResourceIds.resourceStyle15);
        private static final ResourceStyle resourceStyle16 = ResourceStyle.Companion.create(ResourceIds.resourceStyle16);
        /**
         * resourceStyle17 takes ResourceIds.icon32, which the outer icon32 entry wraps with
         * ofIcon. A change to that id reaches getResourceStyle17 and the outer getIcon32 alike.
         */
        private static final ResourceStyle resourceStyle17 = ResourceStyle.Companion.create(ResourceIds.icon32);
        private static final ResourceStyle resourceStyle18 = ResourceStyle.Companion.create(ResourceIds.resourceStyle18);
        private static final ResourceStyle resourceStyle19 = ResourceStyle.Companion.create(ResourceIds.resourceStyle19);

        public final ResourceStyle getResourceStyle() {
            return resourceStyle;
        }

        public final ResourceStyle getResourceStyle2() {
            return resourceStyle2;
        }

        public final ResourceStyle getResourceStyle3() {
            return resourceStyle3;
        }

        public final ResourceStyle getResourceStyle4() {
            return resourceStyle4;
        }

        public final ResourceStyle getResourceStyle5() {
            return resourceStyle5;
        }

        public final ResourceStyle getResourceStyle11() {
            return resourceStyle11;
        }

        public final ResourceStyle getResourceStyle6() {
            return resourceStyle6;
        }

        public final ResourceStyle getResourceStyle7() {
            return resourceStyle7;
        }

        public final ResourceStyle getResourceStyle8() {
            return resourceStyle8;
        }

        public final ResourceStyle getResourceStyle9() {
            return resourceStyle9;
        }

        public final ResourceStyle getResourceStyle10() {
            return resourceStyle10;
        }

        public final ResourceStyle getResourceStyle12() {
            return resourceStyle12;
        }

        public final ResourceStyle getResourceStyle13() {
            return resourceStyle13;
        }

        public final ResourceStyle getResourceStyle14() {
            return resourceStyle14;
        }

        public final ResourceStyle getResourceStyle19() {
            return resourceStyle19;
        }

        public final ResourceStyle getResourceStyle15() {
            return resourceStyle15;
        }

        public final ResourceStyle getResourceStyle16() {
            return resourceStyle16;
        }

        public final ResourceStyle getResourceStyle17() {
            return resourceStyle17;
        }

        public final ResourceStyle getResourceStyle18() {
            return resourceStyle18;
        }

        private ResourceStyles() {
        }
    }

    /**
     * Holds seventeen ResourceIcon entries, all built through createDefault from their own
     * resourceIconN ids. None passes a second argument to the factory.
     */
    public static final class ResourceIcons {
        public static final ResourceIcons INSTANCE = new ResourceIcons();
        private static final ResourceIcon resourceIcon = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon);
        private static final ResourceIcon resourceIcon2 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon2);
        private static final ResourceIcon resourceIcon3 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon3);
        private static final ResourceIcon resourceIcon4 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon4);
        private static final ResourceIcon resourceIcon5 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon5);
        private static final ResourceIcon resourceIcon6 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon6);
        private static final ResourceIcon resourceIcon7 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon7);
        private static final ResourceIcon resourceIcon8 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon8);
        private static final ResourceIcon resourceIcon9 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon9);
        private static final ResourceIcon resourceIcon10 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon10);
        private static final ResourceIcon resourceIcon11 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon11);
        private static final ResourceIcon resourceIcon12 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon12);
        private static final ResourceIcon resourceIcon13 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon13);
        private static final ResourceIcon resourceIcon14 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon14);
        private static final ResourceIcon resourceIcon15 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon15);
        private static final ResourceIcon resourceIcon16 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon16);
        private static final ResourceIcon resourceIcon17 = ResourceIcon.Companion.createDefault(ResourceIds.resourceIcon17);

        public final ResourceIcon getResourceIcon() {
            return resourceIcon;
        }

        public final ResourceIcon getResourceIcon2() {
            return resourceIcon2;
        }

        public final ResourceIcon getResourceIcon3() {
            return resourceIcon3;
        }

        public final ResourceIcon getResourceIcon4() {
            return resourceIcon4;
        }

        public final ResourceIcon getResourceIcon5() {
            return resourceIcon5;
        }

        public final ResourceIcon getResourceIcon6() {
            return resourceIcon6;
        }

        public final ResourceIcon getResourceIcon7() {
            return resourceIcon7;
        }

        public final ResourceIcon getResourceIcon8() {
            return resourceIcon8;
        }

        public final ResourceIcon getResourceIcon17() {
            return resourceIcon17;
        }

        public final ResourceIcon getResourceIcon9() {
            return resourceIcon9;
        }

        public final ResourceIcon getResourceIcon10() {
            return resourceIcon10;
        }

        public final ResourceIcon getResourceIcon11() {
            return resourceIcon11;
        }

        public final ResourceIcon getResourceIcon12() {
            return resourceIcon12;
        }

        public final ResourceIcon getResourceIcon13() {
            return resourceIcon13;
        }

        public final ResourceIcon getResourceIcon14() {
            return resourceIcon14;
        }

        public final ResourceIcon getResourceIcon16() {
            return resourceIcon16;
        }

        public final ResourceIcon getResourceIcon15() {
            return resourceIcon15;
        }

        private ResourceIcons() {
        }
    }

    /**
     * Groups two VariantImage entries with 141 VariantIcon entries, 143 factory calls in one
     * static initializer. If any of them throws, initialization of the whole class fails: the
     * first access gets ExceptionInInitializerError and later accesses get NoClassDefFoundError,
     * so no getter here can be used. The outer class and the other holders are unaffected.
     */
    public static final class VariantIcons {
        public static final VariantIcons INSTANCE = new VariantIcons();
        /**
         * Although held in VariantIcons, iconImage and iconImage2 are VariantImage values built
         * with VariantImage.Companion.of. getIconImage and getIconImage2 therefore return
         * VariantImage, not VariantIcon.
         */
        private static final VariantImage iconImage = VariantImage.Companion.of(new IconVariants(ResourceIds.iconImage, ResourceIds.iconImageAlt));
        private static final VariantImage iconImage2 = VariantImage.Companion.of(new IconVariants(ResourceIds.iconImage2, ResourceIds.iconImage2Alt));
        /**
         * Each VariantIcon here gets an IconVariants constructed from an id and, in most cases,
         * its Alt, then goes through VariantIcon.Companion.of.
         */
        private static final VariantIcon variantIcon = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon, ResourceIds.variantIconAlt));
        private static final VariantIcon variantIcon2 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon2, ResourceIds.variantIcon2Alt));
        private static final VariantIcon variantIcon3 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon3, ResourceIds.variantIcon3Alt));
        private static final VariantIcon variantIcon4 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon4, ResourceIds.variantIcon4Alt));
        private static final VariantIcon variantIcon5 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon5, ResourceIds.variantIcon5Alt));
        private static final VariantIcon variantIcon6 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon6, ResourceIds.variantIcon6Alt));
        private static final VariantIcon variantIcon7 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon7, ResourceIds.variantIcon7Alt));
        private static final VariantIcon variantIcon8 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon8, ResourceIds.variantIcon8Alt));
        private static final VariantIcon variantIcon9 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon9, ResourceIds.variantIcon9Alt));
        /**
         * variantIcon10 passes ResourceIds.variantIcon10 twice, with no Alt id. variantIcon74 and
         * variantIcon75 take the same id-twice form; every other entry here pairs an id with an
         * Alt.
         */
        private static final VariantIcon variantIcon10 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon10, ResourceIds.variantIcon10));
        private static final VariantIcon variantIcon11 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon11, ResourceIds.variantIcon11Alt));
        private static final VariantIcon variantIcon12 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon12, ResourceIds.variantIcon12Alt));
        private static final VariantIcon variantIcon13 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon13, ResourceIds.variantIcon13Alt));
        private static final VariantIcon variantIcon14 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon14, ResourceIds.variantIcon14Alt));
        private static final VariantIcon variantIcon15 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon15, ResourceIds.variantIcon15Alt));
        private static final VariantIcon variantIcon16 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon16, ResourceIds.variantIcon16Alt));
        private static final VariantIcon variantIcon17 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon17, ResourceIds.variantIcon17Alt));
        private static final VariantIcon variantIcon18 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon18, ResourceIds.variantIcon18Alt));
        private static final VariantIcon variantIcon19 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon19, ResourceIds.variantIcon19Alt));
        private static final VariantIcon variantIcon20 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon20, ResourceIds.variantIcon20Alt));
        private static final VariantIcon variantIcon21 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon21, ResourceIds.variantIcon21Alt));
        private static final VariantIcon variantIcon22 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon22, ResourceIds.variantIcon22Alt));
        private static final VariantIcon variantIcon23 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon23, ResourceIds.variantIcon23Alt));
        private static final VariantIcon variantIcon24 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon24, ResourceIds.variantIcon24Alt));
        private static final VariantIcon variantIcon25 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon25, ResourceIds.variantIcon25Alt));
        private static final VariantIcon variantIcon26 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon26, ResourceIds.variantIcon26Alt));
        private static final VariantIcon variantIcon27 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon27, ResourceIds.variantIcon27Alt));
        private static final VariantIcon variantIcon28 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon28, ResourceIds.variantIcon28Alt));
        private static final VariantIcon variantIcon29 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon29, ResourceIds.variantIcon29Alt));
        private static final VariantIcon variantIcon30 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon30, ResourceIds.variantIcon30Alt));
        private static final VariantIcon variantIcon31 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon31, ResourceIds.variantIcon31Alt));
        private static final VariantIcon variantIcon32 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon32, ResourceIds.variantIcon32Alt));
        private static final VariantIcon variantIcon33 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon33, ResourceIds.variantIcon33Alt));
        private static final VariantIcon variantIcon34 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon34, ResourceIds.variantIcon34Alt));
        private static final VariantIcon variantIcon35 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon35, ResourceIds.variantIcon35Alt));
        private static final VariantIcon variantIcon36 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon36, ResourceIds.variantIcon36Alt));
        private static final VariantIcon variantIcon37 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon37, ResourceIds.variantIcon37Alt));
        private static final VariantIcon variantIcon38 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon38, ResourceIds.variantIcon38Alt));
        private static final VariantIcon variantIcon39 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon39, ResourceIds.variantIcon39Alt));
        private static final VariantIcon variantIcon40 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon40, ResourceIds.variantIcon40Alt));
        private static final VariantIcon variantIcon41 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon41, ResourceIds.variantIcon41Alt));
        private static final VariantIcon variantIcon42 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon42, ResourceIds.variantIcon42Alt));
        private static final VariantIcon variantIcon43 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon43, ResourceIds.variantIcon43Alt));
        private static final VariantIcon variantIcon44 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon44, ResourceIds.variantIcon44Alt));
        private static final VariantIcon variantIcon45 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon45, ResourceIds.variantIcon45Alt));
        private static final VariantIcon variantIcon46 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon46, ResourceIds.variantIcon46Alt));
        private static final VariantIcon variantIcon47 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon47, ResourceIds.variantIcon47Alt));
        private static final VariantIcon variantIcon48 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon48, ResourceIds.variantIcon48Alt));
        private static final VariantIcon variantIcon49 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon49, ResourceIds.variantIcon49Alt));
        private static final VariantIcon variantIcon50 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon50, ResourceIds.variantIcon50Alt));
        private static final VariantIcon variantIcon51 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon51, ResourceIds.variantIcon51Alt));
        private static final VariantIcon variantIcon52 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon52, ResourceIds.variantIcon52Alt));
        private static final VariantIcon variantIcon53 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon53, ResourceIds.variantIcon53Alt));
        private static final VariantIcon variantIcon54 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon54, ResourceIds.variantIcon54Alt));
        private static final VariantIcon variantIcon55 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon55, ResourceIds.variantIcon55Alt));
        private static final VariantIcon variantIcon56 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon56, ResourceIds.variantIcon56Alt));
        private static final VariantIcon variantIcon57 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon57, ResourceIds.variantIcon57Alt));
        private static final VariantIcon variantIcon58 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon58, ResourceIds.variantIcon58Alt));
        private static final VariantIcon variantIcon59 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon59, ResourceIds.variantIcon59Alt));
        private static final VariantIcon variantIcon60 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon60, ResourceIds.variantIcon60Alt));
        private static final VariantIcon variantIcon61 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon61, ResourceIds.variantIcon61Alt));
        private static final VariantIcon variantIcon62 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon62, ResourceIds.variantIcon62Alt));
        private static final VariantIcon variantIcon63 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon63, ResourceIds.variantIcon63Alt));
        private static final VariantIcon variantIcon64 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon64, ResourceIds.variantIcon64Alt));
        private static final VariantIcon variantIcon65 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon65, ResourceIds.variantIcon65Alt));
        private static final VariantIcon variantIcon66 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon66, ResourceIds.variantIcon66Alt));
        private static final VariantIcon variantIcon67 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon67, ResourceIds.variantIcon67Alt));
        private static final VariantIcon variantIcon68 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon68, ResourceIds.variantIcon68Alt));
        private static final VariantIcon variantIcon69 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon69, ResourceIds.variantIcon69Alt));
        private static final VariantIcon variantIcon70 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon70, ResourceIds.variantIcon70Alt));
        private static final VariantIcon variantIcon71 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon71, ResourceIds.variantIcon71Alt));
        private static final VariantIcon variantIcon72 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon72, ResourceIds.variantIcon72Alt));
        private static final VariantIcon variantIcon73 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon73, ResourceIds.variantIcon73Alt));
        /**
         * As with variantIcon10, both IconVariants arguments are the same id for this entry and
         * the next.
         */
        private static final VariantIcon variantIcon74 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon74, ResourceIds.variantIcon74));
        private static final VariantIcon variantIcon75 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon75, ResourceIds.variantIcon75));
        private static final VariantIcon variantIcon76 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon76, ResourceIds.variantIcon76Alt));
        private static final VariantIcon variantIcon77 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon77, ResourceIds.variantIcon77Alt));
        private static final VariantIcon variantIcon78 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon78, ResourceIds.variantIcon78Alt));
        private static final VariantIcon variantIcon79 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon79, ResourceIds.variantIcon79Alt));
        private static final VariantIcon variantIcon80 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon80, ResourceIds.variantIcon80Alt));
        private static final VariantIcon variantIcon81 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon81, ResourceIds.variantIcon81Alt));
        private static final VariantIcon variantIcon82 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon82, ResourceIds.variantIcon82Alt));
        private static final VariantIcon variantIcon83 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon83, ResourceIds.variantIcon83Alt));
        private static final VariantIcon variantIcon84 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon84, ResourceIds.variantIcon84Alt));
        private static final VariantIcon variantIcon85 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon85, ResourceIds.variantIcon85Alt));
        private static final VariantIcon variantIcon86 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon86, ResourceIds.variantIcon86Alt));
        private static final VariantIcon variantIcon87 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon87, ResourceIds.variantIcon87Alt));
        private static final VariantIcon variantIcon88 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon88, ResourceIds.variantIcon88Alt));
        private static final VariantIcon variantIcon89 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon89, ResourceIds.variantIcon89Alt));
        private static final VariantIcon variantIcon90 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon90, ResourceIds.variantIcon90Alt));
        private static final VariantIcon variantIcon91 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon91, ResourceIds.variantIcon91Alt));
        private static final VariantIcon variantIcon92 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon92, ResourceIds.variantIcon92Alt));
        private static final VariantIcon variantIcon93 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon93, ResourceIds.variantIcon93Alt));
        private static final VariantIcon variantIcon94 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon94, ResourceIds.variantIcon94Alt));
        private static final VariantIcon variantIcon95 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon95, ResourceIds.variantIcon95Alt));
        private static final VariantIcon variantIcon96 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon96, ResourceIds.variantIcon96Alt));
        private static final VariantIcon variantIcon97 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon97, ResourceIds.variantIcon97Alt));
        private static final VariantIcon variantIcon98 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon98, ResourceIds.variantIcon98Alt));
        private static final VariantIcon variantIcon99 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon99, ResourceIds.variantIcon99Alt));
        private static final VariantIcon variantIcon100 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon100, ResourceIds.variantIcon100Alt));
        private static final VariantIcon variantIcon101 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon101, ResourceIds.variantIcon101Alt));
        private static final VariantIcon variantIcon102 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon102, ResourceIds.variantIcon102Alt));
        private static final VariantIcon variantIcon103 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon103, ResourceIds.variantIcon103Alt));
        private static final VariantIcon variantIcon104 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon104, ResourceIds.variantIcon104Alt));
        private static final VariantIcon variantIcon105 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon105, ResourceIds.variantIcon105Alt));
        private static final VariantIcon variantIcon106 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon106, ResourceIds.variantIcon106Alt));
        private static final VariantIcon variantIcon107 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon107, ResourceIds.variantIcon107Alt));
        private static final VariantIcon variantIcon108 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon108, ResourceIds.variantIcon108Alt));
        private static final VariantIcon variantIcon109 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon109, ResourceIds.variantIcon109Alt));
        private static final VariantIcon variantIcon110 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon110, ResourceIds.variantIcon110Alt));
        private static final VariantIcon variantIcon111 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon111, ResourceIds.variantIcon111Alt));
        private static final VariantIcon variantIcon112 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon112, ResourceIds.variantIcon112Alt));
        private static final VariantIcon variantIcon113 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon113, ResourceIds.variantIcon113Alt));
        private static final VariantIcon variantIcon114 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon114, ResourceIds.variantIcon114Alt));
        private static final VariantIcon variantIcon115 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon115, ResourceIds.variantIcon115Alt));
        // The next entries reuse the resource pairs of earlier ones.
        private static final VariantIcon variantIcon116 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon4, ResourceIds.variantIcon4Alt));
        /**
         * Ten entries after variantIcon115 repeat an earlier pair: 116 repeats variantIcon4, 117
         * variantIcon88, 118 variantIcon108, 119 variantIcon69, 124 variantIcon14, 125
         * variantIcon49, 127 variantIcon26, 128 variantIcon100, 129 variantIcon6 and 130
         * variantIcon63. Changing one of those ids in ResourceIds therefore changes both getters
         * of that pair.
         */
        private static final VariantIcon variantIcon117 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon88, ResourceIds.variantIcon88Alt));
        private static final VariantIcon variantIcon118 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon108, ResourceIds.variantIcon108Alt));
        private static final VariantIcon variantIcon119 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon69, ResourceIds.variantIcon69Alt));
        /**
         * variantIcon120 to variantIcon123, variantIcon126 and variantIcon131 to variantIcon141
         * read ids of their own. Among the entries after variantIcon115, only these have no
         * earlier twin.
         */
        private static final VariantIcon variantIcon120 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon120, ResourceIds.variantIcon120Alt));
        private static final VariantIcon variantIcon121 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon121, ResourceIds.variantIcon121Alt));
        private static final VariantIcon variantIcon122 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon122, ResourceIds.variantIcon122Alt));
        private static final VariantIcon variantIcon123 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon123, ResourceIds.variantIcon123Alt));
        private static final VariantIcon variantIcon124 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon14, ResourceIds.variantIcon14Alt));
        private static final VariantIcon variantIcon125 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon49, ResourceIds.variantIcon49Alt));
        private static final VariantIcon variantIcon126 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon126, ResourceIds.variantIcon126Alt));
        private static final VariantIcon variantIcon127 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon26, ResourceIds.variantIcon26Alt));
        private static final VariantIcon variantIcon128 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon100, ResourceIds.variantIcon100Alt));
        private static final VariantIcon variantIcon129 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon6, ResourceIds.variantIcon6Alt));
        private static final VariantIcon variantIcon130 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon63, ResourceIds.variantIcon63Alt));
        private static final VariantIcon variantIcon131 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon131, ResourceIds.variantIcon131Alt));
        private static final VariantIcon variantIcon132 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon132, ResourceIds.variantIcon132Alt));
        private static final VariantIcon variantIcon133 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon133, ResourceIds.variantIcon133Alt));
        private static final VariantIcon variantIcon134 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon134, ResourceIds.variantIcon134Alt));
        private static final VariantIcon variantIcon135 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon135, ResourceIds.variantIcon135Alt));
        private static final VariantIcon variantIcon136 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon136, ResourceIds.variantIcon136Alt));
        private static final VariantIcon variantIcon137 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon137, ResourceIds.variantIcon137Alt));
        private static final VariantIcon variantIcon138 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon138, ResourceIds.variantIcon138Alt));
        private static final VariantIcon variantIcon139 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon139, ResourceIds.variantIcon139Alt));
        private static final VariantIcon variantIcon140 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon140, ResourceIds.variantIcon140Alt));
        private static final VariantIcon variantIcon141 = VariantIcon.Companion.of(new IconVariants(ResourceIds.variantIcon141, ResourceIds.variantIcon141Alt));

        /**
         * Returns a VariantImage even though this class otherwise hands out VariantIcon values.
         */
        public final VariantImage getIconImage() {
            return iconImage;
        }

        public final VariantImage getIconImage2() {
            return iconImage2;
        }

        public final VariantIcon getVariantIcon() {
            return variantIcon;
        }

        public final VariantIcon getVariantIcon2() {
            return variantIcon2;
        }

        public final VariantIcon getVariantIcon3() {
            return variantIcon3;
        }

        public final VariantIcon getVariantIcon4() {
            return variantIcon4;
        }

        public final VariantIcon getVariantIcon5() {
            return variantIcon5;
        }

        public final VariantIcon getVariantIcon6() {
            return variantIcon6;
        }

        public final VariantIcon getVariantIcon7() {
            return variantIcon7;
        }

        public final VariantIcon getVariantIcon8() {
            return variantIcon8;
        }

        public final VariantIcon getVariantIcon9() {
            return variantIcon9;
        }

        public final VariantIcon getVariantIcon10() {
            return variantIcon10;
        }

        public final VariantIcon getVariantIcon11() {
            return variantIcon11;
        }

        public final VariantIcon getVariantIcon12() {
            return variantIcon12;
        }

        public final VariantIcon getVariantIcon13() {
            return variantIcon13;
        }

        public final VariantIcon getVariantIcon14() {
            return variantIcon14;
        }

        public final VariantIcon getVariantIcon15() {
            return variantIcon15;
        }

        public final VariantIcon getVariantIcon16() {
            return variantIcon16;
        }

        public final VariantIcon getVariantIcon17() {
            return variantIcon17;
        }

        public final VariantIcon getVariantIcon18() {
            return variantIcon18;
        }

        public final VariantIcon getVariantIcon19() {
            return variantIcon19;
        }

        public final VariantIcon getVariantIcon20() {
            return variantIcon20;
        }

        public final VariantIcon getVariantIcon21() {
            return variantIcon21;
        }

        public final VariantIcon getVariantIcon22() {
            return variantIcon22;
        }

        public final VariantIcon getVariantIcon23() {
            return variantIcon23;
        }

        public final VariantIcon getVariantIcon24() {
            return variantIcon24;
        }

        public final VariantIcon getVariantIcon25() {
            return variantIcon25;
        }

        public final VariantIcon getVariantIcon26() {
            return variantIcon26;
        }

        public final VariantIcon getVariantIcon27() {
            return variantIcon27;
        }

        public final VariantIcon getVariantIcon28() {
            return variantIcon28;
        }

        public final VariantIcon getVariantIcon29() {
            return variantIcon29;
        }

        public final VariantIcon getVariantIcon30() {
            return variantIcon30;
        }

        public final VariantIcon getVariantIcon31() {
            return variantIcon31;
        }

        public final VariantIcon getVariantIcon32() {
            return variantIcon32;
        }

        public final VariantIcon getVariantIcon33() {
            return variantIcon33;
        }

        public final VariantIcon getVariantIcon34() {
            return variantIcon34;
        }

        public final VariantIcon getVariantIcon35() {
            return variantIcon35;
        }

        public final VariantIcon getVariantIcon36() {
            return variantIcon36;
        }

        public final VariantIcon getVariantIcon37() {
            return variantIcon37;
        }

        public final VariantIcon getVariantIcon38() {
            return variantIcon38;
        }

        public final VariantIcon getVariantIcon39() {
            return variantIcon39;
        }

        public final VariantIcon getVariantIcon40() {
            return variantIcon40;
        }

        public final VariantIcon getVariantIcon41() {
            return variantIcon41;
        }

        public final VariantIcon getVariantIcon42() {
            return variantIcon42;
        }

        public final VariantIcon getVariantIcon43() {
            return variantIcon43;
        }

        public final VariantIcon getVariantIcon44() {
            return variantIcon44;
        }

        public final VariantIcon getVariantIcon45() {
            return variantIcon45;
        }

        public final VariantIcon getVariantIcon46() {
            return variantIcon46;
        }

        public final VariantIcon getVariantIcon47() {
            return variantIcon47;
        }

        public final VariantIcon getVariantIcon48() {
            return variantIcon48;
        }

        public final VariantIcon getVariantIcon49() {
            return variantIcon49;
        }

        public final VariantIcon getVariantIcon50() {
            return variantIcon50;
        }

        public final VariantIcon getVariantIcon51() {
            return variantIcon51;
        }

        public final VariantIcon getVariantIcon52() {
            return variantIcon52;
        }

        public final VariantIcon getVariantIcon53() {
            return variantIcon53;
        }

        public final VariantIcon getVariantIcon54() {
            return variantIcon54;
        }

        public final VariantIcon getVariantIcon55() {
            return variantIcon55;
        }

        public final VariantIcon getVariantIcon56() {
            return variantIcon56;
        }

        public final VariantIcon getVariantIcon57() {
            return variantIcon57;
        }

        public final VariantIcon getVariantIcon58() {
            return variantIcon58;
        }

        public final VariantIcon getVariantIcon59() {
            return variantIcon59;
        }

        public final VariantIcon getVariantIcon60() {
            return variantIcon60;
        }

        public final VariantIcon getVariantIcon61() {
            return variantIcon61;
        }

        public final VariantIcon getVariantIcon62() {
            return variantIcon62;
        }

        public final VariantIcon getVariantIcon63() {
            return variantIcon63;
        }

        public final VariantIcon getVariantIcon64() {
            return variantIcon64;
        }

        public final VariantIcon getVariantIcon65() {
            return variantIcon65;
        }

        public final VariantIcon getVariantIcon66() {
            return variantIcon66;
        }

        public final VariantIcon getVariantIcon67() {
            return variantIcon67;
        }

        public final VariantIcon getVariantIcon68() {
            return variantIcon68;
        }

        public final VariantIcon getVariantIcon69() {
            return variantIcon69;
        }

        public final VariantIcon getVariantIcon70() {
            return variantIcon70;
        }

        public final VariantIcon getVariantIcon71() {
            return variantIcon71;
        }

        public final VariantIcon getVariantIcon72() {
            return variantIcon72;
        }

        public final VariantIcon getVariantIcon73() {
            return variantIcon73;
        }

        public final VariantIcon getVariantIcon74() {
            return variantIcon74;
        }

        public final VariantIcon getVariantIcon75() {
            return variantIcon75;
        }

        public final VariantIcon getVariantIcon76() {
            return variantIcon76;
        }

        public final VariantIcon getVariantIcon77() {
            return variantIcon77;
        }

        public final VariantIcon getVariantIcon78() {
            return variantIcon78;
        }

        public final VariantIcon getVariantIcon79() {
            return variantIcon79;
        }

        public final VariantIcon getVariantIcon80() {
            return variantIcon80;
        }

        public final VariantIcon getVariantIcon81() {
            return variantIcon81;
        }

        public final VariantIcon getVariantIcon82() {
            return variantIcon82;
        }

        public final VariantIcon getVariantIcon83() {
            return variantIcon83;
        }

        public final VariantIcon getVariantIcon84() {
            return variantIcon84;
        }

        public final VariantIcon getVariantIcon85() {
            return variantIcon85;
        }

        public final VariantIcon getVariantIcon86() {
            return variantIcon86;
        }

        public final VariantIcon getVariantIcon87() {
            return variantIcon87;
        }

        public final VariantIcon getVariantIcon88() {
            return variantIcon88;
        }

        public final VariantIcon getVariantIcon89() {
            return variantIcon89;
        }

        public final VariantIcon getVariantIcon90() {
            return variantIcon90;
        }

        public final VariantIcon getVariantIcon91() {
            return variantIcon91;
        }

        public final VariantIcon getVariantIcon92() {
            return variantIcon92;
        }

        public final VariantIcon getVariantIcon93() {
            return variantIcon93;
        }

        public final VariantIcon getVariantIcon94() {
            return variantIcon94;
        }

        public final VariantIcon getVariantIcon95() {
            return variantIcon95;
        }

        public final VariantIcon getVariantIcon96() {
            return variantIcon96;
        }

        public final VariantIcon getVariantIcon97() {
            return variantIcon97;
        }

        public final VariantIcon getVariantIcon98() {
            return variantIcon98;
        }

        public final VariantIcon getVariantIcon99() {
            return variantIcon99;
        }

        public final VariantIcon getVariantIcon100() {
            return variantIcon100;
        }

        public final VariantIcon getVariantIcon101() {
            return variantIcon101;
        }

        public final VariantIcon getVariantIcon102() {
            return variantIcon102;
        }

        public final VariantIcon getVariantIcon103() {
            return variantIcon103;
        }

        public final VariantIcon getVariantIcon104() {
            return variantIcon104;
        }

        public final VariantIcon getVariantIcon105() {
            return variantIcon105;
        }

        public final VariantIcon getVariantIcon106() {
            return variantIcon106;
        }

        public final VariantIcon getVariantIcon107() {
            return variantIcon107;
        }

        public final VariantIcon getVariantIcon108() {
            return variantIcon108;
        }

        public final VariantIcon getVariantIcon109() {
            return variantIcon109;
        }

        public final VariantIcon getVariantIcon110() {
            return variantIcon110;
        }

        public final VariantIcon getVariantIcon111() {
            return variantIcon111;
        }

        public final VariantIcon getVariantIcon112() {
            return variantIcon112;
        }

        public final VariantIcon getVariantIcon113() {
            return variantIcon113;
        }

        public final VariantIcon getVariantIcon114() {
            return variantIcon114;
        }

        public final VariantIcon getVariantIcon115() {
            return variantIcon115;
        }

        /**
         * Built from the variantIcon4 pair, so it follows the same ids as getVariantIcon4.
         */
        public final VariantIcon getVariantIcon116() {
            return variantIcon116;
        }

        /**
         * Built from the variantIcon88 pair, so it follows the same ids as getVariantIcon88.
         */
        public final VariantIcon getVariantIcon117() {
            return variantIcon117;
        }

        /**
         * Built from the variantIcon108 pair, so it follows the same ids as getVariantIcon108.
         */
        public final VariantIcon getVariantIcon118() {
            return variantIcon118;
        }

        /**
         * Built from the variantIcon69 pair, so it follows the same ids as getVariantIcon69.
         */
        public final VariantIcon getVariantIcon119() {
            return variantIcon119;
        }

        public final VariantIcon getVariantIcon120() {
            return variantIcon120;
        }

        public final VariantIcon getVariantIcon121() {
            return variantIcon121;
        }

        public final VariantIcon getVariantIcon122() {
            return variantIcon122;
        }

        public final VariantIcon getVariantIcon123() {
            return variantIcon123;
        }

        /**
         * Built from the variantIcon14 pair, so it follows the same ids as getVariantIcon14.
         */
        public final VariantIcon getVariantIcon124() {
            return variantIcon124;
        }

        /**
         * Built from the variantIcon49 pair, so it follows the same ids as getVariantIcon49.
         */
        public final VariantIcon getVariantIcon125() {
            return variantIcon125;
        }

        public final VariantIcon getVariantIcon126() {
            return variantIcon126;
        }

        /**
         * Built from the variantIcon26 pair, so it follows the same ids as getVariantIcon26.
         */
        public final VariantIcon getVariantIcon127() {
            return variantIcon127;
        }

        /**
         * Built from the variantIcon100 pair, so it follows the same ids as getVariantIcon100.
         */
        public final VariantIcon getVariantIcon128() {
            return variantIcon128;
        }

        /**
         * Built from the variantIcon6 pair, so it follows the same ids as getVariantIcon6.
         */
        public final VariantIcon getVariantIcon129() {
            return variantIcon129;
        }

        /**
         * Built from the variantIcon63 pair, so it follows the same ids as getVariantIcon63.
         */
        public final VariantIcon getVariantIcon130() {
            return variantIcon130;
        }

        public final VariantIcon getVariantIcon131() {
            return variantIcon131;
        }

        public final VariantIcon getVariantIcon132() {
            return variantIcon132;
        }

        public final VariantIcon getVariantIcon133() {
            return variantIcon133;
        }

        public final VariantIcon getVariantIcon134() {
            return variantIcon134;
        }

        public final VariantIcon getVariantIcon135() {
            return variantIcon135;
        }

        public final VariantIcon getVariantIcon136() {
            return variantIcon136;
        }

        public final VariantIcon getVariantIcon137() {
            return variantIcon137;
        }

        public final VariantIcon getVariantIcon138() {
            return variantIcon138;
        }

        public final VariantIcon getVariantIcon139() {
            return variantIcon139;
        }

        public final VariantIcon getVariantIcon140() {
            return variantIcon140;
        }

        public final VariantIcon getVariantIcon141() {
            return variantIcon141;
        }

        private VariantIcons() {
        }
    }

    /**
     * Holds six VariantIcon entries, each built from an id and its Alt through the same
     * constructor-plus-VariantIcon.Companion.of path as VariantIcons. This holder is initialized
     * separately, so a failure here does not affect VariantIcons.
     */
    public static final class ExtraVariantIcons {
        public static final ExtraVariantIcons INSTANCE = new ExtraVariantIcons();
        private static final VariantIcon extraIcon = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon, ResourceIds.extraIconAlt));
        private static final VariantIcon extraIcon2 = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon2, ResourceIds.extraIcon2Alt));
        private static final VariantIcon extraIcon3 = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon3, ResourceIds.extraIcon3Alt));
        private static final VariantIcon extraIcon4 = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon4, ResourceIds.extraIcon4Alt));
        private static final VariantIcon extraIcon5 = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon5, ResourceIds.extraIcon5Alt));
        private static final VariantIcon extraIcon6 = VariantIcon.Companion.of(new IconVariants(ResourceIds.extraIcon6, ResourceIds.extraIcon6Alt));

        public final VariantIcon getExtraIcon() {
            return extraIcon;
        }

        public final VariantIcon getExtraIcon2() {
            return extraIcon2;
        }

        public final VariantIcon getExtraIcon3() {
            return extraIcon3;
        }

        public final VariantIcon getExtraIcon4() {
            return extraIcon4;
        }

        public final VariantIcon getExtraIcon5() {
            return extraIcon5;
        }

        public final VariantIcon getExtraIcon6() {
            return extraIcon6;
        }

        private ExtraVariantIcons() {
        }
    }

    /**
     * Holds three IdResource entries made by IdResource.Companion.of from one id each.
     */
    public static final class IdResources {
        public static final IdResources INSTANCE = new IdResources();
        private static final IdResource idResource = IdResource.Companion.of(ResourceIds.idResource);
        private static final IdResource idResource2 = IdResource.Companion.of(ResourceIds.idResource2);
        private static final IdResource idResource3 = IdResource.Companion.of(ResourceIds.idResource3);

        public final IdResource getIdResource() {
            return idResource;
        }

        public final IdResource getIdResource2() {
            return idResource2;
        }

        public final IdResource getIdResource3() {
            return idResource3;
        }

        private IdResources() {
        }
    }

    /**
     * The only holder that reads ExtraResourceIds instead of ResourceIds. Its two ResourceRef
     * values are built directly by the constructor.
     */
    public static final class ResourceRefs {
        public static final ResourceRefs INSTANCE = new ResourceRefs();
        private static final ResourceRef resourceRef = new ResourceRef(ExtraResourceIds.resourceRef);
        private static final ResourceRef resourceRef2 = new ResourceRef(ExtraResourceIds.resourceRef2);

        public final ResourceRef getResourceRef2() {
            return resourceRef2;
        }

        public final ResourceRef getResourceRef() {
            return resourceRef;
        }

        private ResourceRefs() {
        }
    }

    /**
     * Holds eight SingleResource entries made by SingleResource.Companion.of, each from its own
     * singleResourceN id.
     */
    public static final class SingleResources {
        public static final SingleResources INSTANCE = new SingleResources();
        private static final SingleResource singleResource = SingleResource.Companion.of(ResourceIds.singleResource);
        private static final SingleResource singleResource2 = SingleResource.Companion.of(ResourceIds.singleResource2);
        private static final SingleResource singleResource3 = SingleResource.Companion.of(ResourceIds.singleResource3);
        private static final SingleResource singleResource4 = SingleResource.Companion.of(ResourceIds.singleResource4);
        private static final SingleResource singleResource5 = SingleResource.Companion.of(ResourceIds.singleResource5);
        private static final SingleResource singleResource6 = SingleResource.Companion.of(ResourceIds.singleResource6);
        private static final SingleResource singleResource7 = SingleResource.Companion.of(ResourceIds.singleResource7);
        private static final SingleResource singleResource8 = SingleResource.Companion.of(ResourceIds.singleResource8);

        public final SingleResource getSingleResource() {
            return singleResource;
        }

        public final SingleResource getSingleResource2() {
            return singleResource2;
        }

        public final SingleResource getSingleResource7() {
            return singleResource7;
        }

        public final SingleResource getSingleResource8() {
            return singleResource8;
        }

        public final SingleResource getSingleResource3() {
            return singleResource3;
        }

        public final SingleResource getSingleResource4() {
            return singleResource4;
        }

        public final SingleResource getSingleResource5() {
            return singleResource5;
        }

        public final SingleResource getSingleResource6() {
            return singleResource6;
        }

        private SingleResources() {
        }
    }

    /**
     * Holds three VariantIcon entries built, like ExtraVariantIcons, from an id and its Alt.
     */
    public static final class AdditionalVariantIcons {
        public static final AdditionalVariantIcons INSTANCE = new AdditionalVariantIcons();
        private static final VariantIcon additionalIcon = VariantIcon.Companion.of(new IconVariants(ResourceIds.additionalIcon, ResourceIds.additionalIconAlt));
        private static final VariantIcon additionalIcon2 = VariantIcon.Companion.of(new IconVariants(ResourceIds.additionalIcon2, ResourceIds.additionalIcon2Alt));
        private static final VariantIcon additionalIcon3 = VariantIcon.Companion.of(new IconVariants(ResourceIds.additionalIcon3, ResourceIds.additionalIcon3Alt));

        public final VariantIcon getAdditionalIcon2() {
            return additionalIcon2;
        }

        public final VariantIcon getAdditionalIcon() {
            return additionalIcon;
        }

        public final VariantIcon getAdditionalIcon3() {
            return additionalIcon3;
        }

        /**
         * Private and empty, as in the other holders, so AdditionalVariantIcons.INSTANCE is the
         * only way to call these getters.
         */
        private AdditionalVariantIcons() {
        }
    }
}
