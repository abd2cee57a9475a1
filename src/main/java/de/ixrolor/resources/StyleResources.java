/*
 * Names int identifiers for styles and themes, as public static final compile-time constants that
 * javac inlines into callers. The ten constants take every value from 2131230720 to 2131230729
 * once, in unsorted declaration order.
 */
package de.ixrolor.resources;

/**
 * Alle Konstanten für die Styles werden in dieser Datei abgelegt.
 */
public final class  StyleResources {


	public static final int halftransparent = 2131230720;
	public static final int Theme_Transparent = 2131230721;
	public static final int NormalButton = 2131230724;
	public static final int ShortTextView = 2131230726;
	public static final int LongTextView = 2131230727;
	public static final int MainMenuTextView = 2131230728;
	public static final int ActionButton = 2131230725;

	public static final int customTitle = 2131230729;

	public static final int WindowTitleBackground = 2131230722;
	public static final int campaignDialogStyle = 2131230723;

}
