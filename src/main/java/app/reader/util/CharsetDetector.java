/*
 * Guesses a text file's encoding, first from a byte order mark and otherwise by passing the whole
 * file through the Mozilla chardet detector. detectEncoding reads the first three bytes. A UTF-16
 * or UTF-8 mark settles the answer; without one, detectWith scans the file in 1024-byte blocks.
 * The detector's callback writes into the charset and detected fields, which keep their values
 * between calls on the same instance.
 */
package app.reader.util;

import android.text.TextUtils;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CharsetDetector {

    public boolean detected = false;
    public String charset = null;

    public CharsetDetector() {
    }

    public String detectEncoding(File file) {
        BufferedInputStream input = null;
        int bom = 0;
        byte[] bytes = new byte[3];
        String encoding = "";
        try {
            input = new BufferedInputStream(new FileInputStream(file));
            input.mark(0);
            int read = input.read(bytes, 0, bytes.length);
            // An empty file returns an empty string before the detector runs.
            if (read == -1) {
                return "";
            }
            // UTF-16 marks are matched on the first two bytes, the UTF-8 mark needs all three;
            // e.g. EF BB BF gives UTF-8.
            if (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE) {
                encoding = "UTF-16LE";
                bom = 1;
            } else if (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) {
                encoding = "UTF-16BE";
                bom = 1;
            } else if (bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {
                encoding = "UTF-8";
                bom = 1;
            } else {
                encoding = "";
            }
            // Without a mark, the detector's result becomes the answer; if the detector throws,
            // the trace is printed and the encoding stays empty.
            if (bom == 0) {
                try {
                    String detected = detectWith(file, new nsDetector());
                    if (TextUtils.isEmpty(detected) || ! detected.equals("")) {
                        encoding = detected;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            input.reset();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException e) {
            }
        }
        return encoding;
    }

    /**
     * Opens its own stream on the file, separate from the one held in detectEncoding.
     */
    public final String detectWith(File file, nsDetector detector) throws IOException {
        detector.Init(new nsICharsetDetectionObserver() {
            @Override
            public void Notify(String encoding) {
                charset = encoding;
                detected = true;
            }
        });
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
        byte[] buf = new byte[1024];
        int length;
        boolean done = false;
        boolean ascii = true;
        // done is true only when every block read is ASCII; the detector finishing just ends the loop
        while ((length = stream.read(buf, 0, buf.length)) != -1) {
            // Once a non-ASCII block appears, ascii stays false for the rest of the file and only
            // from then on are blocks fed to DoIt.
            ascii = ascii && detector.isAscii(buf, length);
            done = ascii;
            if (!ascii && detector.DoIt(buf, length, false)) {
                break;
            }
        }
        stream.close();
        // DataEnd tells the detector that input is over, letting it report a final guess through
        // Notify.
        detector.DataEnd();
        if (done) {
            charset = "ASCII";
            detected = true;
        }
        // With no reported result, the probable charsets are joined with commas, e.g. candidates X
        // and Y give "X,Y"; none gives an empty string.
        if (! detected) {
            String[] charsets = detector.getProbableCharsets();
            for (int i = 0; i < charsets.length; i++) {
                if (i == 0) {
                    charset = charsets[i];
                } else {
                    charset = charset + "," + charsets[i];
                }
            }
            if (charsets.length > 0) {
                return charset;
            }
            return "";
        }
        return charset;
    }
}
