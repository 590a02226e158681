/*
 * Stand-in for Firebase Authentication, which no registry here serves: a plain sign-in service that
 * keeps its accounts in memory. A new account gets a fresh uid and is signed in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Accounts by email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Fails with a plain Exception, unlike Firebase, which gives FirebaseAuthInvalidUserException
     * or FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this email."));
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /**
     * Takes any password, unlike Firebase, which rejects passwords shorter than six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, password);
        accounts.put(email, currentUser);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
