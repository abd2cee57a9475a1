/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, or null if the MD5 algorithm
 * is unavailable.
 */
package de.tormetra.tafdroid;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        String md5Str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // A null str throws here, outside the catch.
            messageDigest.update(str.getBytes());
            byte[] resultByte = messageDigest.digest();
            StringBuilder sb = new StringBuilder(2*resultByte.length);
            for(int i=0; i < resultByte.length; i++){
                // Each byte yields two hex digits, high nibble first, so 0x05 gives "05" and 0xAB
                // gives "ab", and the 16-byte digest becomes 32 characters.
                sb.append(Character.forDigit((resultByte[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(resultByte[i] & 0x0f, 16));
            }
            md5Str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }        
        return md5Str;
    }
    
}
