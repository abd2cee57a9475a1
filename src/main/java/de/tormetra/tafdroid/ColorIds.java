package de.tormetra.tafdroid;

/**
 * Wrapper for Color Constants contained in R.java
 * 
 */
public final class ColorIds {
    
    /**
     * Copies the R color id so code outside refers to it through this class.
     */
    public static final int halftransparent = R.color.halftransparent;
}
