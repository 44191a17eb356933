/*
 * Option set whose allowed bits are 256, 512, 1024 and 4096, which sum to the mask 5888.
 */
package app.fileformat.options;

public final class CompactOptions extends OptionBits {
   @Override
   public int optionMask() {
      return 5888;
   }
}
