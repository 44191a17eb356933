/*
 * Holds only static helpers, and the private constructor prevents instances.
 */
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
            // Each part goes through append(Object): a null part adds "null", and no separator is
            // inserted.
            builder.append(part);
        }
        return builder;
    }

    /**
     * The parts one after another, as text.
     */
    public static String concat(Object... parts) {
        // With no parts, the result is an empty string.
        return concatBuilder(parts).toString();
    }

    /**
     * The builder's text followed by the value in hex and the end text.
     */
    public static String appendAndBuild(int value, StringBuilder builder, String end) {
        // Writes lower-case hex without leading zeros, with negatives in two's complement: 255
        // gives "ff" and -1 gives "ffffffff". The passed builder is itself modified.
        return builder.append(Integer.toHexString(value)).append(end).toString();
    }
}
