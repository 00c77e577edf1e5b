/*
 * Collects the text fields and files for a MultiPartRequest.
 */
package com.zm.telbefen.http.my;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

/**
 * Text fields and file parts of a multipart request.
 */
public class AjaxParams {

    /**
     * Insertion order is kept, so parts are written in the order they were put. Putting the same
     * key again replaces the value but keeps its first position.
     */
    final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, FilePart> fileParams = new LinkedHashMap<String, FilePart>();

    /**
     * A null key or value is silently ignored.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Fails right away on a null or missing file, so the request body is never built with an
     * unreadable part.
     */
    public void put(String key, File file, String contentType) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, new FilePart(file, contentType));
    }

    static class FilePart {
        final File file;
        final String contentType;

        FilePart(File file, String contentType) {
            this.file = file;
            // A null content type falls back to application/octet-stream.
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
        }
    }
}
