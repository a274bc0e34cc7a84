/*
 * Maps a line string to an ARGB hex colour by substring search, with the first match winning.
 * Unmatched lines share R1's colour.
 */
package app.lines

object LineColorResolver {
    fun resolveColor(line: String): String {
        return when {
            // Checked before R1 so combined strings get their own colour. R2 is checked before R1,
            // so "R1/R2" gets R2's colour.
            line.contains("RG1/R1") || line.contains("R1/RG1") -> "#FF0171CE"
            line.contains("R2") -> "#FF019640"
            line.contains("R1") -> "#FF77B2E2"
            line.contains("R3") -> "#FFE72D25"
            line.contains("R4") -> "#FFF7A029"
            line.contains("R7") -> "#FFBE7AB4"
            line.contains("R8") -> "#FF8B0263"
            else -> "#FF77B2E2"
        }
    }
}
