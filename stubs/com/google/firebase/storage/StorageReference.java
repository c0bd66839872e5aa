/* Stand-in for Firebase Storage's StorageReference, which is not served here: the app only declares a field of it. */
package com.google.firebase.storage;

public class StorageReference {
}
