/*
 * Makes a directory with any missing parents, and copies an input stream into a file through a
 * 4096-byte buffer, closing both streams and printing any IOException instead of throwing it.
 */
package me.galrevan.gangs.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
  public static void makeDir(File dir) {
    dir.mkdirs();
  }

  /**
   * Writes the whole stream into the file and closes the stream.
   */
  public static void copy(InputStream in, File file) {
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
      } finally {
        out.close();
        in.close();
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
