/*
 * Reads the installed APK as a zip, finds the first entry whose path starts with
 * META-INF/md5config, joins its lines and, if the trimmed text is not blank, sends it through
 * NewTaskRequest to the caller's callback. The zip is read on the calling thread. On a read
 * failure or a missing entry no request is made and the callback is never called.
 */
package com.du91.mobilegameforum.store.data;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.SubjectParser;
import com.du91.mobilegameforum.home.request.NewTaskRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads the promoted app named by the md5config entry packed in the APK: the entry's text is sent
 * to the new-task request, whose answer reaches the callback.
 */
public final class LocalDataLoader {
    private static final LocalDataLoader instance = new LocalDataLoader();

    public static LocalDataLoader getInstance() {
        return instance;
    }

    public void load(Context context, ResponseCallback<SubjectParser> callback) {
        StringBuilder content = new StringBuilder();
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed APK, so entries packed into META-INF travel
            // with the build.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("META-INF/md5config")) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so line breaks inside the entry are
                        // dropped.
                        content.append(line);
                    }
                    reader.close();
                    // Only the first matching entry is read.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (content.toString().trim().length() > 0) {
            NewTaskRequest.create(context, content.toString().trim()).execute(callback);
        }
    }
}
