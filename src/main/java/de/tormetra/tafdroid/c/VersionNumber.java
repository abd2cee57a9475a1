/*
 * Splits a dot-separated version string into up to three parts and exposes the first as an
 * integer.
 */
package de.tormetra.tafdroid.c;

import java.util.StringTokenizer;

public class VersionNumber {
    private String major = null;
    private String minor = null;
    private String patch = null;

    public VersionNumber(String version){

        StringTokenizer st = new StringTokenizer(version, ".");
        // nextToken throws when there is no token, as for "" or ".", so a major part is required;
        // "2.1" gives major "2", minor "1", patch null.
        major = st.nextToken();
        if(st.hasMoreTokens()){
            minor = st.nextToken();
        }
        if(st.hasMoreTokens()){
            patch = st.nextToken();
        }
    }
    
    public int getMajor(){
        // Throws NumberFormatException when the major part is not numeric.
        return Integer.parseInt(major);
    }
}
