package com.quaviza.commonutil.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image type of a file from its first bytes ("jpg", "png", "gif", "bmp", "webp"); otherwise the
 * lower-case extension, or "" when there is none.
 */
public class FileType {

    public static String getFileType(String filePath) {
        if (filePath == null) {
            return "";
        }
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(filePath)) {
            n = in.read(head);
        } catch (IOException e) {
            // fall back to the extension
        }
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        int dot = filePath.lastIndexOf('.');
        return dot >= 0 && dot > filePath.lastIndexOf('/') ? filePath.substring(dot + 1).toLowerCase() : "";
    }
}
