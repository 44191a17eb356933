/*
 * Open base type for each metadata outcome the loaders hand back through a Single.
 */
package app.metadata

open class MetaResult
