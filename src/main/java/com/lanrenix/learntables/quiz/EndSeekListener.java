/*
 * Keeps the end-table seek bar at or above the start bar's value and shows the chosen value in the
 * end-table label.
 */
package com.lanrenix.learntables.quiz;

import android.widget.SeekBar;

class EndSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TableSettingsFragment settings;

    EndSeekListener(TableSettingsFragment settings){
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        int progress = i;
        // Resetting the bar to the start value calls this listener again with that value, which
        // then passes the check.
        if(progress<settings.startSeekBar.getProgress()){
            progress = settings.startSeekBar.getProgress();
            settings.endSeekBar.setProgress(progress);
        }
        settings.endTableText.setText("End Table: " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
