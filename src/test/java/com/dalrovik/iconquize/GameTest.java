/*
 * Runs whole game rounds inside MainActivity: tapping start, answering by button clicks, reaching
 * the end screen, and leaving a round part-way. Looper time is advanced by hand with idleFor, so
 * work posted with a delay runs when the test chooses. In setUp, Picasso's shared instance is
 * replaced with one that answers every https request with a small bitmap, so image loads complete
 * here. seedOneQuestion narrows the question bank to a single entry, so the right answer of every
 * question is known.
 */
package com.dalrovik.iconquize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private MainActivity activity;

    /** The storage URLs can't be reached here, so Picasso gets its own picture for each. */
    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // Picasso keeps its instance in a private static field named singleton, and
        // setSingletonInstance throws once one is set. Clearing the field by reflection lets each
        // test install its own instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Sets up Picasso's content provider, as happens at app start, before the builder is given
        // the application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .addRequestHandler(new RequestHandler() {
                    @Override
                    public boolean canHandleRequest(Request data) {
                        // Only https URIs are taken over here; any other scheme goes to Picasso's
                        // other handlers.
                        return "https".equals(data.uri.getScheme());
                    }

                    @Override
                    public Result load(Request request, int networkPolicy) {
                        // Every request gets a new blank 8 by 8 bitmap, reported as loaded from
                        // the network.
                        return new Result(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
                    }
                }).build());
        // setup runs create, start and resume, so MainActivity puts StartgameFragment into the
        // container. The idle that follows lets any database reads it began complete.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Casts whatever the container now holds, so this fails with ClassCastException if the round
     * did not open.
     */
    private HomeFragment tapStart() {
        activity.findViewById(R.id.startButton).performClick();
        TestBackend.idle();
        return (HomeFragment) shown();
    }

    /** One question, q1, so that every draw of a round takes it; its first option is right. */
    private static void seedOneQuestion() {
        Map<String, Object> question = new HashMap<>();
        question.put("imagePath", "icons/a.png");
        question.put("firstOption", "A");
        question.put("secondOption", "B");
        question.put("thirdOption", "C");
        question.put("fourthOption", "D");
        question.put("correct", "A");
        Map<String, Object> questions = new HashMap<>();
        questions.put("q1", question);
        FirebaseDatabase.getInstance().getReference("questions").setValue(questions);
    }

    @Test
    public void startButtonOpensARoundFromTheQuestionBank() {
        // An ad shows on about one tap in three; either way the round opens.
        for (int tap = 0; tap < 6; tap++) {
            assertTrue(tapStart() instanceof HomeFragment);
            activity.getSupportFragmentManager().popBackStackImmediate();
            TestBackend.idle();
        }
        tapStart();
        // After the last tap the loading bar is gone and the first option has text, so a question
        // was drawn and shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(((TextView) activity.findViewById(R.id.first_option_btn)).getText().toString().isEmpty());
    }

    @Test
    public void aRoundAnsweredByTapsEndsWithTheCountOfCorrectAnswers() {
        seedOneQuestion();
        tapStart();
        // With q1 as the only question, three of these five taps are right (the first, third and
        // fifth), which gives the "3" checked below.
        int[] taps = {R.id.first_option_btn, R.id.second_option_btn, R.id.first_option_btn, R.id.fourth_option_btn, R.id.first_option_btn};
        for (int button : taps) {
            // Each button must be enabled again once the next question is up; a disabled one would
            // ignore performClick.
            assertTrue(activity.findViewById(button).isEnabled());
            activity.findViewById(button).performClick();
            // One second of looper time lets the step posted after an answer move on to the next
            // question or to the end screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(shown() instanceof EndgameFragment);
        assertEquals("3", ((TextView) activity.findViewById(R.id.correctAnswers)).getText().toString());

        // Back from the end screen starts a new round.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestBackend.idle();
        assertTrue(shown() instanceof HomeFragment);
        // imgCount back at 0 means the round starts over rather than carrying on.
        assertEquals(0, ((HomeFragment) shown()).imgCount);
    }

    @Test
    public void leavingARoundStopsItsPendingQuestions() {
        seedOneQuestion();
        tapStart();
        for (int question = 0; question < 5; question++) {
            activity.findViewById(R.id.first_option_btn).performClick();
            // The last answer is followed by only 100 ms, so whatever that answer scheduled is
            // still pending when the tab changes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(question < 4 ? 1000 : 100));
        }
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.leaderboard);
        // A further second lets those pending steps fire after the round's fragment has left, and
        // the leaderboard must still be the screen shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown() instanceof LeaderboardFragment);
    }

    @Test
    public void anUnansweredQuestionTimesOutOnceItsPictureHasLoaded() throws InterruptedException {
        seedOneQuestion();
        HomeFragment home = tapStart();
        // Picasso answers from its own thread: give it real time as well as looper time.
        for (int wait = 0; wait < 200 && home.imageView.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull(home.imageView.getDrawable());
        // Five seconds after the picture is in, the first question is still open. One more second
        // moves imgCount to 1 with no correct answer counted, so the timeout falls between five
        // and six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, home.imgCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.imgCount);
        assertEquals(0, home.correctAnswerCount);
    }

    @Test
    public void theEndScreenAddsTheCountToThePlayersPointsAndPlaysAgain() {
        // The account starts with 10 points, so 3 correct answers should show and store 13.
        FirebaseUser user = TestBackend.signUp("hal@example.com", 10L);
        Fragment end = new EndgameFragment();
        Bundle args = new Bundle();
        args.putInt("correct_answers", 3);
        end.setArguments(args);
        // Put into the container directly, with the argument the end screen reads, so the test
        // needs no round.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, end).commit();
        TestBackend.idle();
        assertEquals("3", ((TextView) activity.findViewById(R.id.correctAnswers)).getText().toString());
        assertEquals("13", ((TextView) activity.findViewById(R.id.total_score)).getText().toString());
        // Read back from the database to show that the sum was stored as well as displayed.
        assertEquals(Long.valueOf(13), TestBackend.read("users/" + user.getUid() + "/points").getValue(Long.class));

        activity.findViewById(R.id.play_again_btn).performClick();
        TestBackend.idle();
        assertTrue(shown() instanceof HomeFragment);
    }
}
