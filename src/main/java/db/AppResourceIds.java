/*
 * Gives two fixed integer identifiers names so callers need not repeat literals.
 */
package db;

public final class AppResourceIds {

    public static final int RESOURCE_FIRST = 2131427330;

    public static final int RESOURCE_SECOND = 2131427351;
}
