package pl.dorlelor.square.ui;

import androidx.compose.ui.graphics.w1;

/**
 * Fixed table of 59 color values, each computed once at class initialization by passing a numeric
 * literal to w1.c, except colorSlot14, which passes an int to w1.b. Every field is private static
 * final and has exactly one static getter, so callers read the values only through getters and
 * they cannot change after initialization. The class is abstract and has only static members, so
 * it is used without instances. Several slots share a literal; the comment on the first slot of
 * each group names its twins.
 */
public abstract class ColorPalette {
    private static final long colorSlot01 = w1.c(4280735317L);
    /**
     * colorSlot08 and colorSlot16 use this same literal, so all three getters return equal values.
     * Edit each slot on its own if one of them should differ.
     */
    private static final long colorSlot02 = w1.c(4292800727L);
    /**
     * colorSlot05 repeats this literal. colorSlot34's literal is larger by exactly 1, so that slot
     * holds a different value.
     */
    private static final long colorSlot03 = w1.c(4278235456L);
    private static final long colorSlot04 = w1.c(4278228524L);
    private static final long colorSlot05 = w1.c(4278235456L);
    /**
     * colorSlot31 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot06 = w1.c(4294311649L);
    /**
     * colorSlot15 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot07 = w1.c(4283194192L);
    private static final long colorSlot08 = w1.c(4292800727L);
    private static final long colorSlot09 = w1.c(4290094453L);
    private static final long colorSlot10 = w1.c(4291411873L);
    /**
     * colorSlot13 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot11 = w1.c(4289239407L);
    private static final long colorSlot12 = w1.c(4283846452L);
    private static final long colorSlot13 = w1.c(4289239407L);
    /**
     * The only slot built with w1.b and an int literal. Every other literal exceeds
     * Integer.MAX_VALUE, so each must be written as a long with the L suffix.
     */
    private static final long colorSlot14 = w1.b(1506394017);
    private static final long colorSlot15 = w1.c(4283194192L);
    private static final long colorSlot16 = w1.c(4292800727L);
    private static final long colorSlot17 = w1.c(4294834167L);
    private static final long colorSlot18 = w1.c(4293975517L);
    /**
     * colorSlot21 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot19 = w1.c(4293986580L);
    private static final long colorSlot20 = w1.c(4291822107L);
    private static final long colorSlot21 = w1.c(4293986580L);
    private static final long colorSlot22 = w1.c(4281017379L);
    private static final long colorSlot23 = w1.c(4285359975L);
    /**
     * colorSlot25 and colorSlot26 repeat this literal, so all three slots hold equal values.
     */
    private static final long colorSlot24 = w1.c(4294930268L);
    private static final long colorSlot25 = w1.c(4294930268L);
    private static final long colorSlot26 = w1.c(4294930268L);
    private static final long colorSlot27 = w1.c(4293393406L);
    /**
     * colorSlot30 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot28 = w1.c(4287812850L);
    private static final long colorSlot29 = w1.c(4282682571L);
    private static final long colorSlot30 = w1.c(4287812850L);
    private static final long colorSlot31 = w1.c(4294311649L);
    private static final long colorSlot32 = w1.c(4288467865L);
    private static final long colorSlot33 = w1.c(4278221092L);
    private static final long colorSlot34 = w1.c(4278235457L);
    private static final long colorSlot35 = w1.c(4285428072L);
    private static final long colorSlot36 = w1.c(4294830796L);
    /**
     * colorSlot39 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot37 = w1.c(4294954496L);
    private static final long colorSlot38 = w1.c(4294807845L);
    private static final long colorSlot39 = w1.c(4294954496L);
    /**
     * colorSlot41 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot40 = w1.c(4294967295L);
    private static final long colorSlot41 = w1.c(4294967295L);
    private static final long colorSlot42 = w1.c(4294572537L);
    private static final long colorSlot43 = w1.c(4293454056L);
    /**
     * colorSlot57 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot44 = w1.c(4292269782L);
    /**
     * colorSlot54 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot45 = w1.c(4287862170L);
    private static final long colorSlot46 = w1.c(4284900966L);
    private static final long colorSlot47 = w1.c(4281545523L);
    private static final long colorSlot48 = w1.c(4279308561L);
    private static final long colorSlot49 = w1.c(4279505940L);
    private static final long colorSlot50 = w1.c(4280295456L);
    /**
     * colorSlot52 and colorSlot53 repeat this literal, so all three slots hold equal values.
     */
    private static final long colorSlot51 = w1.c(4282071867L);
    private static final long colorSlot52 = w1.c(4282071867L);
    private static final long colorSlot53 = w1.c(4282071867L);
    private static final long colorSlot54 = w1.c(4287862170L);
    /**
     * colorSlot56 repeats this literal, so the two slots hold equal values.
     */
    private static final long colorSlot55 = w1.c(4290295992L);
    private static final long colorSlot56 = w1.c(4290295992L);
    private static final long colorSlot57 = w1.c(4292269782L);
    private static final long colorSlot58 = w1.c(4283256141L);
    private static final long colorSlot59 = w1.c(4291875024L);

