/*
 * Keeps the start-table seek bar at 2 or higher and updates the start label. When start passes
 * end, it pushes the end bar up.
 */
package com.lanrenix.learntables.quiz;

import android.widget.SeekBar;

class StartSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TableSettingsFragment settings;

    StartSeekListener(TableSettingsFragment settings){
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int progress = i;
        // Tables below 2 are not offered. Dragging to 0 snaps the bar back to 2, and the label
        // reads "Start Table: 2".
        if(progress<2) {
            settings.startSeekBar.setProgress(2);
            progress = 2;
        }
        // Raising the end bar triggers EndSeekListener, which updates the end label.
        if(progress>settings.endSeekBar.getProgress()) settings.endSeekBar.setProgress(progress);
        settings.startTableText.setText("Start Table: " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
