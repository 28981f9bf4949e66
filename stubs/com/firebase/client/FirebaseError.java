// Stand-in for the Firebase client's error: a database file that is missing or can't be read.
package com.firebase.client;

/**
 * Holds only a message; the client's error also carries a code.
 */
public class FirebaseError {
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
