/*
 * Static helpers the tests share: reset before each test, signUp to create accounts and records,
 * read to fetch a snapshot, and idle to run the main looper. read idles before returning its
 * snapshot. signUp relies on the current user being set as soon as createUserWithEmailAndPassword
 * returns.
 */
package com.dalrovik.iconquize;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/** The stand-ins' state around a test, and the main looper that delivers their answers. */
final class TestBackend {

    /** A fresh database holding only the question bank, and no accounts. */
    static void reset() throws ReflectiveOperationException {
        for (Class<?> standIn : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            // Both classes keep their shared object in a static field named instance. Setting that
            // field to null by reflection drops the accounts and data the previous test left
            // there.
            java.lang.reflect.Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Creates a signed-in account, with the record users/uid when points is not null. */
    static FirebaseUser signUp(String email, Long points) {
        // The password is always secret1, which AccountTest uses to sign back in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (points != null) {
            Map<String, Object> record = new HashMap<>();
            // The name is the part of the email before the at sign. An email without one makes
            // indexOf return -1, and substring then throws.
            record.put("name", email.substring(0, email.indexOf('@')));
            record.put("email", email);
            record.put("points", points);
            FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).setValue(record);
        }
        return user;
    }

    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand the snapshot out. It stays null if
        // the read is cancelled or not answered by the time idle ends.
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    static void idle() {
        // idle runs the tasks already due on the main looper without advancing its clock, so tasks
        // posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
