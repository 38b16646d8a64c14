/*
 * Runs a timed word round: pressing the start button draws five positions from a shuffled list of
 * the numbers 0 to 959, reads the Name column at those rows of the cursor from TestAdapter, shows
 * the names in five text views and starts a 30-second countdown. Pressing again before the end
 * cancels the countdown and resets the display. When the countdown ends on its own, it shows a
 * message and plays a short alarm tone. The shuffled list and its read position currentA are
 * shared between onClick and refreshWords, so no position is drawn twice until all 960 have been
 * used. Banner and interstitial ads are requested at creation, and the interstitial is shown as
 * soon as it loads.
 */
package com.melnozo.seconds;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {

    private CountDownTimer countDownTimer;
    /**
     * Chooses the branch of onClick: false means the next click starts a round, and true means it
     * stops one; onFinish also sets it back to false.
     */
    private boolean timerHasStarted = false;
    private Button startB;
    public TextView text;
    /**
     * Countdown length in milliseconds; dividing it by 1000 gives the starting display value, 30.
     */
    private final long startTime = 30 * 1000;
    private final long interval = 1 * 1000;
    private InterstitialAd interstitial;
    /**
     * onCreate fills this with 0 to 959 and then shuffles it, so it holds 960 entries.
     */
    List<Integer> myArray = new ArrayList<Integer>(700);



    /**
     * Index in myArray of the next position to draw; it stays between 0 and 959 because
     * refreshWords resets it to 0 as soon as it reaches 960.
     */
    int currentA = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.background7);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                    bmp);
            // Repeat tiling fills the window with copies of the bitmap at its natural size instead
            // of stretching one copy.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            getWindow().setBackgroundDrawable(bitmapDrawable);


        for (int i = 0; i < 960; i ++){
            myArray.add(i);
        }

        Collections.shuffle(myArray);

        startB = (Button) this.findViewById(R.id.startYellow);
        startB.setOnClickListener(this);

        text = (TextView) this.findViewById(R.id.timer);

        // Created once and reused; each call to start begins again from the full 30 seconds.
        countDownTimer = new MyCountDownTimer(startTime, interval);

        text.setText(String.valueOf(startTime / 1000));

        //Create the interstitial.
        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        //Create ad request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Begin loading interstitial.
        interstitial.loadAd(adRequest);

        //Set the ad listener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the interstitial right after it loads; displayInterstitial checks isLoaded
                // again before showing it.
                displayInterstitial();
            }
        });

    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            text.setText("Time's up!");
            // Lets the next click start a new round directly; the button label is left unchanged
            // here.
            timerHasStarted = false;
            // Plays a tone at volume 50 on the alarm stream for 500 ms.
            final ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_ALARM, 50);
            tg.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 500);
            // Released once the half-second tone has played.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tg.release();
                }
            }, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29400 ms remaining shows as 29.
            text.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Starts a new pass over all 960 positions in a fresh order.
     */
    public void refreshWords(){
        Collections.shuffle(myArray);
        currentA = 0;
    }

    @Override
    public void onClick(View v) {
        final TextView wordOneText = (TextView) findViewById(R.id.word1);
        final TextView wordTwoText = (TextView) findViewById(R.id.word2);
        final TextView wordThreeText = (TextView) findViewById(R.id.word3);
        final TextView wordFourText = (TextView) findViewById(R.id.word4);
        final TextView wordFiveText = (TextView) findViewById(R.id.word5);
        final TextView startButton = (TextView) findViewById(R.id.startYellow);

        // Each draw reads myArray at currentA and then advances it; at 960 the list is reshuffled
        // and drawing continues from 0, so a round that begins at index 958 takes indexes 958 and
        // 959, and its last three positions come from the new order.
        if (!timerHasStarted) {
            // Take the next five shuffled row positions, reshuffling once all have been used
            int word1 = myArray.get(currentA);
            currentA ++;
            if (currentA >= 960)
            {
                refreshWords();
            }

            int word2 = myArray.get(currentA);
            currentA ++;
            if (currentA >= 960)
            {
                refreshWords();
            }

            int word3 = myArray.get(currentA);
            currentA ++;
            if (currentA >= 960)
            {
                refreshWords();
            }

            int word4 = myArray.get(currentA);
            currentA ++;
            if (currentA >= 960)
            {
                refreshWords();
            }

            int word5 = myArray.get(currentA);
            currentA ++;
            if (currentA >= 960)
            {
                refreshWords();
            }
            // A new TestAdapter is opened and closed within this click, and the drawn numbers are
            // used as row positions in the cursor it returns.
            TestAdapter mDbHelper = new TestAdapter(this);
            mDbHelper.createDatabase();
            mDbHelper.open();
            Cursor testdata = mDbHelper.getTestData();
            testdata.moveToPosition(word1);
            // GetColumnValue returns an empty string if reading Name fails, so that word view is
            // left blank.
            String nameText1 = Utility.GetColumnValue(testdata, "Name");
            testdata.moveToPosition(word2);
            String nameText2 = Utility.GetColumnValue(testdata, "Name");
            testdata.moveToPosition(word3);
            String nameText3 = Utility.GetColumnValue(testdata, "Name");
            testdata.moveToPosition(word4);
            String nameText4 = Utility.GetColumnValue(testdata, "Name");
            testdata.moveToPosition(word5);
            String nameText5 = Utility.GetColumnValue(testdata, "Name");

            wordOneText.setText(nameText1);
            wordTwoText.setText(nameText2);
            wordThreeText.setText(nameText3);
            wordFourText.setText(nameText4);
            wordFiveText.setText(nameText5);
            startButton.setText("STOP");
            // The cursor and database are closed before the timer starts; text already set on the
            // views is not affected.
            testdata.close();
            mDbHelper.close();
            countDownTimer.start();
            timerHasStarted = true;
        } else {
            // Stop branch: cancels the countdown and restores 30 and the question-mark
            // placeholders; currentA is not reset, so the next round continues through the same
            // shuffled order.
            text.setText(String.valueOf(startTime / 1000));
            countDownTimer.cancel();
            timerHasStarted = false;
            wordOneText.setText("?");
            wordTwoText.setText("?");
            wordThreeText.setText("?");
            wordFourText.setText("?");
            wordFiveText.setText("?");
            startButton.setText("START");
        }
    }

    public void LoadWords(View v) {
    }


}
