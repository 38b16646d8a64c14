/*
 * Helpers that show a short, centered toast and read a named string column from a cursor's current
 * row.
 */
package com.melnozo.seconds;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

public class Utility {

    // For Display Error and Message
    public static void ShowMessageBox(Context cont, String msg) {
        Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //For get Data from Columns
    public static String GetColumnValue(Cursor cur, String ColumnName) {
        // Starts as empty, so any exception during the lookup returns an empty string instead of
        // propagating to the caller.
        String StrValue = "";
        try {
            StrValue = cur.getString(cur.getColumnIndex(ColumnName));
        } catch (Exception e) {
        }
        return StrValue;
    }
}
