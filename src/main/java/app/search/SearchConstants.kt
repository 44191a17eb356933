/*
 * An empty class with no members, state or behaviour.
 */
package app.search

class SearchConstants
