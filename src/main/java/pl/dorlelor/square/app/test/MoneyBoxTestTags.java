/*
 * Builds the test tag strings for the money box at a given position, and each tag starts with the
 * same position prefix.
 */
package pl.dorlelor.square.app.test;

public final class MoneyBoxTestTags {

    private final int position;

    public MoneyBoxTestTags(int position) {
        this.position = position;
    }

    /**
     * For example, position 1 gives "money_box_1_status".
     */
    public final String statusItem() {
        return "money_box_" + position + "_status";
    }

    public final String keepTheChangeSwitch() {
        return "money_box_" + position + "_keep_the_change";
    }

    /**
     * Only the position varies, while the option numbers 1 to 3 are fixed in the tags.
     */
    public final String optionOne() {
        return "money_box_" + position + "_option_1";
    }

    public final String optionTwo() {
        return "money_box_" + position + "_option_2";
    }

    public final String optionThree() {
        return "money_box_" + position + "_option_3";
    }
}
