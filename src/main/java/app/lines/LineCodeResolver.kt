/*
 * Maps a free-form line string to a short line code by case-sensitive substring search. The first
 * match wins, and strings with no match, including empty ones, give "CX".
 */
package app.lines

object LineCodeResolver {
    // Checked in order, so C10 and C1A are matched before C1.
    fun resolveCode(line: String): String {
        return when {
            line.contains("C10") -> "C10"
            line.contains("C2") -> "C2"
            line.contains("C3") -> "C3"
            line.contains("C4") -> "C4"
            line.contains("C5") -> "C5"
            line.contains("C6") -> "C6"
            line.contains("C7") -> "C7"
            line.contains("C8") -> "C8"
            line.contains("C9") -> "C9"
            line.contains("C1A") -> "C1A"
            line.contains("C1") -> "C1"
            // For "RG1/R1" this branch matches first and returns "RG1". "R10" would return "R1".
            line.contains("RG1") -> "RG1"
            line.contains("R1") -> "R1"
            line.contains("R2") -> "R2"
            line.contains("R3") -> "R3"
            line.contains("R4") -> "R4"
            line.contains("R7") -> "R7"
            line.contains("R8") -> "R8"
            line.contains("DD") -> "DD"
            line.contains("MD") -> "MD"
            else -> "CX"
        }
    }
}
