/*
 * Option set allowing bits 1, 4, 8, 16, 32 and 64, which sum to the mask 125.
 */
package app.fileformat.options;

import java.util.HashMap;
import java.util.Map;

public final class MapOptions extends OptionBits {
   public Map<String, Integer> values;

   public boolean isLocked() {
      return hasOption(64);
   }

   @Override
   public int optionMask() {
      return 125;
   }

   public boolean isHidden() {
      return hasOption(8);
   }

   public MapOptions() {
      this.values = new HashMap<>();
      // 88 sets bits 8, 16 and 64, so a new instance reports both isHidden and isLocked as true.
      setOption(88, true);
   }
}