    /**
     * The getters follow a grouped order, not the field numbering, so find one by slot number
     * rather than by position. Each returns its stored long without recomputing it.
     */
    public static final long getColorSlot49() {
        return colorSlot49;
    }

    public static final long getColorSlot54() {
        return colorSlot54;
    }

    public static final long getColorSlot55() {
        return colorSlot55;
    }

    public static final long getColorSlot56() {
        return colorSlot56;
    }

    public static final long getColorSlot57() {
        return colorSlot57;
    }

    public static final long getColorSlot41() {
        return colorSlot41;
    }

    public static final long getColorSlot42() {
        return colorSlot42;
    }

    public static final long getColorSlot43() {
        return colorSlot43;
    }

    public static final long getColorSlot44() {
        return colorSlot44;
    }

    public static final long getColorSlot40() {
        return colorSlot40;
    }

    public static final long getColorSlot45() {
        return colorSlot45;
    }

    public static final long getColorSlot46() {
        return colorSlot46;
    }

    public static final long getColorSlot47() {
        return colorSlot47;
    }

    public static final long getColorSlot48() {
        return colorSlot48;
    }

    public static final long getColorSlot27() {
        return colorSlot27;
    }

    public static final long getColorSlot28() {
        return colorSlot28;
    }

    public static final long getColorSlot29() {
        return colorSlot29;
    }

    public static final long getColorSlot30() {
        return colorSlot30;
    }

    public static final long getColorSlot58() {
        return colorSlot58;
    }

    public static final long getColorSlot59() {
        return colorSlot59;
    }

    public static final long getColorSlot35() {
        return colorSlot35;
    }

    public static final long getColorSlot31() {
        return colorSlot31;
    }

    public static final long getColorSlot32() {
        return colorSlot32;
    }

    public static final long getColorSlot33() {
        return colorSlot33;
    }

    public static final long getColorSlot34() {
        return colorSlot34;
    }

    public static final long getColorSlot07() {
        return colorSlot07;
    }

    public static final long getColorSlot15() {
        return colorSlot15;
    }

    public static final long getColorSlot08() {
        return colorSlot08;
    }

    public static final long getColorSlot16() {
        return colorSlot16;
    }

    public static final long getColorSlot01() {
        return colorSlot01;
    }

    public static final long getColorSlot09() {
        return colorSlot09;
    }

    public static final long getColorSlot02() {
        return colorSlot02;
    }

    public static final long getColorSlot10() {
        return colorSlot10;
    }

    public static final long getColorSlot03() {
        return colorSlot03;
    }

    public static final long getColorSlot11() {
        return colorSlot11;
    }

    public static final long getColorSlot04() {
        return colorSlot04;
    }

    public static final long getColorSlot12() {
        return colorSlot12;
    }

    public static final long getColorSlot06() {
        return colorSlot06;
    }

    public static final long getColorSlot14() {
        return colorSlot14;
    }

    public static final long getColorSlot05() {
        return colorSlot05;
    }

    public static final long getColorSlot13() {
        return colorSlot13;
    }

    public static final long getColorSlot36() {
        return colorSlot36;
    }

    public static final long getColorSlot37() {
        return colorSlot37;
    }

    public static final long getColorSlot38() {
        return colorSlot38;
    }

    public static final long getColorSlot39() {
        return colorSlot39;
    }

    public static final long getColorSlot23() {
        return colorSlot23;
    }

    public static final long getColorSlot24() {
        return colorSlot24;
    }

    public static final long getColorSlot25() {
        return colorSlot25;
    }

    public static final long getColorSlot22() {
        return colorSlot22;
    }

    public static final long getColorSlot26() {
        return colorSlot26;
    }

    public static final long getColorSlot18() {
        return colorSlot18;
    }

    public static final long getColorSlot19() {
        return colorSlot19;
    }

    public static final long getColorSlot20() {
        return colorSlot20;
    }

    public static final long getColorSlot17() {
        return colorSlot17;
    }

    public static final long getColorSlot21() {
        return colorSlot21;
    }

    public static final long getColorSlot50() {
        return colorSlot50;
    }

    public static final long getColorSlot51() {
        return colorSlot51;
    }

    public static final long getColorSlot52() {
        return colorSlot52;
    }

    public static final long getColorSlot53() {
        return colorSlot53;
    }
}
