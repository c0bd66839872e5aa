/* Stand-in for Firebase's ValueEventListener: told each value of the path that it listens to. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}
