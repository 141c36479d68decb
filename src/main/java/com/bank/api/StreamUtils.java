/*
 * Copies an input stream to an output stream in 1024-byte chunks, then flushes and closes both.
 * Callers must not use either stream afterwards.
 */
package com.bank.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int len = in.read(buffer);
                // A read of -1 ends the copy, and a return of 0 also stops it.
                if (len <= 0) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        } finally {
            // the input stream is closed even when flushing or closing the output fails
            try {
                if (out != null) {
                    try {
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }
}
