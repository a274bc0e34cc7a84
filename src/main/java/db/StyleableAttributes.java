/*
 * Gives names to positions inside forty-five integer arrays, so code can read one entry by a
 * constant instead of by a bare number. Each index constant holds exactly the number that ends its
 * name, and that number is always a valid position in the array its name points to, so reading
 * ATTRS_X[ATTRS_X_INDEX_n] never goes out of bounds. Nothing here is computed and there are no
 * methods: the pairing between arrays and index constants is kept only by hand. Any edit to an
 * array's contents must therefore be matched by edits to its index constants.
 */
package db;

/**
 * Arrays of attribute resource ids, together with the position of each attribute
 * within its array (ATTRS_X_INDEX_n is the position n in ATTRS_X).
 */
public final class StyleableAttributes {

    /**
     * Each index constant is a compile-time constant, so Java copies its value into every class
     * that uses it when that class is compiled. Changing a value here has no effect on those
     * classes until they are rebuilt. The constants are not grouped by array, so search by name to
     * find all the constants for one array. Worked example: ATTRS_SEVENTH[ATTRS_SEVENTH_INDEX_8]
     * reads position 8 of ATTRS_SEVENTH, which holds 2130968740.
     */
    public static final int ATTRS_SEVENTH_INDEX_8 = 8;

    public static final int ATTRS_TWENTY_FIRST_INDEX_7 = 7;

    /**
     * ATTRS_THIRTY_FIFTH has one entry, so 0 is its only valid position; any other index throws
     * ArrayIndexOutOfBoundsException at run time.
     */
    public static final int ATTRS_THIRTY_FIFTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_FIRST_INDEX_4 = 4;

    /**
     * ATTRS_FORTY_THIRD is the longest array, with 65 entries, so its constants may run up to 64.
     * Worked example: position 40 holds 2130969010, the first value after the run 2130969002 to
     * 2130969005 at positions 36 to 39.
     */
    public static final int ATTRS_FORTY_THIRD_INDEX_40 = 40;

    /**
     * ATTRS_SEVENTH has 42 entries, so positions 0 to 41 are valid. Worked example:
     * ATTRS_SEVENTH[34] is 2130969019.
     */
    public static final int ATTRS_SEVENTH_INDEX_34 = 34;

    public static final int ATTRS_FIFTEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_SECOND_INDEX_10 = 10;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_12 = 12;

    /**
     * Worked example: ATTRS_FORTY_THIRD[14] is 2130968693, the tenth value of the consecutive run
     * that starts at 2130968684 in position 5.
     */
    public static final int ATTRS_FORTY_THIRD_INDEX_14 = 14;

    public static final int ATTRS_FORTY_FOURTH_INDEX_2 = 2;

    /**
     * ATTRS_FIFTH has 18 entries, but its constants only go up to index 16. Position 17, which
     * holds 2130969411, has no named constant. Worked example: ATTRS_FIFTH[2] is 2130968655.
     */
    public static final int ATTRS_FIFTH_INDEX_2 = 2;

    public static final int ATTRS_SEVENTH_INDEX_9 = 9;

    /**
     * ATTRS_TWELFTH has six entries with constants for positions 0, 2, 3, 4 and 5. No constant
     * names position 1, which holds 2130968912.
     */
    public static final int ATTRS_TWELFTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIRST_INDEX_8 = 8;

    public static final int ATTRS_TWENTY_EIGHTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_FIRST_INDEX_5 = 5;

    public static final int ATTRS_FORTY_THIRD_INDEX_41 = 41;

    /**
     * ATTRS_FIRST[0] is 16842964, and that same value also sits at position 0 of
     * ATTRS_TWENTY_FIRST and ATTRS_THIRTY_THIRD. Each constant still belongs to its own array.
     * Equal numbers in two arrays do not make their index constants interchangeable, because a
     * shared value usually sits at different positions.
     */
    public static final int ATTRS_FIRST_INDEX_0 = 0;

    public static final int ATTRS_SEVENTH_INDEX_35 = 35;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_13 = 13;

    public static final int ATTRS_FORTY_THIRD_INDEX_15 = 15;

    public static final int ATTRS_FIFTH_INDEX_3 = 3;

    public static final int ATTRS_SEVENTH_INDEX_10 = 10;

    public static final int ATTRS_TWELFTH_INDEX_2 = 2;

    public static final int ATTRS_TWENTY_FIRST_INDEX_9 = 9;

    public static final int ATTRS_TWENTY_EIGHTH_INDEX_1 = 1;

    /**
     * ATTRS_THIRTY_SIXTH has one entry, 2130968671, so this constant is the only valid index into
     * it.
     */
    public static final int ATTRS_THIRTY_SIXTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_FIRST_INDEX_6 = 6;

    public static final int ATTRS_FORTY_THIRD_INDEX_42 = 42;

    public static final int ATTRS_FIRST_INDEX_1 = 1;

    public static final int ATTRS_SEVENTH_INDEX_36 = 36;

    public static final int ATTRS_SIXTEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_THIRD_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_14 = 14;

    public static final int ATTRS_FORTY_THIRD_INDEX_16 = 16;

    /**
     * ATTRS_FORTY_FIFTH has seven entries, and constants 0 to 6 cover every one of them.
     */
    public static final int ATTRS_FORTY_FIFTH_INDEX_0 = 0;

