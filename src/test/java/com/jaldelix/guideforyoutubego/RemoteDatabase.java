/*
 * Saves the JSON as host + ".json" in the folder and sets the firebase.stub.dir system property,
 * which stays set for later tests in the same JVM.
 */
package com.jaldelix.guideforyoutubego;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes a test's own database file and points the Firebase stand-in at its folder. */
public final class RemoteDatabase {
    public static void write(File folder, String host, String json) throws IOException {
        Files.write(new File(folder, host + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.stub.dir", folder.getPath());
    }
}
