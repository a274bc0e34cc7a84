package transit.dependencies

/**
 * Holds where the result of a city search goes (GeocoderActivity reports to it).
 */
interface GeocoderViewModel