    public static final int ATTRS_FIFTH_INDEX_4 = 4;

    public static final int ATTRS_SEVENTH_INDEX_11 = 11;

    public static final int ATTRS_TWELFTH_INDEX_3 = 3;

    public static final int ATTRS_TWENTY_FIRST_INDEX_10 = 10;

    public static final int ATTRS_FORTY_FIRST_INDEX_7 = 7;

    public static final int ATTRS_FORTY_THIRD_INDEX_43 = 43;

    public static final int ATTRS_FIRST_INDEX_2 = 2;

    public static final int ATTRS_SEVENTH_INDEX_37 = 37;

    public static final int ATTRS_SIXTEENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_3 = 3;

    public static final int ATTRS_THIRTY_THIRD_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_15 = 15;

    public static final int ATTRS_FORTY_THIRD_INDEX_17 = 17;

    public static final int ATTRS_FORTY_FIFTH_INDEX_1 = 1;

    public static final int ATTRS_FIFTH_INDEX_5 = 5;

    public static final int ATTRS_SEVENTH_INDEX_12 = 12;

    public static final int ATTRS_TWELFTH_INDEX_4 = 4;

    public static final int ATTRS_TWENTY_FIRST_INDEX_11 = 11;

    public static final int ATTRS_TWENTY_NINTH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_FIRST_INDEX_8 = 8;

    public static final int ATTRS_FORTY_THIRD_INDEX_44 = 44;

    public static final int ATTRS_FIRST_INDEX_3 = 3;

    /**
     * There is no ATTRS_SEVENTH_INDEX_38. The named positions jump from 37 to 39, leaving
     * 2130969411 at position 38 unnamed. Position 39 holds 2130969418.
     */
    public static final int ATTRS_SEVENTH_INDEX_39 = 39;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_4 = 4;

    public static final int ATTRS_THIRTY_THIRD_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_16 = 16;

    public static final int ATTRS_FORTY_THIRD_INDEX_18 = 18;

    public static final int ATTRS_FORTY_FIFTH_INDEX_2 = 2;

    public static final int ATTRS_FIFTH_INDEX_6 = 6;

    public static final int ATTRS_SEVENTH_INDEX_13 = 13;

    public static final int ATTRS_TWELFTH_INDEX_5 = 5;

    public static final int ATTRS_TWENTY_FIRST_INDEX_12 = 12;

    public static final int ATTRS_TWENTY_NINTH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_1 = 1;

    public static final int ATTRS_FORTY_FIRST_INDEX_9 = 9;

    public static final int ATTRS_FORTY_THIRD_INDEX_45 = 45;

    public static final int ATTRS_FIRST_INDEX_4 = 4;

    /**
     * Worked example: ATTRS_SEVENTH[40] is 2130969538, and ATTRS_SEVENTH[41], the last entry, is
     * 2130969547.
     */
    public static final int ATTRS_SEVENTH_INDEX_40 = 40;

    public static final int ATTRS_SEVENTEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_5 = 5;

    public static final int ATTRS_THIRTY_THIRD_INDEX_3 = 3;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_17 = 17;

    public static final int ATTRS_FORTY_THIRD_INDEX_19 = 19;

    public static final int ATTRS_FORTY_FIFTH_INDEX_3 = 3;

    public static final int ATTRS_FIFTH_INDEX_7 = 7;

    public static final int ATTRS_SEVENTH_INDEX_14 = 14;

    public static final int ATTRS_TWENTY_FIRST_INDEX_13 = 13;

    public static final int ATTRS_TWENTY_NINTH_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_2 = 2;

    public static final int ATTRS_FORTY_FIRST_INDEX_10 = 10;

    public static final int ATTRS_FORTY_THIRD_INDEX_46 = 46;

    public static final int ATTRS_FIRST_INDEX_5 = 5;

    public static final int ATTRS_SEVENTH_INDEX_41 = 41;

    public static final int ATTRS_SEVENTEENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_THIRD_INDEX_4 = 4;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_18 = 18;

    public static final int ATTRS_FORTY_THIRD_INDEX_20 = 20;

    public static final int ATTRS_FORTY_FIFTH_INDEX_4 = 4;

    public static final int ATTRS_FIFTH_INDEX_8 = 8;

    public static final int ATTRS_SEVENTH_INDEX_15 = 15;

    /**
     * ATTRS_THIRTEENTH is {2130968664, 2130968665}, and ATTRS_FIFTEENTH is the single value
     * 2130968664. So ATTRS_THIRTEENTH_INDEX_0 and ATTRS_FIFTEENTH_INDEX_0 both read 2130968664,
     * but from two separate arrays.
     */
    public static final int ATTRS_THIRTEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIRST_INDEX_14 = 14;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_3 = 3;

    public static final int ATTRS_FORTY_FIRST_INDEX_12 = 12;

    public static final int ATTRS_FORTY_THIRD_INDEX_47 = 47;

    public static final int ATTRS_FIRST_INDEX_6 = 6;

    public static final int ATTRS_SEVENTEENTH_INDEX_2 = 2;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_7 = 7;

    public static final int ATTRS_THIRTY_THIRD_INDEX_5 = 5;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_19 = 19;

    public static final int ATTRS_FORTY_THIRD_INDEX_21 = 21;

    public static final int ATTRS_FORTY_FIFTH_INDEX_5 = 5;

