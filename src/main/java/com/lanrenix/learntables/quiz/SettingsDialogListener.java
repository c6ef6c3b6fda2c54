/*
 * Handles the button on the save-settings dialog by opening the host activity's navigation drawer
 * from the start edge.
 */
package com.lanrenix.learntables.quiz;

import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.lanrenix.learntables.R;

class SettingsDialogListener implements DialogInterface.OnClickListener {

    final TableSettingsFragment settings;

    SettingsDialogListener(TableSettingsFragment settings){
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The fragment must still be attached, and its activity must hold a DrawerLayout with this
        // id.
        DrawerLayout drawerLayout = (DrawerLayout)settings.getActivity().findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
