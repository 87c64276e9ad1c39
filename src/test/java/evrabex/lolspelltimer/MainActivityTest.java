/*
 * Exercises MainActivity under Robolectric by clicking, long-clicking and touching its views, then
 * reading back texts, background drawables, stored settings, toasts and the vibrator. Each test
 * gets a fresh activity from open(). The helpers pick, settings and startClock chain the usual
 * user steps, and idle or seconds drain the paused main looper so that posted work and the
 * one-second ticks actually run. Time moves only when a test calls seconds, so every clock and
 * cooldown value asserted is the sum of seconds advanced since Start.
 */
package evrabex.lolspelltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the app, driven through the views as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four arrays are parallel: index i names one slot, its time label, the spell picked for
     * it and the icon that spell shows. Even indices are the D slots and odd ones the F slots,
     * which is how fastButtonsSetAllFiveSlots checks them.
     */
    static final int[] SLOTS = {R.id.btnTD, R.id.btnTF, R.id.btnJD, R.id.btnJF, R.id.btnMD,
            R.id.btnMF, R.id.btnAD, R.id.btnAF, R.id.btnSD, R.id.btnSF};
    static final int[] LABELS = {R.id.tvTDT, R.id.tvTFT, R.id.tvJDT, R.id.tvJFT, R.id.tvMDT,
            R.id.tvMFT, R.id.tvADT, R.id.tvAFT, R.id.tvSDT, R.id.tvSFT};
    static final int[] SPELLS = {R.id.ghost, R.id.clarity, R.id.mark, R.id.exhaust, R.id.heal,
            R.id.barrier, R.id.teleport, R.id.cleanse, R.id.flash, R.id.smite};
    static final int[] ICONS = {R.drawable.ghost, R.drawable.clarity, R.drawable.mark,
            R.drawable.exhaust, R.drawable.heal, R.drawable.barrier, R.drawable.teleport,
            R.drawable.cleanse, R.drawable.flash, R.drawable.smite};

    /**
     * Kept so that resetRebuildsTheScreen can fetch the activity the controller holds after the
     * screen is rebuilt.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void open() {
        // setup() drives the activity through create, start and resume, so views and dialogs exist
        // before any test touches them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Button button(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int icon(int id) {
        // Reads the resource id the slot's background drawable was built from, which tells the
        // plain icon apart from its _click variant.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    void idle() {
        // Runs only what is already due on the main looper, without moving the clock; dialog
        // results and toasts land here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void seconds(int n) {
        // Advances the paused looper clock by n seconds, firing each one-second tick scheduled in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** Long click on a slot, then a spell in the picker. */
    void pick(int slot, int spell) {
        button(slot).performLongClick();
        // The picker is found as the latest dialog shown, so this relies on the long click having
        // opened it.
        ShadowDialog.getLatestDialog().findViewById(spell).performClick();
        idle();
    }

    /** Opens Settings, sets the boxes named, then OK. */
    void settings(int... boxes) {
        button(R.id.btnSet).performClick();
        // toggle flips the box from whatever the saved settings put there when the dialog opened,
        // so the resulting value depends on the earlier state.
        for (int box : boxes) ((CheckBox) activity.sDialog.findViewById(box)).toggle();
        activity.sDialog.findViewById(R.id.ok).performClick();
        idle();
    }

    /** Start, and the first tick, after which the slots take clicks. */
    void startClock() {
        button(R.id.btnStart).performClick();
        // Slot clicks are ignored until the first tick; after this the match clock reads 1.
        seconds(1);
    }

    @Test
    public void mainScreenOpensWithItsButtonsAndDialogs() {
        for (int id : new int[] {R.id.btnStart, R.id.btnR, R.id.btnSet, R.id.fbtnD, R.id.fbtnF}) {
            assertTrue(button(id).isShown());
        }
        for (int i = 0; i < SLOTS.length; i++) {
            assertTrue(button(SLOTS[i]).isShown());
            assertEquals("00:00", text(LABELS[i]));
        }
        assertEquals("00:00", text(R.id.btnTime));
        button(R.id.btnJF).performLongClick();
        assertTrue(activity.Dialog.isShowing());
        assertFalse(activity.sDialog.isShowing() || activity.tDialog.isShowing());
    }

    @Test
    public void eachSlotKeepsTheSpellPickedForIt() {
        // Picking leaves the slot with no text and the spell's icon as its background, checked
        // below.
        for (int i = 0; i < SLOTS.length; i++) pick(SLOTS[i], SPELLS[i]);
        String[] kept = {activity.std, activity.stf, activity.sjd, activity.sjf, activity.smd,
                activity.smf, activity.sad, activity.saf, activity.ssd, activity.ssf};
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals(activity.getResources().getResourceEntryName(SPELLS[i]), kept[i]);
            assertEquals("", text(SLOTS[i]));
            assertEquals(ICONS[i], icon(SLOTS[i]));
        }
        startClock();
        Button top = button(R.id.btnTD);
        // A down event at time 0, with the looper then advanced a second before the up event,
        // makes the hold count as a long press.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        seconds(1);
        top.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(activity.Dialog.isShowing());
        assertEquals("", text(R.id.btnTD)); // holding to pick again starts no cooldown
    }

    @Test
    public void cancellingThePickerLeavesTheSlot() {
        button(R.id.btnMD).performLongClick();
        // Backing out cancels the picker, so the slot keeps its label text and its stored spell
        // stays empty.
        activity.Dialog.onBackPressed();
        idle();
        assertEquals("Dialog canceled", ShadowToast.getTextOfLatestToast());
        assertEquals("Mid D", text(R.id.btnMD));
        assertEquals("", activity.smd);
    }

    @Test
    public void fastButtonsSetAllFiveSlots() {
        button(R.id.fbtnD).performClick();
        // The D fast button fills every D slot, the even indices, and the F button every F slot,
        // the odd ones.
        activity.Dialog.findViewById(R.id.heal).performClick();
        idle();
        button(R.id.fbtnF).performClick();
        activity.Dialog.findViewById(R.id.flash).performClick();
        idle();
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals(i % 2 == 0 ? R.drawable.heal : R.drawable.flash, icon(SLOTS[i]));
            assertEquals("", text(SLOTS[i]));
        }
        assertEquals("flash", activity.ssf);
    }

    @Test
    public void startRunsTheMatchClock() {
        button(R.id.btnStart).performClick();
        assertFalse(button(R.id.btnStart).isEnabled());
        // Once the clock runs, the fast buttons are disabled along with Start.
        assertFalse(button(R.id.fbtnD).isEnabled() || button(R.id.fbtnF).isEnabled());
        assertEquals("타이머가 시작되었습니다", ShadowToast.getTextOfLatestToast());
        seconds(1);
        assertEquals("00:01", text(R.id.btnTime));
        // 1 + 61 = 62 seconds, shown as 01:02.
        seconds(61);
        assertEquals("01:02", text(R.id.btnTime));
    }

    @Test
    public void clickStartsACooldownWithTheLaneCut() {
        pick(R.id.btnTD, R.id.exhaust);
        pick(R.id.btnJD, R.id.flash);
        button(R.id.btnTD).performClick();
        assertEquals("", text(R.id.btnTD)); // slots take no click before the clock's first tick
        settings(R.id.t);
        startClock();
        // The clock now reads 2, so each label shows the clock plus the cooldown: 2 + 178 = 180 is
        // 03:00, and 2 + 300 = 302 is 05:02.
        seconds(1);
        button(R.id.btnTD).performClick();
        button(R.id.btnJD).performClick();
        assertEquals("178", text(R.id.btnTD)); // 210 * 17 / 20, rounded down
        assertEquals(R.drawable.exhaust_click, icon(R.id.btnTD));
        assertEquals("03:00", text(R.id.tvTDT));
        assertEquals("300", text(R.id.btnJD));
        assertEquals(R.drawable.flash_click, icon(R.id.btnJD));
        assertEquals("05:02", text(R.id.tvJDT));
    }

    @Test
    public void cooldownTicksDownAndVibratesAtTheEnd() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        pick(R.id.btnSF, R.id.smite);
        startClock();
        assertFalse(shadowOf(vibrator).isVibrating());
        // Haptic is switched on after the clock started, so the setting is read when the cooldown
        // ends rather than at Start.
        settings(R.id.haptic);
        button(R.id.btnSF).performClick();
        assertEquals("75", text(R.id.btnSF));
        seconds(1);
        assertEquals("74", text(R.id.btnSF));
        // 74 more seconds bring the count to 0, which is still shown; the next tick clears it,
        // restores the icon and vibrates for one second.
        seconds(74);
        assertEquals("0", text(R.id.btnSF));
        assertFalse(shadowOf(vibrator).isVibrating());
        seconds(1);
        assertEquals("", text(R.id.btnSF));
        assertEquals(R.drawable.smite, icon(R.id.btnSF));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void longClickCancelsARunningCooldown() {
        pick(R.id.btnAF, R.id.heal);
        startClock();
        button(R.id.btnAF).performClick();
        // A long click on a slot with a running cooldown clears it instead of opening the picker.
        button(R.id.btnAF).performLongClick();
        assertEquals("00:00", text(R.id.tvAFT));
        assertEquals("", text(R.id.btnAF));
        assertEquals(R.drawable.heal, icon(R.id.btnAF));
        assertFalse(activity.Dialog.isShowing());
        seconds(1);
        // After the cancel, a plain click starts a fresh 240-second cooldown.
        button(R.id.btnAF).performClick();
        assertEquals("240", text(R.id.btnAF));
    }

    @Test
    public void timeDialogShiftsTheClock() {
        startClock();
        // The clock reads 1 + 29 = 30 before the dialog opens.
        seconds(29);
        button(R.id.btnTime).performClick();
        TimeDialog dialog = activity.tDialog;
        assertTrue(dialog.isShowing());
        String labels = "";
        for (int id : new int[] {R.id.plus, R.id.minus, R.id.minus, R.id.minus, R.id.plus}) {
            dialog.findViewById(id).performClick();
            labels += ((TextView) dialog.findViewById(R.id.tv)).getText() + " ";
        }
        assertEquals("+1 +0 -1 -2 -1 ", labels);
        // OK applies the net -1, so 30 becomes 29, and one more tick shows 00:30.
        dialog.findViewById(R.id.ok).performClick();
        idle();
        seconds(1);
        assertEquals("00:30", text(R.id.btnTime));

        button(R.id.btnTime).performClick();
        // The offset starts again at +0 each time the dialog opens; the +1 chosen next is dropped
        // by Cancel, so the clock just ticks on to 31.
        assertEquals("+0", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        dialog.findViewById(R.id.plus).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        seconds(1);
        assertEquals("00:31", text(R.id.btnTime));
    }

    @Test
    public void timeDialogNeverTakesTheClockBelowZero() {
        startClock();
        seconds(4);
        button(R.id.btnTime).performClick();
        // Clock 5 with an offset of -9 would go negative; it stops at 0, so one tick later it
        // reads 00:01.
        for (int i = 0; i < 9; i++) activity.tDialog.findViewById(R.id.minus).performClick();
        activity.tDialog.findViewById(R.id.ok).performClick();
        idle();
        seconds(1);
        assertEquals("00:01", text(R.id.btnTime));
    }

    @Test
    public void settingsAreSavedAndShown() {
        button(R.id.btnSet).performClick();
        SettingDialog dialog = activity.sDialog;
        assertFalse(((CheckBox) dialog.findViewById(R.id.haptic)).isChecked());
        // Defaults on first open: haptic off, keep-screen-on on.
        assertTrue(((CheckBox) dialog.findViewById(R.id.always)).isChecked());
        for (int box : new int[] {R.id.haptic, R.id.always, R.id.auto}) {
            ((CheckBox) dialog.findViewById(box)).toggle();
        }
        dialog.findViewById(R.id.ok).performClick();
        idle();
        // Turning the auto box on only shows a toast; it is still saved as off, as the reopened
        // dialog below shows.
        assertEquals("개발 중입니다... 조금만 기다려주세요", ShadowToast.getTextOfLatestToast());
        // Settings are stored as the strings "true" and "false", not as booleans.
        assertEquals("true", activity.toggle.getString("htoggle", null));
        assertEquals("false", activity.toggle.getString("atoggle", null));
        // Keep-screen-on turned off clears FLAG_KEEP_SCREEN_ON on the window; turning it back on
        // sets the flag again.
        assertEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings(R.id.always);
        assertEquals("true", activity.toggle.getString("atoggle", null));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        button(R.id.btnSet).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.haptic)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.auto)).isChecked());
    }

    @Test
    public void onlyStoredTrueChecksASettingsBox() {
        // Only the exact lowercase string "true" checks a box; "TRUE" or any other value leaves it
        // unchecked.
        activity.toggle.edit().putString("htoggle", "TRUE").putString("atoggle", "yes").commit();
        button(R.id.btnSet).performClick();
        assertFalse(((CheckBox) activity.sDialog.findViewById(R.id.haptic)).isChecked());
        assertFalse(((CheckBox) activity.sDialog.findViewById(R.id.always)).isChecked());
    }

    @Test
    public void linkOpensTheInfoSite() {
        button(R.id.btnSet).performClick();
        activity.sDialog.findViewById(R.id.link).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.op.gg", started.getDataString());
    }

    @Test
    public void resetRebuildsTheScreen() {
        pick(R.id.btnTD, R.id.flash);
        startClock();
        // Reset recreates the activity, so the controller then holds a new instance, while the old
        // one is kept to check that its ticks have stopped.
        button(R.id.btnR).performClick();
        assertEquals("reset successfully", ShadowToast.getTextOfLatestToast());
        idle();
        MainActivity old = activity;
        activity = controller.get();
        assertNotSame(old, activity);
        seconds(2);
        // The old clock stays at the 1 it reached before reset, even though 2 more seconds pass.
        assertEquals(1, old.mainTime); // the old screen's ticks are gone
        assertEquals("00:00", text(R.id.btnTime));
        assertEquals("Top D", text(R.id.btnTD));
        assertEquals("", activity.std);
        assertTrue(button(R.id.btnStart).isEnabled());
    }
}
