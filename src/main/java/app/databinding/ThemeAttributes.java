package app.databinding;

/**
 * Order matters: a TypedArray read from these ids is indexed by position here.
 */
public final class ThemeAttributes {
    // Styleable attribute ids
    public static final int[] attrs = {2130968645, 2130968652};
}
