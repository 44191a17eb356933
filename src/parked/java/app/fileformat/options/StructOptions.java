/*
 * Option set with struct rules: bits 256 and 512 exclude each other, and bit 2 can't join either.
 * mergeWith ORs in another set under the same checks.
 */
package app.fileformat.options;

import app.fileformat.OptionException;

public final class StructOptions extends OptionBits {
    public int lastIndex = -1;

    public StructOptions() {
    }

    @Override
    public int optionMask() {
        // Allows bits 2, 16, 32, 64, 128, 256, 512, 1024, 2048 and 4096 plus the sign bit.
        return -2147475470;
    }

    @Override
    public void validate(int options) throws OptionException {
        // Example: 768 fails the first check, while 258 passes it and fails the second.
        if ((options & 256) > 0 && (options & 512) > 0) {
            throw new OptionException("IsStruct and IsArray options are mutually exclusive", 103);
        } else if ((options & 2) > 0 && (options & 768) > 0) {
            throw new OptionException("Structs and arrays can't have \"value\" options", 103);
        }
    }

    public boolean isPacked() {
        return this.hasOption(64);
    }

    public boolean isIndexed() {
        return this.hasOption(512);
    }

    public boolean isExtended() {
        return this.hasOption(4096);
    }

    public boolean isSealed() {
        return this.hasOption(2048);
    }

    public boolean isContainer() {
        return (this.options & 768) > 0;
    }

    public boolean isSigned() {
        // The sign bit makes the value negative, so this relies on hasOption testing for non-zero
        // rather than on a greater-than-zero comparison.
        return this.hasOption(-2147483648);
    }

    public boolean isAligned() {
        return this.hasOption(256);
    }

    /**
     * A null argument merges nothing; the union is validated before it is stored, so a failing
     * merge leaves options unchanged.
     */
    public void mergeWith(StructOptions options) throws OptionException {
        if (options != null) {
            int newOptions = options.options | this.options;
            this.requireValid(newOptions);
            this.options = newOptions;
        }
    }

    public StructOptions(int options) throws OptionException {
        super(options);
    }
}
