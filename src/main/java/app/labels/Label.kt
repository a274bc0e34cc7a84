package app.labels

/**
 * A label shown by its name.
 */
class Label(val name: String)
