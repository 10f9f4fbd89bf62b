/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): never raised here. */
package com.google.firebase.database;

/**
 * Has no members, unlike Firebase's, which gives a code, a message and toException.
 */
public class DatabaseError {
}
