package com.lanrenix.learntables.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.Question;
import com.lanrenix.learntables.model.TableRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Holds game state in static fields shared by every screen. Instances serve only as the TTS init
 * listener and as a receiver whose onReceive does nothing.
 */
public class TableGame extends BroadcastReceiver implements OnInitListener{


    public static int correctCount = 0;
    public static int practiceTable;
    public static int timeoutSeconds = 75;
    public static Date startTime;
    public static List<Question> questions = new ArrayList<>();
    public static int questionIndex = 1;
    public static Screen currentScreen;
    public static Screen previousScreen;
    public static int currentTable;

    public static boolean overlayPending;
    private static TextToSpeech tts;

    public static int baseTime = 0;
    public static int score = 0;
    public static String tableMode;
    public static boolean randomTables;
    public static long totalTime = 0;
    public static long lastTick = 0;
    public static long remainingAtLastAnswer = 0;
    public static long timeLimitMillis = 0;
    public static boolean musicEnabled = true;
    public static boolean muted = false;
    public static String currentScreenName = "Home";
    public static boolean paused = false;
    private static AudioManager audioManager;
    /**
     * Default start table when none is saved.
     */
    private static final int MIN_TABLE = 2;

    /**
     * Return the elapsed seconds since the start time. The start time is
     * reset once the timeout is exceeded.
     */
    public static long elapsedSeconds() {
        Date now = new Date();
        // The first call starts the clock and returns 0.
        if(TableGame.startTime==null) {
            TableGame.startTime = now;
        }
        long dur = (now.getTime()  - startTime.getTime()) / 1000;
        // Past the timeout the full duration is still returned, but the clock restarts. For
        // example, with 75 s, a call at 80 s returns 80 and the next call counts from 0.
        if(dur > TableGame.timeoutSeconds){

            TableGame.startTime = now;
        }
        return dur;

    }

    /**
     * Return a description of the settings that are loaded.
     *
     * @param context
     */
    public static String describeTables(Context context){
        String desc = "";
        TableRange tables = loadSettings(context);
        if(tables.getFirstTable() == tables.getLastTable()){
            desc = "Table: " + tables.getFirstTable() + " (" + tables.getLevel() + ")";
        }else{
            desc = "Tables: " + tables.getFirstTable() + " to " + tables.getLastTable() + " (" + tables.getLevel() + ")";
        }
        return desc;
    }

    /**
     * Returns a random integer less than the high range value and greater than
     * or equal to the low range value.
     *
     * @param max
     * @param min
     */
    public static int randomInt(int max, int min) {
        // max must exceed min, or nextInt throws. For example, randomInt(5, 2) returns 2, 3 or 4.
        Random rand = new Random();
        return rand.nextInt(max-min) + min;
    }

    /**
     * Adds a new question into the global list of questions for a quiz.
     *
     * @param index
     * @param multiplicand
     * @param multiplier
     */
    public static void addQuestion(int index, int multiplicand, int multiplier){
        Question question = new Question(index, multiplicand, multiplier);
        questions.add(question);
    }

