package de.tormetra.tafdroid;

/**
 * Wrapper for Layout Constants contained in R.java
 * 
 */
public final class LayoutIds {
    
    /**
     * Copies the R layout ids so code outside refers to them through this class.
     */
    public static final int file_browser = R.layout.file_browser;
    public static final int waiting_dialog = R.layout.waiting_dialog;
}
