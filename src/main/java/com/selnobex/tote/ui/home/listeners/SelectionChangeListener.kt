/*
 * Declares an empty marker interface that has no members to implement.
 */
package com.selnobex.tote.ui.home.listeners

interface SelectionChangeListener
