/*
 * Runs the times-table settings screen: two seek bars choose the first and last table, and radio
 * groups choose the difficulty and the multiplier limit. Once the activity exists, bindViews looks
 * up the widgets through the activity, loads the saved preferences and only then attaches the seek
 * listeners, which keep start at 2 or more and end at start or more. The settings button saves the
 * preferences, clears TableGame's question list and shows a dialog whose button opens the
 * navigation drawer.
 */
package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.TableRange;
import com.lanrenix.learntables.core.TableGame;

/**
 * Fragment that controls the settings interface of the game.
 */
public class TableSettingsFragment extends Fragment implements OnClickListener {
	
    /**
     * Package-private so StartSeekListener and EndSeekListener can read and move the bars and
     * labels.
     */
    SeekBar startSeekBar;
    SeekBar endSeekBar;
    TextView startTableText;
    TextView endTableText;
    Button settingsButton;

    RadioGroup difficultyGroup;
    RadioGroup multiplierGroup;
    RadioButton easyButton;
    RadioButton mediumButton;
    RadioButton difficultButton;

    /**
     * Attaches a listener to the start seek bar that updates UI elements
     * and keeps range values consistent.
     */
    private void attachStartListener(){
        startSeekBar.setOnSeekBarChangeListener(new StartSeekListener(this));
    }

    /**
     * Attaches a listener to the end seek bar that updates UI elements
     * and keeps range values consistent.
     */
    private void attachEndListener(){
        endSeekBar.setOnSeekBarChangeListener(new EndSeekListener(this));
    }

    /**
     * Binds UI components to fields and initializes the view state.
     */
    private void bindViews(){
        // Views are found through the activity, so each id must be in the activity's current view
        // hierarchy.
        startSeekBar = ((SeekBar)getActivity().findViewById(R.id.seekStart));
        endSeekBar = ((SeekBar)getActivity().findViewById(R.id.seekEnd));
        startTableText = ((TextView)getActivity().findViewById(R.id.tvStartTable));
        endTableText = ((TextView)getActivity().findViewById(R.id.tvEndTable));
        
        difficultyGroup = ((RadioGroup)getActivity().findViewById(R.id.rdDifficultyLevel));
        multiplierGroup = ((RadioGroup)getActivity().findViewById(R.id.rdMultipliier));
        
        easyButton = ((RadioButton)getActivity().findViewById(R.id.rdEasy));
        mediumButton = ((RadioButton)getActivity().findViewById(R.id.rdMedium));
        difficultButton = ((RadioButton)getActivity().findViewById(R.id.rdDifficult));

        settingsButton = (Button)getActivity().findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(this);

        // No listener is attached yet, so these setProgress calls don't update the labels, and the
        // labels are set by hand.
        if(startSeekBar.getProgress() < 2){
            startSeekBar.setProgress(2);
            startTableText.setText("Start Table: 2");
        }
        if(endSeekBar.getProgress() < startSeekBar.getProgress()){
            endSeekBar.setProgress(startSeekBar.getProgress());
            endTableText.setText("End Table: " + startSeekBar.getProgress());
        }
        // Saved values replace the clamped ones. Labels are set directly, because the listeners
        // are attached only afterwards.
        loadSettings();

        attachStartListener();
        attachEndListener();
    }
    
    /**
     * Saves the selections made by the user for future use.
     */
    private void saveSettings(){

        RadioButton difficultySelection = (RadioButton)getActivity().findViewById(difficultyGroup.getCheckedRadioButtonId());
        RadioButton multiplierSelection = (RadioButton)getActivity().findViewById(multiplierGroup.getCheckedRadioButtonId());
        int maxMuliplier;

        // The chosen limit is stored one higher, as an exclusive bound. For example, 15 is saved
        // as 16, and TableGame.randomMultiplier then returns nextInt(15)+1, which is 1 to 15. A
        // label that doesn't parse as a number throws NumberFormatException.
        switch(Integer.parseInt(multiplierSelection.getText().toString())){
            case 10:maxMuliplier = 11;break;
            case 15:maxMuliplier = 16;break;
            case 20:maxMuliplier = 21;break;
            default:maxMuliplier = 11;break;
        }
        // The difficulty is saved as the button's text. loadSettings below matches Easy, Medium
        // and Difficult ignoring case.
        TableGame.savePreferences(getActivity(),startSeekBar.getProgress(), endSeekBar.getProgress(),
        		difficultySelection.getText().toString(),maxMuliplier);
    }
    
    /**
     * Loads previous setings that were saved.
     */
    private void loadSettings(){
        // When nothing has been saved, TableGame supplies tables 2 to 5, Medium, and a maximum
        // multiplier of 11.
        TableRange t = TableGame.loadSettings(getActivity());
        startSeekBar.setProgress(t.getFirstTable());
        startTableText.setText("Start Table: " + t.getFirstTable());

        endSeekBar.setProgress(t.getLastTable());
        endTableText.setText("End Table: " + t.getLastTable());

        // A stored level that matches none of the three leaves the group's selection unchanged.
        if(t.getLevel().equalsIgnoreCase("Easy")){
            difficultyGroup.check(R.id.rdEasy);
        }else if(t.getLevel().equalsIgnoreCase("Medium")){
            difficultyGroup.check(R.id.rdMedium);
        }else if(t.getLevel().equalsIgnoreCase("Difficult")){
            difficultyGroup.check(R.id.rdDifficult);
        }

        // This reverses the mapping in saveSettings: 11 checks 10, 16 checks 15 and 21 checks 20.
        // Any other value leaves the group as it is.
        switch(t.getMaxMultiplier()){
            case 11:multiplierGroup.check(R.id.rd10);break;
            case 16:multiplierGroup.check(R.id.rd15);break;
            case 21:multiplierGroup.check(R.id.rd20);break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Views are bound later, in onActivityCreated, through getActivity() rather than through
		// this inflated view.
		return inflater.inflate(
				R.layout.tables_test_settings, container, false);
    			
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated. bindViews finds views through getActivity(), so the inflated layout
        // must already be in the activity's hierarchy.
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnSettings){

            saveSettings();
            // Drops the questions that were generated under the previous settings.
            TableGame.questions.clear();

            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK).setTitle("Save Settings")
                    .setMessage("Game setings are changed. Now table games are available with new settings.")
                    .setNeutralButton(android.R.string.ok, new SettingsDialogListener(this)).create().show();

        }
    }
}
