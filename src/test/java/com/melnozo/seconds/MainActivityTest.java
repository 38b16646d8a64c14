/*
 * Robolectric tests drive MainActivity through its START/STOP button and the paused main looper.
 * They check the launch screen, the one-time interstitial, the words drawn for each round, the
 * wrap of the shuffled position list, and the 30-second countdown. Each round's shown words are
 * checked against the database rows, read in rowid order, through the activity's myArray positions
 * and currentA index.
 */
package com.melnozo.seconds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the five word slots, in the order in which a round fills them from consecutive
     * positions.
     */
    private static final int[] WORDS = {R.id.word1, R.id.word2, R.id.word3, R.id.word4, R.id.word5};
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so views and listeners exist
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap() {
        activity.findViewById(R.id.startYellow).performClick();
    }

    /**
     * This advances the paused main looper's clock and runs every posted task that falls due in
     * that span, such as timer ticks.
     */
    private void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A second read-only connection reads all names in rowid order, so the value at index k of
     * myArray maps to names.get(k).
     */
    private List<String> names() {
        TestAdapter adapter = new TestAdapter(activity);
        adapter.open();
        Cursor cursor = adapter.getTestData();
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        adapter.close();
        return names;
    }

    private void assertWords(List<String> names, List<Integer> positions) {
        for (int i = 0; i < 5; i++) {
            // positions.get(i) is a row index, and slot i must show that row's name.
            assertEquals(names.get(positions.get(i)), text(WORDS[i]));
        }
    }

    @Test
    public void launchShowsTimerStartAndEmptySlotsOnTheTiledBackground() {
        assertEquals("30", text(R.id.timer));
        assertEquals("START", text(R.id.startYellow));
        for (int id : WORDS) {
            assertEquals("?", text(id));
        }
        BitmapDrawable background = (BitmapDrawable) activity.getWindow().getDecorView().getBackground();
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, background.getTileModeY());
        assertEquals(R.drawable.background7, shadowOf(background.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void interstitialIsShownOnceWhenLoaded() {
        // The stub InterstitialAd posts its load callback to the main looper, so idling delivers
        // onAdLoaded. Each show() writes one log line under "InterstitialAd", so a count of one
        // means it was shown exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void roundShowsFiveDistinctWordsAndTheNextRoundDrawsTheNextPositions() {
        // Comparing CloseGuard error counts before and after the tap shows that starting a round
        // leaves no newly reported unclosed resource.
        int open = ShadowCloseGuard.getErrors().size();
        tap();
        assertEquals(open, ShadowCloseGuard.getErrors().size());
        List<String> names = names();
        // The position list spans all 960 rows, which deckReshufflesAfterItsLastPosition relies
        // on.
        assertEquals(960, names.size());
        assertWords(names, activity.myArray);
        HashSet<String> shown = new HashSet<>();
        for (int id : WORDS) {
            shown.add(text(id));
        }
        assertEquals(5, shown.size());
        assertEquals("STOP", text(R.id.startYellow));

        // The first tap stops the round and the second starts the next one. That round reads the
        // next five positions, 5 to 9.
        tap();
        tap();
        assertWords(names, activity.myArray.subList(5, 10));
    }

    @Test
    public void deckReshufflesAfterItsLastPosition() {
        // Starting at 957 leaves only positions 957, 958 and 959. The round then wraps to
        // positions 0 and 1, and currentA ends at 2.
        activity.currentA = 957;
        // These positions are copied before the tap, since the list may be reshuffled during it.
        List<Integer> positions = new ArrayList<>(activity.myArray.subList(957, 960));
        tap();
        positions.addAll(activity.myArray.subList(0, 2));
        assertWords(names(), positions);
        assertEquals(2, activity.currentA);
    }

    @Test
    public void countdownTicksEachSecondAndEndsWithTheAlarm() {
        // After 1 second the timer reads 29. After 29 more seconds it reaches zero and shows the
        // end text with exactly one tone.
        tap();
        idle(1);
        assertEquals("29", text(R.id.timer));
        idle(29);
        assertEquals("Time's up!", text(R.id.timer));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(93, ShadowToneGenerator.getPlayedTones().get(0).type());

        // After time is up, one tap starts a new round straight away, without going through STOP
        // first.
        tap();
        assertEquals("STOP", text(R.id.startYellow));
        idle(1);
        assertEquals("29", text(R.id.timer));
    }

    @Test
    public void stopClearsTheRoundAndTheCountdown() {
        tap();
        idle(1);
        // Stopping after one tick must cancel the pending ticks, so idling the full 30 seconds
        // leaves the timer reset at 30.
        tap();
        idle(30);
        assertEquals("30", text(R.id.timer));
        for (int id : WORDS) {
            assertEquals("?", text(id));
        }
        assertEquals("START", text(R.id.startYellow));
    }
}