    public static final int ATTRS_FIFTH_INDEX_9 = 9;

    public static final int ATTRS_SEVENTH_INDEX_16 = 16;

    public static final int ATTRS_THIRTEENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FIRST_INDEX_15 = 15;

    /**
     * ATTRS_THIRTIETH and ATTRS_TWENTY_NINTH agree at positions 1 and 2 (16844159 and 2130969169)
     * and differ only at position 0. Here position 0 is 16842804, while in ATTRS_TWENTY_NINTH it
     * is 16843958.
     */
    public static final int ATTRS_THIRTIETH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_4 = 4;

    public static final int ATTRS_FORTY_FIRST_INDEX_14 = 14;

    public static final int ATTRS_FORTY_THIRD_INDEX_48 = 48;

    public static final int ATTRS_FIRST_INDEX_7 = 7;

    public static final int ATTRS_EIGHTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_8 = 8;

    public static final int ATTRS_THIRTY_THIRD_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_20 = 20;

    public static final int ATTRS_FORTY_THIRD_INDEX_22 = 22;

    public static final int ATTRS_FORTY_FIFTH_INDEX_6 = 6;

    public static final int ATTRS_FIFTH_INDEX_10 = 10;

    public static final int ATTRS_SEVENTH_INDEX_17 = 17;

    public static final int ATTRS_TWENTY_FIRST_INDEX_16 = 16;

    public static final int ATTRS_THIRTIETH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_5 = 5;

    public static final int ATTRS_FORTY_THIRD_INDEX_49 = 49;

    public static final int ATTRS_EIGHTH_INDEX_1 = 1;

    public static final int ATTRS_EIGHTEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FOURTH_INDEX_9 = 9;

    public static final int ATTRS_THIRTY_THIRD_INDEX_7 = 7;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_21 = 21;

    public static final int ATTRS_FORTY_THIRD_INDEX_23 = 23;

    public static final int ATTRS_FIFTH_INDEX_11 = 11;

    public static final int ATTRS_SEVENTH_INDEX_18 = 18;

    public static final int ATTRS_FOURTEENTH_INDEX_0 = 0;

    /**
     * ATTRS_TWENTY_FIRST has 21 entries, but no constants exist for positions 17 and 18, which
     * hold 2130969408 and 2130969411. Worked example: position 19 is 2130969459 and position 20 is
     * 2130969460.
     */
    public static final int ATTRS_TWENTY_FIRST_INDEX_19 = 19;

    public static final int ATTRS_THIRTIETH_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_6 = 6;

    /**
     * ATTRS_FORTY_SECOND has one entry, 2130969540, so only index 0 is valid.
     */
    public static final int ATTRS_FORTY_SECOND_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_50 = 50;

    /**
     * ATTRS_SECOND has two entries, 2130969163 and 2130969164, named by indexes 0 and 1.
     */
    public static final int ATTRS_SECOND_INDEX_0 = 0;

    public static final int ATTRS_EIGHTH_INDEX_2 = 2;

    public static final int ATTRS_EIGHTEENTH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_THIRD_INDEX_8 = 8;

    public static final int ATTRS_FORTY_THIRD_INDEX_24 = 24;

    public static final int ATTRS_FIFTH_INDEX_12 = 12;

    public static final int ATTRS_SEVENTH_INDEX_19 = 19;

    public static final int ATTRS_FOURTEENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FIRST_INDEX_20 = 20;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_7 = 7;

    public static final int ATTRS_FORTY_THIRD_INDEX_51 = 51;

    public static final int ATTRS_SECOND_INDEX_1 = 1;

    public static final int ATTRS_EIGHTH_INDEX_3 = 3;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_THIRD_INDEX_9 = 9;

    public static final int ATTRS_THIRTY_NINTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_25 = 25;

    public static final int ATTRS_FIFTH_INDEX_13 = 13;

    public static final int ATTRS_SEVENTH_INDEX_20 = 20;

    public static final int ATTRS_FOURTEENTH_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_FIRST_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_8 = 8;

    /**
     * ATTRS_FORTY_THIRD[0] is 16842766, the smallest value in that array.
     */
    public static final int ATTRS_FORTY_THIRD_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_52 = 52;

    public static final int ATTRS_EIGHTH_INDEX_4 = 4;

    public static final int ATTRS_NINETEENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_THIRD_INDEX_10 = 10;

    public static final int ATTRS_THIRTY_NINTH_INDEX_1 = 1;

    public static final int ATTRS_FORTY_THIRD_INDEX_26 = 26;

    public static final int ATTRS_FIFTH_INDEX_14 = 14;

    public static final int ATTRS_SEVENTH_INDEX_21 = 21;

    public static final int ATTRS_FOURTEENTH_INDEX_3 = 3;

    public static final int ATTRS_TWENTY_SECOND_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_FIRST_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_SEVENTH_INDEX_9 = 9;

    public static final int ATTRS_FORTY_THIRD_INDEX_1 = 1;

    public static final int ATTRS_FORTY_THIRD_INDEX_53 = 53;

    /**
     * ATTRS_THIRD's constants start at 1, so no constant names position 0, which holds 16843065.
     * Constants 1 to 8 cover the rest of its nine entries.
     */
    public static final int ATTRS_THIRD_INDEX_1 = 1;

