/*
 * Carries one file's upload outcome: the server's errorCode and errorMessage plus the local
 * fileName.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import com.google.gson.Gson;

public class UploadResult {
    public int errorCode;
    public String errorMessage;
    public String fileName;
    public UploadResult(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }
    public UploadResult(int code, String message, String fileName) {
        this.errorCode = code;
        this.errorMessage = message;
        this.fileName = fileName;
    }
    @Override
    public String toString() {
        // Serializes all three fields with Gson, and LogUpload builds its failure message from
        // this output.
        return new Gson().toJson(this);
    }
}
