/*
 * Static helpers that write and read whole files in the app's private internal storage through the
 * Context, as raw bytes or as text in the platform default charset. The text methods pass through
 * to the byte methods, which catch any exception from the file calls and report it only as false
 * from a save or null from a load.
 */
package de.tormetra.tafdroid.a;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStorage {
    
    public static boolean saveText(Context context, String filename, String text){
        // getBytes() uses the platform default charset, the same one new String(data) in loadText
        // decodes with; a null text throws here, outside any try.
        return saveBytes(context, filename, text.getBytes());
    }

    public static boolean saveBytes(Context context, String filename, byte[] data) {
        boolean success = false;
        try {
            // MODE_PRIVATE replaces an existing file of the same name instead of appending to it.
            FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            success = true;
        } catch (Exception e) {
            // nop
        }
        return success;
    }
    
    public static String loadText(Context context, String filename){
        String content = null;
        
        byte[] data = loadBytes(context, filename);
        
        if (data != null) {
            content = new String(data);
            System.gc();
        }
        
        return content;
    }
    
    public static byte[] loadBytes(Context context, String filename){
        byte[] data = null;
        
        try {
            FileInputStream inputStream = context.openFileInput(filename);
            // The buffer is sized from available() and filled by one read(); an empty file gives a
            // zero-length array, not null.
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (Exception e) {
            data = null;
        }
        
        return data;
    }
}
