/*
 * Robolectric tests for two Utility helpers: the message toast's text, gravity and duration, and
 * reading a named column from a MatrixCursor.
 */
package com.melnozo.seconds;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void showMessageBoxShowsAShortToastAtTheCentre() {
        Utility.ShowMessageBox(RuntimeEnvironment.getApplication(), "Hello");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void getColumnValueReadsTheNamedColumnOrGivesEmpty() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"Name"});
        cursor.addRow(new Object[] {"Lion"});
        // Before moveToFirst the cursor sits before its first row, and the helper must return an
        // empty string here rather than fail.
        assertEquals("", Utility.GetColumnValue(cursor, "Name"));
        cursor.moveToFirst();
        assertEquals("Lion", Utility.GetColumnValue(cursor, "Name"));
        // A column name the cursor does not have also gives an empty string.
        assertEquals("", Utility.GetColumnValue(cursor, "Colour"));
    }
}
