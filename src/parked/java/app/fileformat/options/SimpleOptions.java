/*
 * Option set allowing bits 512, 1024, 2048 and 4096, which sum to the mask 7680; the int
 * constructor validates through OptionBits.
 */
package app.fileformat.options;

import app.fileformat.OptionException;

public final class SimpleOptions extends OptionBits {
   @Override
   public int optionMask() {
      return 7680;
   }

   public SimpleOptions() {
   }

   public SimpleOptions(int options) throws OptionException {
      super(options);
   }
}
