/*
 * Builds a string of numberOfDigits random decimal digits, keeping leading zeros; a count of zero
 * or less gives "".
 */
package de.tormetra.tafdroid;

import java.util.Date;
import java.util.Random;

public class RandomDigitUtil {

    public static String randomDigits(int numberOfDigits) {
        // Seeded from the current time, so calls made in the same millisecond return the same
        // digits.
        Random randomGenerator = new Random(new Date().getTime());
        String result = "";
        for(int i = 0; i < numberOfDigits; i++){
            int randomInt = randomGenerator.nextInt(10);
            result = result + randomInt;
        }
        return result;
    }
    
}
