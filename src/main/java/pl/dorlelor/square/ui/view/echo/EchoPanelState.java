package pl.dorlelor.square.ui.view.echo;

/**
 * Stan panelu echa
 */
public enum EchoPanelState {
    /**
     * Panel zwinięty
     */
    Collapsed,
    /**
     * Panel rozwinięty
     */
    Expanded;

    /**
     * Built from values(), so it lists Collapsed and then Expanded.
     */
    private static final kotlin.enums.EnumEntries<EchoPanelState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
