/* Stand-in for Firebase's DatabaseReference: one path of the in-memory FirebaseDatabase. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private DataSnapshot snapshot = new DataSnapshot(null);

    DatabaseReference() {
    }

    /** Like the real database, hands the listener the current value at once, then each change. */
    public synchronized ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        listener.onDataChange(snapshot);
        return listener;
    }

    public synchronized void setValue(Object value) {
        snapshot = new DataSnapshot(value);
        for (ValueEventListener listener : listeners) {
            listener.onDataChange(snapshot);
        }
    }
}