    public static final int ATTRS_EIGHTH_INDEX_5 = 5;

    public static final int ATTRS_NINETEENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_THIRD_INDEX_11 = 11;

    public static final int ATTRS_THIRTY_NINTH_INDEX_2 = 2;

    public static final int ATTRS_FORTY_THIRD_INDEX_27 = 27;

    public static final int ATTRS_FIFTH_INDEX_15 = 15;

    public static final int ATTRS_SEVENTH_INDEX_22 = 22;

    public static final int ATTRS_FOURTEENTH_INDEX_4 = 4;

    public static final int ATTRS_TWENTY_SECOND_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_FIRST_INDEX_2 = 2;

    public static final int ATTRS_FORTY_THIRD_INDEX_2 = 2;

    public static final int ATTRS_FORTY_THIRD_INDEX_54 = 54;

    public static final int ATTRS_THIRD_INDEX_2 = 2;

    public static final int ATTRS_EIGHTH_INDEX_6 = 6;

    public static final int ATTRS_NINETEENTH_INDEX_2 = 2;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_3 = 3;

    public static final int ATTRS_THIRTY_THIRD_INDEX_12 = 12;

    public static final int ATTRS_THIRTY_NINTH_INDEX_3 = 3;

    public static final int ATTRS_FORTY_THIRD_INDEX_28 = 28;

    public static final int ATTRS_FIFTH_INDEX_16 = 16;

    public static final int ATTRS_SEVENTH_INDEX_23 = 23;

    public static final int ATTRS_FOURTEENTH_INDEX_5 = 5;

    public static final int ATTRS_TWENTY_SECOND_INDEX_2 = 2;

    /**
     * ATTRS_THIRTY_EIGHTH has 22 entries and constants for every position except 1, which holds
     * 16842788.
     */
    public static final int ATTRS_THIRTY_EIGHTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_3 = 3;

    /**
     * ATTRS_FORTY_THIRD has no constants for positions 55 and 56, which hold 2130969408 and
     * 2130969411. Position 57 holds 2130969445.
     */
    public static final int ATTRS_FORTY_THIRD_INDEX_57 = 57;

    public static final int ATTRS_THIRD_INDEX_3 = 3;

    public static final int ATTRS_NINETEENTH_INDEX_3 = 3;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_4 = 4;

    public static final int ATTRS_THIRTY_THIRD_INDEX_13 = 13;

    public static final int ATTRS_THIRTY_NINTH_INDEX_4 = 4;

    public static final int ATTRS_FORTY_THIRD_INDEX_29 = 29;

    public static final int ATTRS_SEVENTH_INDEX_24 = 24;

    public static final int ATTRS_FOURTEENTH_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_SECOND_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_2 = 2;

    public static final int ATTRS_FORTY_THIRD_INDEX_4 = 4;

    public static final int ATTRS_FORTY_THIRD_INDEX_58 = 58;

    public static final int ATTRS_THIRD_INDEX_4 = 4;

    public static final int ATTRS_NINTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_5 = 5;

    public static final int ATTRS_THIRTY_THIRD_INDEX_14 = 14;

    public static final int ATTRS_THIRTY_NINTH_INDEX_5 = 5;

    public static final int ATTRS_FORTY_THIRD_INDEX_30 = 30;

    /**
     * This is the only index constant for ATTRS_SIXTH, even though that array has 13 entries.
     * Worked example: ATTRS_SIXTH[3] is 2130968718.
     */
    public static final int ATTRS_SIXTH_INDEX_3 = 3;

    public static final int ATTRS_SEVENTH_INDEX_25 = 25;

    public static final int ATTRS_FOURTEENTH_INDEX_7 = 7;

    /**
     * ATTRS_TWENTY_THIRD has ten entries, but there is no constant for position 0 (16843277) or
     * position 5 (2130969313).
     */
    public static final int ATTRS_TWENTY_THIRD_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_SECOND_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_3 = 3;

    public static final int ATTRS_FORTY_THIRD_INDEX_5 = 5;

    public static final int ATTRS_FORTY_THIRD_INDEX_59 = 59;

    public static final int ATTRS_THIRD_INDEX_5 = 5;

    public static final int ATTRS_NINTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTIETH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_THIRD_INDEX_15 = 15;

    public static final int ATTRS_THIRTY_NINTH_INDEX_6 = 6;

    public static final int ATTRS_FORTY_THIRD_INDEX_31 = 31;

    public static final int ATTRS_SEVENTH_INDEX_26 = 26;

    public static final int ATTRS_FOURTEENTH_INDEX_8 = 8;

    public static final int ATTRS_TWENTY_THIRD_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_SECOND_INDEX_2 = 2;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_4 = 4;

    public static final int ATTRS_FORTY_THIRD_INDEX_6 = 6;

    public static final int ATTRS_FORTY_THIRD_INDEX_60 = 60;

    public static final int ATTRS_THIRD_INDEX_6 = 6;

    public static final int ATTRS_NINTH_INDEX_2 = 2;

    /**
     * For ATTRS_TWENTY_FIFTH the named positions jump from 6 to 10, leaving 7, 8 and 9 unnamed.
     * Worked example: ATTRS_TWENTY_FIFTH[10] is 2130969459, and [11] is 2130969460.
     */
    public static final int ATTRS_TWENTY_FIFTH_INDEX_10 = 10;

