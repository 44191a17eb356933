/*
 * Declares an internal class with no members or behaviour.
 */
package app.search

internal class Companion
