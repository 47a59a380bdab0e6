package pl.dorlelor.square.ui.view.echo;

/**
 * Warianty alertu.
 *
 */
enum EchoLevel {
    FINAL
    ;

    /**
     * Built from values(), so it holds exactly the constants declared above, which here is only
     * FINAL.
     */
    private static final kotlin.enums.a $ENTRIES = kotlin.enums.b.a(values());
}