    public static final int ATTRS_THIRTY_THIRD_INDEX_16 = 16;

    public static final int ATTRS_THIRTY_NINTH_INDEX_7 = 7;

    public static final int ATTRS_FORTY_THIRD_INDEX_32 = 32;

    public static final int ATTRS_SEVENTH_INDEX_0 = 0;

    public static final int ATTRS_SEVENTH_INDEX_27 = 27;

    public static final int ATTRS_FOURTEENTH_INDEX_9 = 9;

    public static final int ATTRS_TWENTY_THIRD_INDEX_3 = 3;

    public static final int ATTRS_THIRTY_SECOND_INDEX_3 = 3;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_5 = 5;

    public static final int ATTRS_FORTY_THIRD_INDEX_7 = 7;

    public static final int ATTRS_FORTY_THIRD_INDEX_61 = 61;

    public static final int ATTRS_THIRD_INDEX_7 = 7;

    public static final int ATTRS_TWENTY_FIRST_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIFTH_INDEX_11 = 11;

    public static final int ATTRS_THIRTY_THIRD_INDEX_17 = 17;

    public static final int ATTRS_FORTY_THIRD_INDEX_33 = 33;

    public static final int ATTRS_SEVENTH_INDEX_1 = 1;

    public static final int ATTRS_SEVENTH_INDEX_28 = 28;

    public static final int ATTRS_FOURTEENTH_INDEX_10 = 10;

    public static final int ATTRS_TWENTY_THIRD_INDEX_4 = 4;

    public static final int ATTRS_THIRTY_SECOND_INDEX_4 = 4;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_6 = 6;

    public static final int ATTRS_FORTY_THIRD_INDEX_8 = 8;

    public static final int ATTRS_FORTY_THIRD_INDEX_62 = 62;

    public static final int ATTRS_THIRD_INDEX_8 = 8;

    public static final int ATTRS_TENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIRST_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_THIRD_INDEX_18 = 18;

    public static final int ATTRS_FORTIETH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_34 = 34;

    public static final int ATTRS_SEVENTH_INDEX_2 = 2;

    public static final int ATTRS_SEVENTH_INDEX_29 = 29;

    public static final int ATTRS_FOURTEENTH_INDEX_11 = 11;

    /**
     * Worked example: ATTRS_TWENTY_THIRD[6] is 2130969375. Positions 7 to 9 then hold 2130969666
     * to 2130969668.
     */
    public static final int ATTRS_TWENTY_THIRD_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_SECOND_INDEX_5 = 5;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_7 = 7;

    public static final int ATTRS_FORTY_THIRD_INDEX_9 = 9;

    public static final int ATTRS_FORTY_THIRD_INDEX_63 = 63;

    public static final int ATTRS_TENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FIRST_INDEX_2 = 2;

    /**
     * ATTRS_TWENTY_SIXTH and ATTRS_TWENTY_SEVENTH have equal contents, {2130968708, 2130969638},
     * and their index constants agree.
     */
    public static final int ATTRS_TWENTY_SIXTH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_THIRD_INDEX_19 = 19;

    public static final int ATTRS_FORTY_THIRD_INDEX_35 = 35;

    public static final int ATTRS_SEVENTH_INDEX_3 = 3;

    public static final int ATTRS_SEVENTH_INDEX_30 = 30;

    public static final int ATTRS_FOURTEENTH_INDEX_12 = 12;

    public static final int ATTRS_TWENTY_THIRD_INDEX_7 = 7;

    public static final int ATTRS_THIRTY_SECOND_INDEX_6 = 6;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_8 = 8;

    public static final int ATTRS_FORTY_THIRD_INDEX_10 = 10;

    public static final int ATTRS_FORTY_THIRD_INDEX_64 = 64;

    public static final int ATTRS_FOURTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIRST_INDEX_3 = 3;

    public static final int ATTRS_TWENTY_SIXTH_INDEX_1 = 1;

    public static final int ATTRS_THIRTY_THIRD_INDEX_20 = 20;

    public static final int ATTRS_FORTY_FIRST_INDEX_0 = 0;

    public static final int ATTRS_FORTY_THIRD_INDEX_36 = 36;

    public static final int ATTRS_SEVENTH_INDEX_4 = 4;

    public static final int ATTRS_SEVENTH_INDEX_31 = 31;

    /**
     * The named positions of ATTRS_FOURTEENTH skip 13 and 14, which hold 2130969408 and
     * 2130969411. Position 15 holds 2130969418 and position 16 holds 2130969637.
     */
    public static final int ATTRS_FOURTEENTH_INDEX_15 = 15;

    public static final int ATTRS_TWENTY_THIRD_INDEX_8 = 8;

    public static final int ATTRS_THIRTY_SECOND_INDEX_7 = 7;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_9 = 9;

    public static final int ATTRS_FORTY_THIRD_INDEX_11 = 11;

    /**
     * ATTRS_ELEVENTH[1] is 2130969214, which is also the only entry of ATTRS_THIRTY_FOURTH.
     */
    public static final int ATTRS_ELEVENTH_INDEX_0 = 0;

    public static final int ATTRS_TWENTY_FIRST_INDEX_4 = 4;

    public static final int ATTRS_FORTY_FIRST_INDEX_1 = 1;

    public static final int ATTRS_FORTY_THIRD_INDEX_37 = 37;

