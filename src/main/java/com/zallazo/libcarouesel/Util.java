package com.zallazo.libcarouesel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Util {
    public static Context g_context;
    public static Class gDrawablesClass;

    /**
     * Reads a static int field by name through reflection and returns -1 on any failure, such as a
     * missing field.
     */
    public static int getResId(String resName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resName);
            // The argument is ignored for a static field.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads the GLSL shader code from a raw resource, and return the shader code as a string. We use
     * the shader code the same way we would use shader code held in a java string, the only difference
     * is that we read the sting from a file instead of hard coding it.
     * <p>
     *     If reading fails with an IOException, this function returns null.
     * </p>
     *
     * @param resource_name name of a field in R.raw, Ex. "unlit_vs"
     * @return The loaded shader code from file as a string. If there was a read error, this function will
     * return null.
     */
    public static String readGLSLFileFromRawResource( String resource_name) {
        // g_context must be set first. An unknown name yields id -1, which openRawResource rejects
        // by throwing rather than this method returning null.
        final Context context = g_context;
        // We need to use the context.getResources to open an input stream at
        // location resourceId, read the shader code and return it as a string.
        final InputStream inputStream = context.getResources().openRawResource(
                getResId( resource_name, R.raw.class ));

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;

        StringBuilder body = new StringBuilder();

        try
        {
            while ((nextLine = bufferedReader.readLine()) != null)
            {
                body.append(nextLine);
                // readLine strips line endings; restoring them keeps GLSL preprocessor lines such
                // as #version on their own lines.
                body.append('\n');
            }
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                bufferedReader.close();
            }
            catch (IOException ignored)
            {
            }
        }

        return body.toString();
    }

    /**
     * Decodes a drawable resource and passes its pixels to the native side
     */
    public static void readTextureFromRawResource( String resource_name ) {
        // g_context and gDrawablesClass must both be set first. decodeResource returns null for an
        // undecodable resource, and the next line then throws.
        Bitmap bitmap = BitmapFactory.decodeResource(g_context.getResources(),
                getResId( resource_name, gDrawablesClass ));
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        ((Buffer) byteBuffer).position(0);

        // copyPixelsToBuffer leaves the position at the end, so it is reset above before reading.
        // data holds getByteCount bytes: a 64x64 ARGB_8888 bitmap gives 16384.
        byte[] data = new byte[byteBuffer.remaining()];
        byteBuffer.get(data);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        NativeInterface. BitmapData(bitmap.getWidth(), bitmap.getHeight(), data);

    }
}
