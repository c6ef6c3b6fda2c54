/*
 * Runs the arrange exercise for one multiplication table: ten products are scattered over random
 * cells, and the user drags each one onto the row whose tag matches. setupViews runs once the
 * activity exists. It attaches a DragTouchListener to each cell and a DragListener to each drop
 * row, resets the round and picks the table range from the screen last visited, then fills the
 * grid. Static fields carry shared state: DragListener reads and changes the chronometer and the
 * correct count, while BlinkRunnable and BlinkStep read and update the blink fields.
 */
package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.TableRange;
import com.lanrenix.learntables.core.TableGame;

import java.util.ArrayList;

public class TablesArrangeFragment extends Fragment {

	/**
	 * Milliseconds a blink step waits before toggling; BlinkRunnable sleeps for this long.
	 */
	public static int blinkInterval = 300;
	/**
	 * Total blink length in milliseconds; BlinkStep stops once blinkElapsed reaches it.
	 */
	public static int blinkTotal = 1000;
	/**
	 * Sum of intervals in the blink under way, reset to zero when BlinkStep finishes; being
	 * static, it is shared by any blink in progress.
	 */
	public static int blinkElapsed = 0;
	/**
	 * The round's chronometer, set in setupViews and started and stopped by DragListener.
	 */
	public static Chronometer timer;

	/**
	 * Range bounds chosen in setupViews; they decide which of the previous and next buttons show.
	 */
	int rangeStart, rangeEnd;

	/**
	 * Shared with DragListener. Zero means no correct drop yet this round.
	 */
	public static int correctCount = 0;

	/**
	 * Set by DragListener on the round's first drag, which starts the timer.
	 */
	boolean timerStarted;

	TableGame game;

	int cell;

	/**
	 * Cell numbers already filled this round, so each of the ten cells gets exactly one product.
	 */
	ArrayList<Integer> usedCells = new ArrayList<>();

	public TablesArrangeFragment() {		
	}	

	/**
	 * Every lookup goes through getActivity(), so this must run after the activity's views exist.
	 * The ten touch targets are the same views, in the same order, that findCellView maps to cell
	 * numbers 1 to 10.
	 */
	private void setupViews() {

		View tvEndTable = getActivity().findViewById(R.id.tvEndTable);
		tvEndTable.setOnTouchListener(new DragTouchListener(this));
		
		View textView2 = getActivity().findViewById(R.id.textView2);
		textView2.setOnTouchListener(new DragTouchListener(this));
		
		View tvQuestionStatus = getActivity().findViewById(R.id.tvQuestionStatus);
		tvQuestionStatus.setOnTouchListener(new DragTouchListener(this));
		
		View textView4 = getActivity().findViewById(R.id.textView4);
		textView4.setOnTouchListener(new DragTouchListener(this));
		
		View textView5 = getActivity().findViewById(R.id.textView5);
		textView5.setOnTouchListener(new DragTouchListener(this));
		
		View textView6 = getActivity().findViewById(R.id.textView6);
		textView6.setOnTouchListener(new DragTouchListener(this));
		
		View textView7 = getActivity().findViewById(R.id.textView7);
		textView7.setOnTouchListener(new DragTouchListener(this));
		
		View textView8 = getActivity().findViewById(R.id.textView8);
		textView8.setOnTouchListener(new DragTouchListener(this));
		
		View textView9 = getActivity().findViewById(R.id.textView9);
		textView9.setOnTouchListener(new DragTouchListener(this));
		
		View textView10 = getActivity().findViewById(R.id.textView10);
		textView10.setOnTouchListener(new DragTouchListener(this));

		View llDrop1 = getActivity().findViewById(R.id.llDrop1);
		llDrop1.setOnDragListener(new DragListener(this));

		View llDrop2 = getActivity().findViewById(R.id.llDrop2);
		llDrop2.setOnDragListener(new DragListener(this));

		View llDrop3 = getActivity().findViewById(R.id.llDrop3);
		llDrop3.setOnDragListener(new DragListener(this));

		View llDrop4 = getActivity().findViewById(R.id.llDrop4);
		llDrop4.setOnDragListener(new DragListener(this));

		View llDrop5 = getActivity().findViewById(R.id.llDrop5);
		llDrop5.setOnDragListener(new DragListener(this));

		View llDrop6 = getActivity().findViewById(R.id.llDrop6);
		llDrop6.setOnDragListener(new DragListener(this));

		View llDrop7 = getActivity().findViewById(R.id.llDrop7);
		llDrop7.setOnDragListener(new DragListener(this));

		View llDrop8 = getActivity().findViewById(R.id.llDrop8);
		llDrop8.setOnDragListener(new DragListener(this));

		View llDrop9 = getActivity().findViewById(R.id.llDrop9);
		llDrop9.setOnDragListener(new DragListener(this));

		View llDrop10 = getActivity().findViewById(R.id.llDrop10);
		llDrop10.setOnDragListener(new DragListener(this));

		timer = (Chronometer) getActivity().findViewById(R.id.chronometer1);

		// A fresh round starts with no correct drops.
		correctCount = 0;

		game = new TableGame();

		// Cleared before populateTable, whose redraw loop could never end if all ten numbers were
		// already used.
		usedCells.clear();

		TableRange r = TableGame.loadSettings(getActivity());

		// Coming from Home starts at the first table of the saved range and renames the screen
		// Self, so a later setup keeps the current table instead of resetting it.
		if (TableGame.currentScreenName.equalsIgnoreCase("Home")) {
			rangeStart = r.getFirstTable();
			rangeEnd = r.getLastTable();

			TableGame.currentTable = rangeStart;
			TableGame.currentScreenName = "Self";
		}
		else if (TableGame.currentScreenName.equalsIgnoreCase("Practice")) {
			// Practice uses a fixed range of 2 to 30 whatever the saved settings, and keeps the
			// current table as it stands.
			rangeStart = 2;
			rangeEnd = 30;
		}
		else {
			rangeStart = r.getFirstTable();
			rangeEnd = r.getLastTable();
		}

		populateTable(TableGame.currentTable);

		// The pending flag is consumed here, so the overlay shows once.
		if(TableGame.overlayPending) {
			showOverlay();
			TableGame.overlayPending = false;
		}
	}

