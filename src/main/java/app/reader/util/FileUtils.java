/*
 * Static helpers that check whether a path exists and hash a file's bytes, with computeHexDigest
 * turning computeDigest's bytes into lowercase hex.
 */
package app.reader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * Check whether a file exists.
     * @param path String.
     * @return Boolean.
     */
    public static Boolean fileExists(String path) {
        // A null or empty path returns false without touching the file system.
        if (path != null && path.length() > 0) {
            return (new File(path)).exists();
        } else {
            return false;
        }
    }

    public static byte[] computeDigest(String path) throws Exception {
        InputStream stream = new FileInputStream(path);
        try {
            byte[] bytes = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("");
            int bytesRead = 0;
            // Reads 1024-byte chunks and feeds only the bytes actually read; the loop ends when
            // read returns -1, and finally closes the stream even if hashing throws.
            do {
                bytesRead = stream.read(bytes);
                if (bytesRead > 0) {
                    digest.update(bytes, 0, bytesRead);
                }
            } while (bytesRead != -1);
            return digest.digest();
        } finally {
            stream.close();
        }
    }

    public static String computeHexDigest(String path) throws Exception {
        byte[] bytes = computeDigest(path);
        String hexValue = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits and dropping the first keeps two, so byte 0x0A
            // becomes "10a" and then "0a", which keeps leading zeros.
            hexValue += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hexValue;
    }
}
