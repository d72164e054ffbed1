// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase), not the real
// library: one object kept as a file (see FirebaseStorage); its download URL is the file's Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;
    private final File file;

    StorageReference(String path, File file) {
        this.path = path;
        this.file = file;
    }

    /** Stores the bytes, replacing any earlier object at this path. */
    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        if (!file.delete()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(null);
    }
}
