package transit.dependencies

/**
 * The one authenticator contract (dependencies.Authenticator2) under the names the callers import.
 */
typealias Authenticator = dependencies.Authenticator2
typealias Authenticator2 = dependencies.Authenticator2
