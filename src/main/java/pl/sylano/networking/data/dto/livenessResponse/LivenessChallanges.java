/*
 * A typed list of liveness challenge items. Its Object-typed list methods first check the
 * argument's type and then delegate to typed overloads that call the ArrayList versions. Arguments
 * of any other type, null included, never reach the list: contains and remove give false, while
 * indexOf and lastIndexOf give -1.
 */
package pl.sylano.networking.data.dto.livenessResponse;

import java.util.ArrayList;

public final class LivenessChallanges extends ArrayList<LivenessChallengeItem> {
    public boolean contains(LivenessChallengeItem livenessChallengeItem) {
        return super.contains(livenessChallengeItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(LivenessChallengeItem livenessChallengeItem) {
        return super.indexOf(livenessChallengeItem);
    }

    public int lastIndexOf(LivenessChallengeItem livenessChallengeItem) {
        return super.lastIndexOf(livenessChallengeItem);
    }

    public LivenessChallengeItem removeAt(int i) {
        return super.remove(i);
    }

    public boolean remove(LivenessChallengeItem livenessChallengeItem) {
        return super.remove(livenessChallengeItem);
    }

    @Override
    public final boolean contains(Object item) {
        if (item instanceof LivenessChallengeItem) {
            return contains((LivenessChallengeItem) item);
        }
        return false;
    }

    @Override
    public final int indexOf(Object item) {
        if (item instanceof LivenessChallengeItem) {
            return indexOf((LivenessChallengeItem) item);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object item) {
        if (item instanceof LivenessChallengeItem) {
            return lastIndexOf((LivenessChallengeItem) item);
        }
        return -1;
    }

    /**
     * remove(int) and size() route through removeAt and getSize, which call the ArrayList methods
     * directly, so either name gives the same result.
     */
    @Override
    public final LivenessChallengeItem remove(int i) {
        return removeAt(i);
    }

    @Override
    public final boolean remove(Object item) {
        if (item instanceof LivenessChallengeItem) {
            return remove((LivenessChallengeItem) item);
        }
        return false;
    }

    @Override
    public final int size() {
        return getSize();
    }
}
