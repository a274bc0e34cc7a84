package json

/**
 * The JSON field name of a property (Gson's SerializedName).
 */
typealias JsonField = com.google.gson.annotations.SerializedName
