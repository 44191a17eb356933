/*
 * Base for bit-flag option sets: each subclass declares its allowed bits through optionMask and
 * may add cross-bit rules in validate. requireValid rejects any disallowed bit first and then runs
 * validate.
 */
package app.fileformat.options;

import app.fileformat.OptionException;
import com.galmefen.storage_sdk.FormatUtils;

public abstract class OptionBits {
   public int options = 0;

   public abstract int optionMask();

   public void validate(int options) throws OptionException {
   }

   public final void requireValid(int options) throws OptionException {
      // Example: SimpleOptions allows 7680, so passing 1 leaves 1 after masking and throws with
      // code 103.
      int invalidOptions = ~this.optionMask() & options;
      if (invalidOptions != 0) {
         throw new OptionException(FormatUtils.appendAndBuild(invalidOptions, FormatUtils.newBuilder("The option bit(s) 0x"), " are invalid!"), 103);
      }
      this.validate(options);
   }

   /**
    * True when any of the given bits is set, not necessarily all of them.
    */
   public boolean hasOption(int options) {
      return (this.options & options) != 0;
   }

   /**
    * Sets or clears the given bits without checking them against the mask.
    */
   public void setOption(int option, boolean value) {
      this.options = value ? (this.options | option) : (this.options & ~option);
   }

   /**
    * Compares only the bit values, so instances of different subclasses with equal bits are equal.
    */
   public boolean equals(Object obj) {
      return this.options == ((OptionBits)obj).options;
   }

   public int hashCode() {
      return this.options;
   }

   /**
    * Example: options 88 prints as 0x58.
    */
   public String toString() {
      return FormatUtils.newBuilder("0x").append(Integer.toHexString(this.options)).toString();
   }

   public OptionBits() {
   }

   /**
    * Validation runs before storing, so a rejected value throws and no instance is created.
    */
   public OptionBits(int options) throws OptionException {
      this.requireValid(options);
      this.requireValid(options);
      this.options = options;
   }
}
