/*
 * Mutable set type for observable sorted sets, declaring no members of its own.
 */
package com.selnobex.tote.ui.search.data

interface IObservableSortedSet<T> : MutableSet<T>
