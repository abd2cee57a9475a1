package de.tormetra.navigation.ui.hint;

/**
 * 
 * Whether a hint should become visible, become invisible, or just replace a hint with logic that keeps the visibility state.
 * 
 *
 */
public enum HintVisibility {
	/**
	 * setCurrentHint acts only on SHOW and HIDE; KEEP triggers neither.
	 */
	HIDE, SHOW , KEEP
}
