/* Stand-in for Firebase's DatabaseReference: one read of the value at its url, answered on the main thread. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String url;

    DatabaseReference(FirebaseDatabase database, String url) {
        this.database = database;
        this.url = url;
    }

    /**
     * Reads once on a new thread, unlike Firebase, whose listener gets every later change until
     * removed; no update ever follows.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            if (!database.isOnline()) {
                main.post(() -> listener.onCancelled(new DatabaseError("The database is offline")));
                return;
            }
            try (InputStream in = new URL(url).openStream()) {
                Object value = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
                main.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage()))));
            }
        }).start();
        return listener;
    }
}
