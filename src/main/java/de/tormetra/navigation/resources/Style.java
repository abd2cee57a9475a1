/*
 * Defines twelve named integer constants, one per style, in a final class with no instance state;
 * the values are distinct and run contiguously.
 */
package de.tormetra.navigation.resources;

public final class Style {
    public static final int ActionButton = 2131230725;
    public static final int CustomTheme = 2131230730;
    public static final int CustomTitleTheme = 2131230731;
    public static final int LongTextView = 2131230727;
    public static final int MainMenuTextView = 2131230728;
    public static final int NormalButton = 2131230724;
    public static final int ShortTextView = 2131230726;
    public static final int Theme_Transparent = 2131230721;
    public static final int WindowTitleBackground = 2131230722;
    public static final int campaignDialogStyle = 2131230723;
    public static final int customTitle = 2131230729;
    /**
     * This is the lowest value in the run. Entries are listed alphabetically, not in value order,
     * so a new entry needs a value that no other entry uses.
     */
    public static final int halftransparent = 2131230720;
}
