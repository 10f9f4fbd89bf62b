/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
 * server can't be had. The database is the JSON file (in the Firebase console's export shape)
 * named by the system property "firebase.database.file"; without one the database is empty.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Needs no initialized FirebaseApp in this stub, unlike Firebase, which throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
