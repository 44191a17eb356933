/*
 * Orders strings by length, shortest first; equal lengths compare equal.
 */
package com.selnobex.tote.ui.backup

class LengthComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as String).length, (o2 as String).length)
  }
}
