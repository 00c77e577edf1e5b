package com.fm1031.app.util.upload;

/**
 * What an upload is for; its file name tells the server.
 */
public enum UploadType {
    INTERACT("interact"),
    AVATAR("avatar");

    private final String fileName;

    UploadType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
