/*
 * Drives MainActivity under Robolectric through name entry, scoring, the end-of-round dialog,
 * restart, offline toasts, interstitial pacing, the banner and immersive mode, checking each by
 * view visibility, text and enabled state. Time moves only through idle, so work posted to the
 * main looper, such as the interstitial's load and close, runs only when a test idles. Each test's
 * asserts depend on that order. The tests share the controller field, which lets a test fetch the
 * activity the controller holds after a restart.
 */
package com.selrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by each start call. Tests that restart the activity read it again to reach the new
     * instance, because their local reference still points at the old one.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup() takes the activity through create, start, resume and visible, so views and start-up
     * work are in place before any assert.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * An explicit intent with no extras. The key-extra test passes its own intent instead.
     */
    private MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Runs the main looper on by the given time: fades, ad callbacks, the toast's timer. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads only the view's own flag, so a view inside a hidden parent still counts as shown.
     */
    private static boolean shows(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Fills the two name fields without clicking. An empty string leaves a field blank for the
     * validation tests.
     */
    private static void names(MainActivity activity, String first, String second) {
        ((EditText) activity.findViewById(R.id.edtxt_1)).setText(first);
        ((EditText) activity.findViewById(R.id.edtxt_2)).setText(second);
    }

    /**
     * The tests that count actions toward the interstitial treat this play click as the first one.
     */
    private static MainActivity play(MainActivity activity) {
        names(activity, "Ana", "Luis");
        click(activity, R.id.btn_play);
        return activity;
    }

    /**
     * Clearing the active network info makes the connectivity service report no network, which the
     * activity is expected to treat as offline.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void startShowsTheNameEntryFullScreen() {
        MainActivity activity = start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // These views make up the name-entry screen. The next loop lists the game views that must
        // stay hidden until play.
        for (int id : new int[] {R.id.linear_ingresenames, R.id.btn_et_1, R.id.btn_et_2, R.id.btn_play}) {
            assertTrue(shows(activity, id));
        }
        for (int id : new int[] {R.id.car_pregunta, R.id.btn_1, R.id.btn_2, R.id.layout_puntos}) {
            assertFalse(shows(activity, id));
        }
        // The challenge shown must match one of the string resources p1 to p157, looked up by name
        // because their ids are generated.
        String reto = text(activity, R.id.txtreto);
        boolean known = false;
        for (int i = 1; i <= 157; i++) {
            known |= reto.equals(activity.getString(activity.getResources()
                    .getIdentifier("p" + i, "string", activity.getPackageName())));
        }
        assertTrue(known);
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void playWithBothNamesShowsTheGame() {
        MainActivity activity = play(start());
        assertFalse(shows(activity, R.id.linear_ingresenames));
        assertFalse(shows(activity, R.id.btn_play));
        for (int id : new int[] {R.id.car_pregunta, R.id.btn_1, R.id.btn_2, R.id.layout_puntos}) {
            assertTrue(shows(activity, id));
        }
        assertEquals("Ana", text(activity, R.id.txt_nombre1));
        assertEquals("Luis", text(activity, R.id.txt_nombre2));
        assertEquals("0", text(activity, R.id.txt_puntos_1));
        assertEquals("0", text(activity, R.id.txt_puntos_2));
    }

    @Test
    public void anAnswerScoresItsPlayerAndMovesOnAfterTheFade() {
        MainActivity activity = play(start());
        String first = text(activity, R.id.txtreto);
        // The click is expected to lock both buttons until the fade ends, so a second answer
        // cannot land mid-transition. One second of idling lets the fade finish.
        click(activity, R.id.btn_1);
        assertFalse(activity.findViewById(R.id.btn_1).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_2).isEnabled());
        idle(1000);
        assertTrue(activity.findViewById(R.id.btn_1).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_2).isEnabled());
        assertEquals("1", text(activity, R.id.txt_puntos_1));
        assertEquals("0", text(activity, R.id.txt_puntos_2));
        String second = text(activity, R.id.txtreto);
        assertNotEquals(first, second);

        // btn_2 scores the second player, so the totals become 1 and 1.
        click(activity, R.id.btn_2);
        idle(1000);
        assertEquals("1", text(activity, R.id.txt_puntos_1));
        assertEquals("1", text(activity, R.id.txt_puntos_2));
        assertNotEquals(second, text(activity, R.id.txtreto));
    }

    @Test
    public void theLastChallengeOpensTheScoreDialogAndItsRestartStartsANewRound() {
        MainActivity activity = play(start());
        // Each pass answers one challenge, using btn_1 on even i and btn_2 on odd i. Over i = 0 to
        // 156 that is 79 even and 78 odd passes, the expected dialog totals. The dialog must not
        // appear before the final answer.
        for (int i = 0; i < 157; i++) {
            assertNull(ShadowDialog.getLatestDialog());
            click(activity, i % 2 == 0 ? R.id.btn_1 : R.id.btn_2);
            idle(1000);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("79", ((TextView) dialog.findViewById(R.id.txt_puntos_1)).getText().toString());
        assertEquals("78", ((TextView) dialog.findViewById(R.id.txt_puntos_2)).getText().toString());
        // The dialog is expected to ignore back and outside touches, leaving restart as the only
        // way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.btn_restar).performClick();
        // A zero-length idle runs what the restart click posted without moving the clock.
        idle(0);
        MainActivity next = controller.get();
        assertNotSame(activity, next);
        assertTrue(shows(next, R.id.linear_ingresenames));
        assertEquals("0", text(next, R.id.txt_puntos_1));
        assertEquals("0", text(next, R.id.txt_puntos_2));
    }

    @Test
    public void backOnlineRestartsTheRound() {
        MainActivity activity = play(start());
        click(activity, R.id.btn_1);
        idle(1000);
        // Online, back is expected to restart the round like the dialog's button does, giving a
        // new instance with blank scores.
        activity.onBackPressed();
        idle(0);
        MainActivity next = controller.get();
        assertNotSame(activity, next);
        assertTrue(shows(next, R.id.linear_ingresenames));
        assertEquals("0", text(next, R.id.txt_puntos_1));
    }
    @Test
    public void offlineAnAnswerAndBackShowTheToastAndChangeNothing() {
        MainActivity activity = play(start());
        String reto = text(activity, R.id.txtreto);
        // Going offline after play means the game is already showing, so the answer is then
        // expected only to show a toast.
        offline();
        click(activity, R.id.btn_1);
        assertEquals(1, ShadowToast.shownToastCount());
        // Two seconds pass before back, so its toast falls outside the window in which a repeat
        // toast is held back, as the last test checks.
        idle(2000);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        idle(1000);
        // Nothing restarted, nothing scored and the challenge stayed the same.
        assertSame(activity, controller.get());
        assertTrue(activity.findViewById(R.id.btn_1).isEnabled());
        assertEquals("0", text(activity, R.id.txt_puntos_1));
        assertEquals(reto, text(activity, R.id.txtreto));
    }

    @Test
    public void theThirdOnlineActionWaitsForTheInterstitialToClose() {
        // Play and then this first btn_1 click are the first and second counted actions, so the
        // next btn_1 click is the third.
        MainActivity activity = play(start());
        click(activity, R.id.btn_1);
        idle(1000);
        String reto = text(activity, R.id.txtreto);
        // The third action is expected to show the interstitial and wait. The buttons stay enabled
        // and the challenge is unchanged until the posted close runs during the next idle, after
        // which the answer scores and the fade moves on.
        click(activity, R.id.btn_1);
        assertTrue(activity.findViewById(R.id.btn_1).isEnabled());
        assertEquals(reto, text(activity, R.id.txtreto));
        idle(1000);
        assertEquals("2", text(activity, R.id.txt_puntos_1));
        assertNotEquals(reto, text(activity, R.id.txtreto));
        // After that interstitial closed, the activity is expected to hold one again.
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void theThirdOnlineActionWithNoInterstitialRunsAtOnceAndTheCountStartsAgain() {
        MainActivity activity = play(start());
        click(activity, R.id.btn_1);
        idle(1000);
        // With no ad to show, the third action must not wait. The buttons lock at once as for a
        // normal answer, and the counter is back at 0.
        activity.interstitialAd = null;
        click(activity, R.id.btn_2);
        assertFalse(activity.findViewById(R.id.btn_1).isEnabled());
        assertEquals(0, activity.adCounter);
    }

    @Test
    public void theBannerCardAndLabelShowOnceLoaded() {
        MainActivity activity = start();
        // The banner's load report is posted to the main looper. The test expects it to have
        // arrived by the end of setup, revealing both views.
        assertTrue(shows(activity, R.id.card_anuncio));
        assertTrue(shows(activity, R.id.etiqueta_ad));
    }

    @Test
    public void theImmersiveFlagsComeBackOnFocusAndWhenTheBarsShow() {
        MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first makes each check prove that the activity put them back: once on
        // regaining focus, and once when the decor reports a visibility of 0.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(5383, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(5383, decor.getSystemUiVisibility());
    }

    @Test
    public void theKeyExtraSetsTheCountTowardTheInterstitial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With the count starting at 2, the play click is the third action, so the game is
        // expected to wait for the interstitial. idle(0) runs its posted close, and the name entry
        // then hides.
        MainActivity activity = play(start(intent.putExtra("key", 2)));
        assertTrue(shows(activity, R.id.linear_ingresenames));
        idle(0);
        assertFalse(shows(activity, R.id.linear_ingresenames));
    }

    @Test
    public void playWithAnEmptyNameShakesOnlyTheCardOfTheFirstEmptyName() {
        MainActivity activity = start();
        // With both names empty, only the first card is expected to shake. After the shake's
        // second has passed, filling the first name moves the shake to the second card, and the
        // game stays hidden.
        names(activity, "", "");
        click(activity, R.id.btn_play);
        assertNotNull(activity.findViewById(R.id.btn_et_1).getAnimation());
        assertNull(activity.findViewById(R.id.btn_et_2).getAnimation());
        idle(1000);
        names(activity, "Ana", "");
        click(activity, R.id.btn_play);
        assertNull(activity.findViewById(R.id.btn_et_1).getAnimation());
        assertNotNull(activity.findViewById(R.id.btn_et_2).getAnimation());
        assertTrue(shows(activity, R.id.linear_ingresenames));
        assertFalse(shows(activity, R.id.car_pregunta));
    }

    @Test
    public void offlineASecondActionWithin2sShowsNoSecondToast() {
        MainActivity activity = start();
        offline();
        play(activity);
        assertEquals(1, ShadowToast.shownToastCount());
        play(activity);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shows(activity, R.id.linear_ingresenames));
        idle(2000);
        play(activity);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
