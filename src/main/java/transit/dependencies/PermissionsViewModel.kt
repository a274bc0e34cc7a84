package transit.dependencies

/**
 * Holds where the result of a runtime permission request goes (PermissionsActivity reports to it).
 */
interface PermissionsViewModel