    public static final int ATTRS_SEVENTH_INDEX_5 = 5;

    public static final int ATTRS_SEVENTH_INDEX_32 = 32;

    public static final int ATTRS_FOURTEENTH_INDEX_16 = 16;

    public static final int ATTRS_TWENTY_THIRD_INDEX_9 = 9;

    public static final int ATTRS_THIRTY_SECOND_INDEX_8 = 8;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_10 = 10;

    public static final int ATTRS_FORTY_THIRD_INDEX_12 = 12;

    /**
     * ATTRS_FORTY_FOURTH has three entries, and constants 0 to 2 name all of them.
     */
    public static final int ATTRS_FORTY_FOURTH_INDEX_0 = 0;

    public static final int ATTRS_FIFTH_INDEX_0 = 0;

    public static final int ATTRS_ELEVENTH_INDEX_1 = 1;

    public static final int ATTRS_TWENTY_FIRST_INDEX_5 = 5;

    public static final int ATTRS_TWENTY_SEVENTH_INDEX_0 = 0;

    public static final int ATTRS_THIRTY_FOURTH_INDEX_0 = 0;

    public static final int ATTRS_FORTY_FIRST_INDEX_2 = 2;

    public static final int ATTRS_FORTY_THIRD_INDEX_38 = 38;

    public static final int ATTRS_SEVENTH_INDEX_6 = 6;

    public static final int ATTRS_SEVENTH_INDEX_33 = 33;

    public static final int ATTRS_THIRTY_SECOND_INDEX_9 = 9;

    public static final int ATTRS_THIRTY_EIGHTH_INDEX_11 = 11;

    public static final int ATTRS_FORTY_THIRD_INDEX_13 = 13;

    public static final int ATTRS_FORTY_FOURTH_INDEX_1 = 1;

    /**
     * Worked example: ATTRS_FIFTH[1] is 16843840, which sits between 16843039 at position 0 and
     * 2130968655 at position 2.
     */
    public static final int ATTRS_FIFTH_INDEX_1 = 1;

    public static final int ATTRS_ELEVENTH_INDEX_2 = 2;

    public static final int ATTRS_TWENTY_FIRST_INDEX_6 = 6;

    public static final int ATTRS_TWENTY_SEVENTH_INDEX_1 = 1;

    public static final int ATTRS_FORTY_FIRST_INDEX_3 = 3;

    public static final int ATTRS_FORTY_THIRD_INDEX_39 = 39;

    public static final int ATTRS_SEVENTH_INDEX_7 = 7;

    /**
     * Every array below lists its values in ascending order with no repeats inside one array.
     * Inserting a value in the middle shifts every later position by one. Every index constant at
     * or past the insertion point must then be raised by one, or it will quietly read a
     * neighbouring value. The final modifier fixes only the reference: each array is one shared
     * instance, so a write into an element is seen by every reader.
     */
    public static final int[] ATTRS_FIRST = {
                16842964, 
                16843919, 
                16844096, 
                2130968912, 
                2130968933, 
                2130969166, 
                2130969167, 
                2130969457, 
               };

    /**
     * Indexed by ATTRS_SECOND_INDEX_0 and ATTRS_SECOND_INDEX_1.
     */
    public static final int[] ATTRS_SECOND = {
                2130969163, 
                2130969164, 
               };

    /**
     * Nine entries. Its constants cover positions 1 to 8.
     */
    public static final int[] ATTRS_THIRD = {
                16843065, 
                2130969006, 
                2130969038, 
                2130969252, 
                2130969414, 
                2130969416, 
                2130969598, 
                2130969601, 
                2130969603, 
               };

    public static final int[] ATTRS_FOURTH = {
                2130969062, 
               };

    /**
     * Eighteen entries, ending in the pair 2130969408 and 2130969411. That same adjacent pair
     * appears in several other arrays at different positions.
     */
    public static final int[] ATTRS_FIFTH = {
                16843039, 
                16843840, 
                2130968655, 
                2130968666, 
                2130968667, 
                2130968668, 
                2130968669, 
                2130968670, 
                2130968672, 
                2130968673, 
                2130968674, 
                2130968996, 
                2130969327, 
                2130969329, 
                2130969330, 
                2130969333, 
                2130969408, 
                2130969411, 
               };

    /**
     * Thirteen entries, of which only position 3 has a named constant.
     */
    public static final int[] ATTRS_SIXTH = {
                16843071, 
                16843072, 
                2130968717, 
                2130968718, 
                2130968719, 
                2130968721, 
                2130968722, 
                2130968723, 
                2130968833, 
                2130968834, 
                2130968836, 
                2130968837, 
                2130968839, 
               };

    /**
     * Forty-two entries. Every position except 38 has a constant. Adding or removing an entry here
     * affects up to 41 index constants.
     */
    public static final int[] ATTRS_SEVENTH = {
                16842804, 
                16842901, 
                16842904, 
                16842923, 
                16843039, 
                16843087, 
                16843237, 
                2130968739, 
                2130968740, 
                2130968743, 
                2130968744, 
                2130968746, 
                2130968747, 
                2130968748, 
                2130968750, 
                2130968751, 
                2130968752, 
                2130968753, 
                2130968754, 
                2130968755, 
                2130968756, 
                2130968761, 
                2130968762, 
                2130968763, 
                2130968765, 
                2130968780, 
                2130968781, 
                2130968782, 
                2130968783, 
                2130968784, 
                2130968785, 
                2130968786, 
                2130968924, 
                2130969007, 
                2130969019, 
                2130969023, 
                2130969389, 
                2130969408, 
                2130969411, 
                2130969418, 
                2130969538, 
                2130969547, 
               };

