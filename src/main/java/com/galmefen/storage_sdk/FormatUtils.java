package com.galmefen.storage_sdk;

/**
 * StringBuilder helpers shared by the SDK's and the app's messages and paths.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * A builder that starts with the given text.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * A builder holding the parts one after another, ready for more appends.
     */
    public static StringBuilder concatBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * The parts one after another, as text.
     */
    public static String concat(Object... parts) {
        return concatBuilder(parts).toString();
    }
}
