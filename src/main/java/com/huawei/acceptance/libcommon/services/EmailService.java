/*
 * Builds an ACTION_SEND intent carrying the recipient, subject, body and the file as a content URI
 * from the app's FileProvider, and opens a chooser titled with the subject. When no app can take
 * it, only a log line is written.
 */
package com.huawei.acceptance.libcommon.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;

import java.io.File;

/**
 * Hands a mail with one attachment to the phone's mail app.
 */
public final class EmailService {
    private static final EmailService INSTANCE = new EmailService();

    private EmailService() {
    }

    public static EmailService getInstance() {
        return INSTANCE;
    }

    public void sendEmail(Context context, String filePath, String subject, String content, String receiver) {
        // The file must lie in a path this provider authority shares, or getUriForFile throws.
        Uri attachment = FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {receiver});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        // Lets the chosen app read the content URI; without it the attachment could not be opened
        // there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().log("error", "no mail app");
        }
    }
}
