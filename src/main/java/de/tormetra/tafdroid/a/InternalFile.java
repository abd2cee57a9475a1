/*
 * Reads and writes UTF-8 text files in the app's private internal storage for one Context, handing
 * the opened streams to TextFiles for conversion. A missing file on read is logged and yields
 * null, other I/O errors reach the caller, and both methods close their stream in a finally block.
 */
package de.tormetra.tafdroid.a;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InternalFile {

    private Context context;
    
    public InternalFile(Context context) {
        this.context = context;
    }
    
    public String readText(String filename) throws IOException {
        String data = null;
        FileInputStream fis = null;

        try {
            fis = context.openFileInput(filename);

            data = TextFiles.readStream(fis);
        } catch (final FileNotFoundException fnfe) {
            // Only a missing file is caught here, and the method then returns null, so callers
            // must treat null as no such file.
            Log.v("InternalFile", "File does not exist: " + filename);
        } finally {
            // Close to unlock and close file.
            if (fis != null) {
                // readStream already closes the stream through its Scanner; this close also covers
                // a failure before the Scanner exists.
                fis.close();
            }
        }

        return data;
    }

    public void writeText(String filename, String data) throws IOException {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE truncates an existing file, so writeText replaces its whole content.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);

            TextFiles.writeStream(fos, data);
       } finally {
            // Close to unlock and close file.
            if (fos != null) {
                fos.close();
            }
        }

    }
}
