// Stand-in for Firebase Installations' FirebaseInstallationsException.
package com.google.firebase.installations;

/**
 * No getStatus, unlike Firebase.
 */
public class FirebaseInstallationsException extends Exception {
}