    /***
     * Save game settings in the application preferences
     *
     * @param context
     * @param start- Number of the first table
     * @param end- Number of the last table
     * @param level Complexity level (Easy, Medium, Difficult)
     * @param maxMuliplier- Maximum multiplier to consider for quiz generation as upper range.
     */
    public static void savePreferences(Context context, int start, int end, String level, int maxMuliplier) {

        // Keys must match those read in loadSettings. commit writes synchronously before
        // returning.
        SharedPreferences prefs =  context.getSharedPreferences("LearnTablePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("TableStart", start);
        edit.putInt("TableEnd", end);
        edit.putString("TableDifficultyLevel", level);
        edit.putInt("MaxMultiplier", maxMuliplier);
        edit.commit();
    }

    /**
     * Play a sound file.
     *
     * @param context
     * @param name
     */
    public static void playSound(Context context, String name) {
        MediaPlayer mp = new MediaPlayer();
        try {
        	// When muted, playback is skipped entirely. Any failure, such as a missing asset, is
        	// printed and ignored.
        	if(!TableGame.muted){
        		 if (mp.isPlaying()) {
        			 mp.stop();
        			 mp.release();
        			 mp = new MediaPlayer();
        		 }else{
	                AssetFileDescriptor afd = context.getAssets().openFd(name);
	                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	                mp.prepare();
	                // The player is released once the sound has played.
	                mp.setOnCompletionListener(MediaPlayer::release);
	                mp.start();
	                afd.close();
        		 }
        	} else {
        		mp.release();
        	}
        } catch (Exception ex) {
            mp.release();
            ex.printStackTrace();
        }

    }
    /**
     * Updates the volume icon in the menu action
     *
     * @param context
     */
    public static void updateVolumeMenu(Menu menu, Context context) {
    	MenuItem volMenu = menu.findItem(R.id.action_volume);
    	// Stores the audio manager that toggleMute later uses, so this must run before toggleMute.
    	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	
    	// At zero stream volume the muted icon shows regardless of the muted flag.
    	if(vol > 0){
    		if(muted){
	    		volMenu.setTitle(R.string.action_mute_on);
	    		volMenu.setIcon(R.drawable.ic_action_volume_muted);
    		}else{
    			volMenu.setTitle(R.string.action_mute_Off);
    			volMenu.setIcon(R.drawable.ic_action_volume_on);
    		}
    	}else{
    		volMenu.setTitle(R.string.action_mute_on);
    		volMenu.setIcon(R.drawable.ic_action_volume_muted);
    	}
    	
    }
    
    /**
     * Toggles the volume icon in the menu action from mute to audio and viceversa
     *
     * @param context
     */
    public static void toggleMute(MenuItem item, Context context){
    	// The item's current title decides the direction, so it must hold one of the two mute
    	// strings.
    	if(item.getTitle().equals(context.getResources().getString(R.string.action_mute_on))){
    		
    		muted = false;
    		// Unmuting also clears the music stream mute. Muting below only sets the flag that
    		// playSound checks.
    		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    		item.setTitle(R.string.action_mute_Off);
    		item.setIcon(R.drawable.ic_action_volume_on);
    		
    	}else{
    		
    		muted = true;
    		item.setTitle(R.string.action_mute_on);
    		item.setIcon(R.drawable.ic_action_volume_muted);
    		
    	}
    	
    }

    /**
     * Generate a random number between 1 and 10.
     */
    public static int randomOneToTen() {
        Random rand = new Random();
        // nextInt(10) gives 0 to 9, so the result is 1 to 10 inclusive.
        return rand.nextInt(10) + 1;
    }

	/***
     * Initialize Text to Speech functionality
     *
     * @param context
     */
    public static void initTts(Context context) {
        // The engine is created once. Later calls keep the first instance.
        if (tts == null) {
            tts = new TextToSpeech(context, new TableGame());
        }
    }

    /***
     * Generate a random number from 1 and maxMultiplier that will be used
     * to create random multipliers for the equations.
     *
     * @param context
     */
    public static int randomMultiplier(Context context) {

        // Settings are reread on every call. The maximum is one past the largest multiplier, so a
        // maximum of 11 gives 1 to 10. It must be at least 2 for nextInt.
        TableRange range = loadSettings(context);
        Random rand = new Random();

        return rand.nextInt(range.getMaxMultiplier()-1) + 1;
    }

    /***
     * Retrieve global settings for the game
     *
     * @param context
     */
    public static TableRange loadSettings(Context context) {
        SharedPreferences sharedPreferences =  context.getSharedPreferences("LearnTablePreferences", Context.MODE_PRIVATE);
        // Defaults when nothing is saved: tables 2 to 5, Medium, multipliers 1 to 10.
        int start = sharedPreferences.getInt("TableStart",MIN_TABLE);
        int end = sharedPreferences.getInt("TableEnd",5);
        int maxMultiplier =  sharedPreferences.getInt("MaxMultiplier",11);
        String level = sharedPreferences.getString("TableDifficultyLevel","Medium");
        return new TableRange(start, end, level, maxMultiplier);
    }

    /***
     * Set the time limit in milliseconds from the base time and the
     * difficulty level.
     *
     * @param context
     */
    public static void setTimeLimit(Context context) {
        // load the game settings
        TableRange tableRange = loadSettings(context);

        // Uses baseTime from generateQuestions, so call this after it. For example, baseTime 30
        // gives 180000 ms on Easy, 120000 on Medium and 60000 otherwise.
        if (tableRange.getLevel().equalsIgnoreCase("Easy")) {
            // easy level is 6 X fixed time
            TableGame.timeLimitMillis = (baseTime * 1000) * 6;
        } else if (tableRange.getLevel().equalsIgnoreCase("Medium")) {
            // medium level is 4 X fixed time
            TableGame.timeLimitMillis = (baseTime * 1000) * 4;
        } else {
            // any other level is 2 X fixed time
            TableGame.timeLimitMillis = (baseTime * 1000) * 2;
        }
    }

    /**
     * Generate questions for the selected times table
     *
     * @param context
     */
    public static void generateQuestions(Context context) {
        TableRange tableRange = loadSettings(context);
        // The local questionIndex below shadows this field, which stays at 1 after generation.
        TableGame.questions.clear();
        TableGame.questionIndex = 1;
        TableGame.totalTime = 0;
        TableGame.score = 0;

        // End must not be below start, since a count of 0 would divide by zero below. Above 30
        // tables, baseTime keeps its previous value.
        int tables = (tableRange.getLastTable() - tableRange.getFirstTable()) + 1;
        // number of questions depends on how many tables are selected
        if (tables <= 3) {
            TableGame.baseTime = tables * 10;
        } else if (tables <= 5) {
            TableGame.baseTime = 30;
        } else if (tables <= 10) {
            TableGame.baseTime = 50;
        } else if (tables <= 15) {
            TableGame.baseTime = 60;
        } else if (tables <= 20) {
            TableGame.baseTime = 75;
        } else if (tables <= 25) {
            TableGame.baseTime = 90;
        } else if (tables <= 30) {
            TableGame.baseTime = 100;
        }

        // Questions are split evenly per table, with the remainder going to the first tables. For
        // example, 4 tables give baseTime 30, 7 each and extra 2, so the first two tables get 8.
        int multipliers = TableGame.baseTime / tables;
        int extra = TableGame.baseTime - (tables * multipliers);

        int tracker = 0;
        int questionIndex = 1;
        // One pass over the tables normally reaches the bound, since the extras are added on top
        // of it.
        while (questionIndex <= TableGame.baseTime - extra) {
            int firstTable = tableRange.getFirstTable();
            for (int i = firstTable; i <= tableRange.getLastTable(); i++) {
                ArrayList<Integer> muls = new ArrayList<>();
                for (int j = 1; j <= multipliers; j++) {
                    int m = 0;
                    if (j == 1) {
                        muls.clear();
                        // add extra if any to the first value
                        if (extra - tracker > 0) {
                            m = randomMultiplier(context);
                            // Each table's multipliers are distinct and drawn from 1 to count-1,
                            // so a table's share must not exceed that range or these retry loops
                            // never end.
                            while (muls.contains(m)) {
                                m = randomMultiplier(context);
                            }
                            addQuestion(questionIndex, i, m);
                            muls.add(m);
                            tracker++;
                            questionIndex++;
                        }
                    }
                    m = randomMultiplier(context);
                    while (muls.contains(m)) {
                        m = randomMultiplier(context);
                    }

                    addQuestion(questionIndex, i, m);
                    muls.add(m);

                    questionIndex++;
                }
            }

        }
        // Shuffling mixes the tables so questions are not grouped in table order.
        Collections.shuffle(TableGame.questions);
    }

    /**
     * Called when text to speech is initialized.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            // set US English as language for tts
            int result = tts.setLanguage(Locale.US);

            // Missing or unsupported US English is only logged. The engine stays in use.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Implementation needed for broadcast receiver but at the moment
     * not used
     */
    @Override
    public void onReceive(Context arg0, Intent arg1) {

    }

}
