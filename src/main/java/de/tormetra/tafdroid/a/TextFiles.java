/*
 * Converts between strings and UTF-8 encoded files or file streams. Reading goes line by line
 * through a Scanner and rejoins the lines with the platform line separator, while writing passes
 * the whole string through a buffered UTF-8 writer. Both stream methods close the stream they are
 * given, so callers cannot reuse it afterwards.
 */
package de.tormetra.tafdroid.a;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

public class TextFiles {
    
    public static String readText(File file) throws FileNotFoundException, UnsupportedEncodingException {
        return readStream(new FileInputStream(file));
    }

    public static String readStream(FileInputStream fis) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        String ls = System.getProperty("line.separator");
        Scanner scanner = new Scanner(new InputStreamReader(fis, "UTF8"));

        try {
            while (scanner.hasNextLine()) {
                // Every line, the last included, gets a separator appended: a file holding "a\nb"
                // without a trailing newline reads as "a" + ls + "b" + ls, and an empty file gives
                // "".
                stringBuilder.append(scanner.nextLine() + ls);
            }
        } finally {
            scanner.close();
        }

        return stringBuilder.toString();
    }

    public static void writeText(File file, String data) throws IOException {
        writeStream(new FileOutputStream(file), data);
    }

    public static void writeStream(FileOutputStream stream, String data) throws IOException {
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF8"));
            writer.write(data);
        } finally {
            if (writer != null) {
                // Closing the writer flushes its buffer and closes the passed stream; without it
                // buffered text would not reach the file.
                writer.close();
            }
        }
    }
}
