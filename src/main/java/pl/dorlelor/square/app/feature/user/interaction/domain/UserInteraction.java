/*
 * Value object wrapping one immutable timestamp; equality, hashing and the text form all derive
 * from that timestamp alone.
 */
package pl.dorlelor.square.app.feature.user.interaction.domain;

public final class UserInteraction {

    private final long timestamp;

    public UserInteraction(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInteraction)) {
            return false;
        }
        // Two separately created interactions with the same timestamp are equal. The instanceof
        // check also makes null unequal.
        return this.timestamp == ((UserInteraction) other).timestamp;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    @Override
    public String toString() {
        return "UserInteraction(timestamp=" + this.timestamp + ")";
    }
}
