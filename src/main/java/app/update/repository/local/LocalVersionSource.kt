/*
 * Holds no state or methods and is passed to the repository as its local version source.
 */
package app.update.repository.local

class LocalVersionSource {
}
