/*
 * Checks the three screens behind MainActivity's bottom navigation against users written through
 * TestBackend and the Firebase database API. Each test resets the backend, seeds accounts or
 * records, builds the activity and selects a tab. It then lets the main looper run, so the
 * screen's database reads finish before its TextViews are read. The tests also cover a visit to
 * the profile screen with nobody signed in, and switching tabs faster than the reads answer.
 */
package com.dalrovik.iconquize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    /**
     * Builds a new activity on every call, so it is meant once per test; select alone switches
     * tabs on the existing activity.
     */
    private Fragment open(int item) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return select(item);
    }

    private Fragment select(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Idling runs the pending fragment transaction and the screen's database callbacks before
        // the container is read.
        TestBackend.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomNavigationMovesBetweenTheThreeScreens() {
        TestBackend.signUp("dee@example.com", 1L);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StartgameFragment);
        assertTrue(select(R.id.leaderboard) instanceof LeaderboardFragment);
        assertTrue(select(R.id.profile) instanceof ProfileFragment);
        assertTrue(select(R.id.home) instanceof StartgameFragment);
    }

    private static void addUser(String uid, String name, long points, String profileImage) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("points", points);
        user.put("profileImage", profileImage);
        FirebaseDatabase.getInstance().getReference("users").child(uid).setValue(user);
    }

    @Test
    public void leaderboardShowsTheTopThreeHighestFirst() {
        // Points of 5, 20, 12 and 30 make the expected order 30, 20, 12; the 5-point player falls
        // outside the top three.
        addUser("u1", "Ann", 5, "avatars/ann.png");
        addUser("u2", "Bob", 20, "avatars/bob.png");
        addUser("u3", "Cy", 12, "avatars/cy.png");
        // The fourth player has a null profileImage, so the leaderboard is also checked with a
        // player who has no picture path.
        addUser("u4", "Dee", 30, null);
        open(R.id.leaderboard);
        assertEquals("Dee", text(R.id.first_place_name_textview));
        assertEquals("30", text(R.id.first_place_score_textview));
        assertEquals("Bob", text(R.id.second_place_name_textview));
        assertEquals("Cy", text(R.id.third_place_name_textview));
        assertEquals("12", text(R.id.third_place_score_textview));
    }

    @Test
    public void screensLeftBeforeTheDatabaseAnswersAreSafe() {
        String uid = TestBackend.signUp("ida@example.com", 4L).getUid();
        // Gives the profile screen a picture path to act on as well as the record.
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("profileImage").setValue("avatars/ida.png");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int item : new int[]{R.id.leaderboard, R.id.profile, R.id.home}) {
            ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
            // executePendingTransactions makes each screen start and begin its reads. The looper
            // is not idled, so their answers arrive only after home is shown again.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        TestBackend.idle();
        // Reaching this line means the late answers for the leaderboard and profile screens did
        // not crash, and the start screen is still in the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StartgameFragment);
    }

    @Test
    public void profileShowsThePlayersRecordAndLogsOut() {
        TestBackend.signUp("fay@example.com", 7L);
        open(R.id.profile);
        assertEquals("fay@example.com", text(R.id.user_email));
        // signUp stored the part of the email before the at sign as the name.
        assertEquals("fay", text(R.id.name_textview));
        assertEquals("7", text(R.id.points_textview));

        // There is no idle before these checks, so signing out and starting Login happen within
        // the click itself.
        activity.findViewById(R.id.logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileWithoutARecordSaysSo() {
        // A null points value makes signUp skip the record, so the account exists without
        // users/<uid>.
        TestBackend.signUp("gus@example.com", null);
        open(R.id.profile);
        assertEquals("User data not found", text(R.id.user_email));
    }

    @Test
    public void profileWithNobodySignedInOpensLogin() {
        // Nobody is signed in because there is no signUp, so the profile screen sends the player
        // to Login and MainActivity finishes.
        open(R.id.profile);
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
