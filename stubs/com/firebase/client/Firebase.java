// Stand-in for the Firebase realtime database client and its server: no server can be had here.
// The database behind a URL is the JSON file <host>.json in the folder that the system property
// "firebase.stub.dir" names (by default stubs/firebase). Nothing writes to it, so each listener
// gets one snapshot, unless it is removed before then.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Firebase {
    /** Listeners still waiting for their snapshot, by database and path. */
    private static final Map<String, List<ValueEventListener>> WAITING = new HashMap<>();
    private final String host;
    private final String path;

    public Firebase(String url) {
        this(URI.create(url).getHost(), URI.create(url).getPath());
    }

    private Firebase(String host, String path) {
        this.host = host;
        this.path = path;
    }

    /**
     * Does nothing here; the real client needs it called before any reference is made.
     */
    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        return new Firebase(host, path + "/" + pathString);
    }

    /**
     * At the root this never gives null, unlike the client, which returns null there.
     */
    public Firebase getParent() {
        return new Firebase(host, path.substring(0, path.lastIndexOf('/')));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        waiting().remove(listener);
    }

    private List<ValueEventListener> waiting() {
        if (!WAITING.containsKey(host + path)) {
            WAITING.put(host + path, new ArrayList<ValueEventListener>());
        }
        return WAITING.get(host + path);
    }

    /** Reports the node's snapshot on the main thread, after this call has returned. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        waiting().add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!waiting().remove(listener)) {
                    return;
                }
                Object node;
                try {
                    File file = new File(System.getProperty("firebase.stub.dir", "stubs/firebase"), host + ".json");
                    node = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new FirebaseError(e.toString()));
                    return;
                }
                DataSnapshot snapshot = new DataSnapshot(node);
                for (String key : path.split("/")) {
                    if (!key.isEmpty()) {
                        snapshot = snapshot.child(key);
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
