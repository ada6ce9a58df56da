/*
 * Holds the server host, which comes from the "paas.server" system property when set, and its
 * ports. It also stores any object with Java serialization. Save overwrites the file, and both
 * methods print and swallow exceptions, so Read returns null for a missing or unreadable file.
 */
package cn.jalletec.paas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Config {
    public static String ADDRESS_SERVER = System.getProperty("paas.server", "10.10.11.49");
    public static int UDP_PORT_SERVER = 13765;
    public static int HTTP_PORT_SERVER = 13232;

    public static <T> void SaveDownFileInfo(File f, T obj) {
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(obj);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T ReadDownFileInfo(File f) {
        ObjectInputStream in;
        T one = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            one = (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one;
    }
}
