package pl.sylano.offlineliveness.liveness.utils;

public final class LivenessUtils {
    public static final LivenessUtils INSTANCE = new LivenessUtils();

    /**
     * The private constructor makes INSTANCE the only instance this class creates.
     */
    private LivenessUtils() {
    }

    /**
     * Name of the calling thread.
     */
    public static String getName() {
        return Thread.currentThread().getName();
    }

    /**
     * Time between the two millisecond timestamps, for example 1000 and 1250 give "250 ms".
     */
    public static String getStringFromTimeTaken(long start, long stop) {
        return (stop - start) + " ms";
    }
}
