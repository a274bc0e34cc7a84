/*
 * Two identical factory functions, each constructing a Label from the given name.
 */
package app.labels

object LabelFactory {
    fun createLabel(name: String) =Label(name)

    fun createLabelAlt(name:String) = Label(name)
}
