/*
 * Reads and writes single Java-serialized objects in the app's private internal files. Both
 * methods swallow every failure. Loading returns null for a missing, corrupt or incompatible file,
 * and saving gives no sign when nothing was written.
 */
package com.prirozo.hanzi;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStorage {
    public static Object loadObject(Context context, String filename) {
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        // res stays null unless readObject completes, so callers cannot tell a stored null from a
        // failed load.
        Object res = null;
        try {
            in = context.openFileInput(filename);
            objIn = new ObjectInputStream(in);
            res = objIn.readObject();
        } catch (Throwable e) {
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    public static void saveObject(Context context, String filename, Object obj) {
        FileOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each save overwrites the
            // previously stored object.
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(out);
            // The whole object graph must be Serializable; otherwise writeObject throws and the
            // Throwable catch hides it.
            objOut.writeObject(obj);
        } catch (Throwable e) {
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
