/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the JSON
 * file that FirebaseDatabase names, read when a listener is added.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final String[] path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * Appends the string as one key, whereas Firebase's client splits a path holding / into
     * segments.
     */
    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    /** Delivers each child of this node in key order through onChildAdded, on the main thread. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        // TreeMap orders keys as strings, so 10 comes before 2. Firebase puts integer-like keys
        // first, in numeric order.
        Map<String, JsonElement> children = new TreeMap<>();
        JsonElement node = read();
        for (String key : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        if (node != null && node.isJsonObject()) {
            children.putAll(node.getAsJsonObject().asMap());
        }
        String previousKey = null;
        for (final Map.Entry<String, JsonElement> child : children.entrySet()) {
            final String previousChildName = previousKey;
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    listener.onChildAdded(new DataSnapshot(child.getValue()), previousChildName);
                }
            }, listener, SystemClock.uptimeMillis());
            previousKey = child.getKey();
        }
        return listener;
    }

    /** Drops the deliveries still pending for the listener. */
    public void removeEventListener(ChildEventListener listener) {
        mainHandler.removeCallbacksAndMessages(listener);
    }

    private static JsonElement read() {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }
}
