package app.cache.policy

/**
 * Has no members, so referencing it only yields the single instance.
 */
object StateSingleton
