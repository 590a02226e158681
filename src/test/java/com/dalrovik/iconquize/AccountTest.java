/*
 * Drives Login and Register through their real layouts under Robolectric by typing into fields and
 * clicking buttons. It then checks the toasts, the signed-in user, the stored record and which
 * activity starts next. Each test begins with TestBackend.reset. After each click that reaches
 * Firebase, the test calls TestBackend.idle so the completion callbacks run before the asserts.
 */
package com.dalrovik.iconquize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    /**
     * Sets the EditText's text directly, as a user's typing would end up, without sending key
     * events.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Checks both halves of the hand-off: the next started activity is the expected class, and the
     * current one is finishing.
     */
    private static void assertOpened(Activity activity, Class<? extends Activity> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerCreatesTheAccountAndItsRecord() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.email, "ann@example.com");
        type(register, R.id.password, "secret1");
        // This first click has no name, so the checks stop at the name toast and no account is
        // created yet.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(register, R.id.name, "Ann");
        register.findViewById(R.id.btn_register).performClick();
        // Lets account creation and its completion callback finish before the current user is
        // read.
        TestBackend.idle();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DataSnapshot record = TestBackend.read("users/" + user.getUid());
        assertEquals("Ann", record.child("name").getValue(String.class));
        assertEquals("ann@example.com", record.child("email").getValue(String.class));
        // points is written as the integer 0 and read back as a Long.
        assertEquals(Long.valueOf(0), record.child("points").getValue(Long.class));
        assertOpened(register, MainActivity.class);
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPasswordThenSignsIn() {
        TestBackend.signUp("bob@example.com", 5L);
        // signUp leaves the new account signed in. Signing out makes Login show its form instead
        // of moving straight on.
        FirebaseAuth.getInstance().signOut();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, "bob@example.com");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.idle();
        // Login puts the exception's message into the toast unchanged, so this is the message
        // carried by the failed sign-in.
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(login, R.id.password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.idle();
        assertEquals("bob@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertOpened(login, MainActivity.class);
    }

    @Test
    public void aSignedInPlayerGoesStraightToTheMainScreen() {
        // There is no signOut here, so Login finishes at once and hands on to MainActivity.
        TestBackend.signUp("cy@example.com", 0L);
        assertOpened(Robolectric.buildActivity(Login.class).setup().get(), MainActivity.class);
    }
}