	/**
	 * Opens a full-screen translucent dialog with a transparent layout; a tap anywhere on that
	 * layout closes it through DismissClickListener.
	 */
	private void showOverlay() {
		final Dialog overlayDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		overlayDialog.setContentView(R.layout.overlay_activity);
		LinearLayout llOverlay = (LinearLayout)overlayDialog.findViewById(R.id.llOverlay_activity);
		llOverlay.setBackgroundColor(Color.TRANSPARENT);
		llOverlay.setOnClickListener(new DismissClickListener(this, overlayDialog));
		overlayDialog.show();
	}

	/**
	 * For i from 1 to 10, draws an unused cell number, tags that cell with i and shows table times
	 * i in it. DragListener compares this tag against a row's tag. For table 7 and i equal to 3, a
	 * random free cell gets tag 3 and text 21. The row labels read from table x 1 up to table x
	 * 10.
	 */
	private void populateTable(int table) {

		for(int i = 1; i<=10; i++)
		{
			cell = TableGame.randomOneToTen();
			// Redraws until a free number comes up; on the tenth pass only one is left, so this
			// may take many draws.
			while(usedCells.contains(cell)){
				cell = TableGame.randomOneToTen();
			}
			usedCells.add(cell);

			TextView tvCell = findCellView(cell);

			tvCell.setTag(String.valueOf(i));
			tvCell.setText(String.valueOf(table*i));

			((TextView)getActivity().findViewById(R.id.tv1)).setText(table + " x 1 = ");
			((TextView)getActivity().findViewById(R.id.tv2)).setText(table + " x 2 = ");
			((TextView)getActivity().findViewById(R.id.tv3)).setText(table + " x 3 = ");
			((TextView)getActivity().findViewById(R.id.tv4)).setText(table + " x 4 = ");
			((TextView)getActivity().findViewById(R.id.tv5)).setText(table + " x 5 = ");
			((TextView)getActivity().findViewById(R.id.tv6)).setText(table + " x 6 = ");
			((TextView)getActivity().findViewById(R.id.tv7)).setText(table + " x 7 = ");
			((TextView)getActivity().findViewById(R.id.tv8)).setText(table + " x 8 = ");
			((TextView)getActivity().findViewById(R.id.tv9)).setText(table + " x 9 = ");
			((TextView)getActivity().findViewById(R.id.tv10)).setText(table + " x 10 = ");
		}

		// The four checks exclude each other, so exactly one sets the buttons. Previous hides on
		// the range's first table and next hides on its last; for example, a range of 5 to 5 hides
		// both.
		if(table == rangeStart && table == rangeEnd) {
			((Button)getActivity().findViewById(R.id.btnPrev)).setVisibility(View.INVISIBLE);
			((Button)getActivity().findViewById(R.id.btnNext)).setVisibility(View.INVISIBLE);
		}
		if(table == rangeStart && table != rangeEnd) {
			((Button)getActivity().findViewById(R.id.btnPrev)).setVisibility(View.INVISIBLE);
			((Button)getActivity().findViewById(R.id.btnNext)).setVisibility(View.VISIBLE);
		}
		if(table != rangeStart && table == rangeEnd) {
			((Button)getActivity().findViewById(R.id.btnPrev)).setVisibility(View.VISIBLE);
			((Button)getActivity().findViewById(R.id.btnNext)).setVisibility(View.INVISIBLE);
		}
		if(table != rangeStart && table != rangeEnd) {
			((Button)getActivity().findViewById(R.id.btnPrev)).setVisibility(View.VISIBLE);
			((Button)getActivity().findViewById(R.id.btnNext)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so callers must be on such a thread,
	 * here the UI thread. The sleep runs on a new thread, and BlinkStep calls this again from the
	 * handler's thread for each further step.
	 */
	public static void startBlink(final View view) {
		final Handler handler = new Handler();
		Thread t = new Thread(new BlinkRunnable(handler, view));
		t.start();
	}

	/**
	 * Maps cell numbers 1 to 10 to the ten cell views; any other number returns null.
	 */
	private TextView findCellView(int cell) {
		TextView tvCell = null;

		switch (cell) {
		case 1:
			tvCell = ((TextView)getActivity().findViewById(R.id.tvEndTable));
			break;
		case 2:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView2));
			break;
		case 3:
			tvCell = ((TextView)getActivity().findViewById(R.id.tvQuestionStatus));
			break;
		case 4:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView4));
			break;
		case 5:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView5));
			break;
		case 6:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView6));
			break;
		case 7:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView7));
			break;
		case 8:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView8));
			break;
		case 9:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView9));
			break;
		case 10:
			tvCell = ((TextView)getActivity().findViewById(R.id.textView10));
			break;

		default:			
		}
		return tvCell;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tables_arrange, container, false);

		return view;
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	}

	@Override	
	public void onActivityCreated(Bundle savedInstanceState) {
		// setupViews runs here, not in onCreateView, because it finds its views through the
		// activity.
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}
}