    /**
     * Seven entries, all named by constants 0 to 6.
     */
    public static final int[] ATTRS_EIGHTH = {
                2130968738, 
                2130968757, 
                2130968758, 
                2130968759, 
                2130969405, 
                2130969424, 
                2130969425, 
               };

    public static final int[] ATTRS_NINTH = {
                2130969039, 
                2130969041, 
                2130969042, 
               };

    public static final int[] ATTRS_TENTH = {
                2130968776, 
                2130968779, 
               };

    public static final int[] ATTRS_ELEVENTH = {
                2130968777, 
                2130969214, 
                2130969406, 
               };

    /**
     * Six entries. Position 1 has no constant.
     */
    public static final int[] ATTRS_TWELFTH = {
                2130968790, 
                2130968912, 
                2130968942, 
                2130969007, 
                2130969418, 
                2130969422, 
               };

    public static final int[] ATTRS_THIRTEENTH = {
                2130968664, 
                2130968665, 
               };

    /**
     * Seventeen entries. Positions 13 and 14 have no constant.
     */
    public static final int[] ATTRS_FOURTEENTH = {
                16842766, 
                2130968655, 
                2130968656, 
                2130968678, 
                2130968912, 
                2130968924, 
                2130968950, 
                2130968951, 
                2130969007, 
                2130969017, 
                2130969225, 
                2130969364, 
                2130969389, 
                2130969408, 
                2130969411, 
                2130969418, 
                2130969637, 
               };

    public static final int[] ATTRS_FIFTEENTH = {
                2130968664, 
               };

    public static final int[] ATTRS_SIXTEENTH = {
                2130969076, 
                2130969170, 
               };

    public static final int[] ATTRS_SEVENTEENTH = {
                16843017, 
                16843264, 
                2130968993, 
               };

    public static final int[] ATTRS_EIGHTEENTH = {
                2130969036, 
                2130969040, 
               };

    public static final int[] ATTRS_NINETEENTH = {
                2130968648, 
                2130968649, 
                2130968650, 
                2130968651, 
               };

    public static final int[] ATTRS_TWENTIETH = {
                16843296, 
               };

    /**
     * Twenty-one entries. Positions 17 and 18 have no constant.
     */
    public static final int[] ATTRS_TWENTY_FIRST = {
                16842964, 
                16843191, 
                16843192, 
                16843193, 
                16843194, 
                16843237, 
                2130968655, 
                2130968656, 
                2130968849, 
                2130968912, 
                2130969018, 
                2130969020, 
                2130969021, 
                2130969022, 
                2130969024, 
                2130969025, 
                2130969389, 
                2130969408, 
                2130969411, 
                2130969459, 
                2130969460, 
               };

    public static final int[] ATTRS_TWENTY_SECOND = {
                2130968737, 
                2130969405, 
                2130969425, 
               };

    /**
     * Ten entries. Positions 0 and 5 have no constant.
     */
    public static final int[] ATTRS_TWENTY_THIRD = {
                16843277, 
                2130968874, 
                2130968875, 
                2130968876, 
                2130968877, 
                2130969313, 
                2130969375, 
                2130969666, 
                2130969667, 
                2130969668, 
               };

    /**
     * Ten entries. Its first four values, 16843191 to 16843194, also fill positions 1 to 4 of
     * ATTRS_TWENTY_FIRST.
     */
    public static final int[] ATTRS_TWENTY_FOURTH = {
                16843191, 
                16843192, 
                16843193, 
                16843194, 
                2130969060, 
                2130969069, 
                2130969070, 
                2130969077, 
                2130969078, 
                2130969082, 
               };

    /**
     * Twelve entries. Positions 7, 8 and 9 have no constant.
     */
    public static final int[] ATTRS_TWENTY_FIFTH = {
                16843237, 
                2130968720, 
                2130968739, 
                2130968741, 
                2130968742, 
                2130968743, 
                2130969389, 
                2130969408, 
                2130969411, 
                2130969453, 
                2130969459, 
                2130969460, 
               };

    public static final int[] ATTRS_TWENTY_SIXTH = {
                2130968708, 
                2130969638, 
               };

    /**
     * Its contents equal ATTRS_TWENTY_SIXTH, but the two literals create two separate array
     * objects. They compare unequal with == and equal with Arrays.equals, and writing into one
     * does not change the other.
     */
    public static final int[] ATTRS_TWENTY_SEVENTH = {
                2130968708, 
                2130969638, 
               };

    public static final int[] ATTRS_TWENTY_EIGHTH = {
                2130969408, 
                2130969411, 
               };

    public static final int[] ATTRS_TWENTY_NINTH = {
                16843958, 
                16844159, 
                2130969169, 
               };

    /**
     * Its last two entries match ATTRS_TWENTY_NINTH; only position 0 differs.
     */
    public static final int[] ATTRS_THIRTIETH = {
                16842804, 
                16844159, 
                2130969169, 
               };

    public static final int[] ATTRS_THIRTY_FIRST = {
                2130969307, 
                2130969464, 
                2130969575, 
               };

