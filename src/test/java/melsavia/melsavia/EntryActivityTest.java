/*
 * Robolectric tests that drive EntryActivity through its register and login forms against a
 * ServerStandIn, which is started before each test with an empty tips list and stopped after it.
 * They cover the log files written on first start, the path from registering to logging in and a
 * later start, the local field checks, a login the server refuses, the snackbar shown with no
 * network, and the exit dialog. Checks wait through TestSupport.waitUntil because the requests run
 * on their own threads.
 */
package melsavia.melsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer("{\"tips\":[]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills every register field with fixed values; only the two password fields differ between
     * tests.
     */
    private static void fillRegisterForm(Activity activity, String password, String confirm) {
        type(activity, R.id.username, "tipster");
        type(activity, R.id.email, "tip@example.com");
        type(activity, R.id.phone, "0712345678");
        type(activity, R.id.password, password);
        type(activity, R.id.confirm, confirm);
    }

    /**
     * Reads the error TextView, which both the local field checks and ResponseHandler write.
     */
    private static String error(Activity activity) {
        return ((TextView) activity.findViewById(R.id.error)).getText().toString();
    }

    @Test
    public void firstStartEmptiesTheErrorLogAndShowsTheRegisterForm() throws Exception {
        Activity activity = TestSupport.launch();
        assertTrue(activity instanceof EntryActivity);
        assertNotNull(activity.findViewById(R.id.confirm));
        // The melsavia/Error.txt file exists with no content after the first start.
        assertEquals(0, new File(activity.getFilesDir(), "melsavia/Error.txt").length());
        // No logcat on this host: the fallback note is written instead.
        assertEquals("Error in runtime\n", new String(Files.readAllBytes(new File(activity.getFilesDir(), "odds/Error.txt").toPath())));
    }

    @Test
    public void registeringThenLoggingInOpensTheMainScreenAndLaterStartsGoStraightThere() throws Exception {
        final Activity activity = TestSupport.launch();
        fillRegisterForm(activity, "secret1", "secret1");
        activity.findViewById(R.id.button).performClick();
        // The login form's user field appearing means the register reply arrived and
        // ResponseHandler switched forms.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.user) != null);
        // ServerStandIn recorded the posted registration with the username from the form.
        assertEquals("tipster", server.users.get(0).getString("username"));

        type(activity, R.id.user, "tip@example.com");
        type(activity, R.id.password, "secret1");
        activity.findViewById(R.id.button).performClick();
        // Finishing means the login reply succeeded and ResponseHandler started MainActivity
        // before finishing the activity.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The default of 5 makes the check fail if user_status was never stored, so the stored
        // value must really be 0.
        assertEquals(0, activity.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).getInt("user_status", 5));

        // A second launch reads the same preferences, which are now marked as logged in, and goes
        // straight on to MainActivity.
        Activity again = TestSupport.launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldMistakesShowTheirMessagesAndSendNothing() throws Exception {
        Activity activity = TestSupport.launch();
        fillRegisterForm(activity, "abc", "abd");
        activity.findViewById(R.id.button).performClick();
        // Both failures from a three-letter password and a mismatched confirmation are reported
        // together, each on its own line after a leading line break.
        assertEquals("\nPassword too short\nPassword do not match", error(activity));

        // Switches to the login form.
        activity.findViewById(R.id.login).performClick();
        // A name with spaces around it is still refused as a username or email.
        type(activity, R.id.user, " abcd ");
        type(activity, R.id.password, "secret1");
        activity.findViewById(R.id.button).performClick();
        assertEquals("\nUsername/email invalid", error(activity));
        // No progress dialog was opened and no user was stored, which shows that nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // Stores an account first, so only the password is wrong.
        server.users.add(new JSONObject().put("username", "tipster").put("email", "tip@example.com").put("password", "secret1"));
        final Activity activity = TestSupport.launch();
        activity.findViewById(R.id.login).performClick();
        type(activity, R.id.user, "tipster");
        type(activity, R.id.password, "secret2");
        activity.findViewById(R.id.button).performClick();
        // Waits for the error text, which ResponseHandler fills from the reply's message when
        // success is not 1.
        TestSupport.waitUntil(() -> !error(activity).isEmpty());
        assertEquals("Wrong username, email or password", error(activity));
        // A refused login leaves the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withNoNetworkASnackbarSaysSo() throws Exception {
        // With no active network, Connectivity.isConnected returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        final Activity activity = TestSupport.launch();
        fillRegisterForm(activity, "secret1", "secret1");
        activity.findViewById(R.id.button).performClick();
        // texts puts a line break after each visible text, so the snackbar's message and its OK
        // action appear in that order.
        TestSupport.waitUntil(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("No internet connection\nOK\n"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksToExitAndYesFinishes() throws Exception {
        Activity activity = TestSupport.launch();
        // Back does not leave at once; it opens a confirmation dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to exit", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(activity::isFinishing);
    }
}
