package app.storage.files

import io.reactivex.functions.Function

/**
 * Mapper that turns any Boolean value into `true`.
 */
object BooleanTrueMapper : Function<Boolean, Boolean> {
  /**
   * Ignores the input value, so every upstream Boolean, false included, maps to true.
   */
  override fun apply(it: Boolean) = true
}