    public static final int[] ATTRS_THIRTY_SECOND = {
                2130968655, 
                2130968912, 
                2130969059, 
                2130969064, 
                2130969065, 
                2130969068, 
                2130969080, 
                2130969081, 
                2130969082, 
                2130969088, 
                2130969248, 
               };

    /**
     * Twenty-three entries. Constants cover positions 0 to 20, so the final two values, 2130969408
     * and 2130969411, are unnamed.
     */
    public static final int[] ATTRS_THIRTY_THIRD = {
                16842964, 
                16842973, 
                16843039, 
                2130968912, 
                2130969000, 
                2130969059, 
                2130969061, 
                2130969063, 
                2130969064, 
                2130969065, 
                2130969066, 
                2130969069, 
                2130969070, 
                2130969071, 
                2130969072, 
                2130969073, 
                2130969074, 
                2130969075, 
                2130969079, 
                2130969082, 
                2130969248, 
                2130969408, 
                2130969411, 
               };

    public static final int[] ATTRS_THIRTY_FOURTH = {
                2130969214, 
               };

    public static final int[] ATTRS_THIRTY_FIFTH = {
                2130969045, 
               };

    public static final int[] ATTRS_THIRTY_SIXTH = {
                2130968671, 
               };

    public static final int[] ATTRS_THIRTY_SEVENTH = {
                2130968844, 
                2130968845, 
                2130968846, 
                2130968847, 
                2130968848, 
                2130968850, 
                2130968851, 
                2130968852, 
                2130968853, 
                2130968854, 
               };

    /**
     * Twenty-two entries. Every position except 1 has a constant.
     */
    public static final int[] ATTRS_THIRTY_EIGHTH = {
                16842766, 
                16842788, 
                16843078, 
                16843486, 
                16843487, 
                2130968998, 
                2130968999, 
                2130969086, 
                2130969087, 
                2130969555, 
                2130969556, 
                2130969557, 
                2130969558, 
                2130969559, 
                2130969564, 
                2130969565, 
                2130969566, 
                2130969570, 
                2130969598, 
                2130969599, 
                2130969600, 
                2130969602, 
               };

    public static final int[] ATTRS_THIRTY_NINTH = {
                16843039, 
                2130968613, 
                2130968630, 
                2130968652, 
                2130968655, 
                2130968656, 
                2130968912, 
                2130969220, 
               };

    public static final int[] ATTRS_FORTIETH = {
                2130969638, 
               };

    /**
     * Sixteen entries. Positions 11, 13 and 15 have no constant; they hold 16844165, 2130968990
     * and 2130969542. Worked example: ATTRS_FORTY_FIRST[4] is 16842906.
     */
    public static final int[] ATTRS_FORTY_FIRST = {
                16842901, 
                16842902, 
                16842903, 
                16842904, 
                16842906, 
                16842907, 
                16843105, 
                16843106, 
                16843107, 
                16843108, 
                16843692, 
                16844165, 
                2130968981, 
                2130968990, 
                2130969508, 
                2130969542, 
               };

    public static final int[] ATTRS_FORTY_SECOND = {
                2130969540, 
               };

    /**
     * Sixty-five entries, many of them consecutive runs. Inserting a value near the front, for
     * example at position 10, would require raising every constant from ATTRS_FORTY_THIRD_INDEX_10
     * up to ATTRS_FORTY_THIRD_INDEX_64.
     */
    public static final int[] ATTRS_FORTY_THIRD = {
                16842766, 
                16842906, 
                16843039, 
                16843071, 
                16843088, 
                2130968684, 
                2130968685, 
                2130968686, 
                2130968687, 
                2130968688, 
                2130968689, 
                2130968690, 
                2130968691, 
                2130968692, 
                2130968693, 
                2130968694, 
                2130968855, 
                2130968856, 
                2130968857, 
                2130968858, 
                2130968859, 
                2130968860, 
                2130968916, 
                2130968917, 
                2130968918, 
                2130968919, 
                2130968920, 
                2130968921, 
                2130968925, 
                2130968926, 
                2130968927, 
                2130968928, 
                2130968929, 
                2130968930, 
                2130968931, 
                2130968934, 
                2130969002, 
                2130969003, 
                2130969004, 
                2130969005, 
                2130969010, 
                2130969011, 
                2130969012, 
                2130969013, 
                2130969338, 
                2130969339, 
                2130969340, 
                2130969341, 
                2130969342, 
                2130969351, 
                2130969352, 
                2130969353, 
                2130969360, 
                2130969361, 
                2130969362, 
                2130969408, 
                2130969411, 
                2130969445, 
                2130969446, 
                2130969447, 
                2130969448, 
                2130969449, 
                2130969468, 
                2130969469, 
                2130969470, 
               };

    public static final int[] ATTRS_FORTY_FOURTH = {
                16842804, 
                2130968922, 
                2130968923, 
               };

    /**
     * Seven entries, all named. Position 0 holds 16842804, the same value found at position 0 of
     * ATTRS_SEVENTH, ATTRS_THIRTIETH and ATTRS_FORTY_FOURTH.
     */
    public static final int[] ATTRS_FORTY_FIFTH = {
                16842804, 
                16842965, 
                16842998, 
                16843071, 
                16843072, 
                16843087, 
                2130968655, 
               };

}
