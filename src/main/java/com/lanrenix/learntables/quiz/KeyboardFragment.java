/*
 * Shows the number keypad and forwards each key press to the host activity, which must implement
 * KeyboardKeyListener. onAttach captures the activity as the listener, onCreateView inflates the
 * keypad, and onActivityCreated wires the keys through the activity's views. When the shared game
 * reports no time left, the keypad switches to a result state: the next button reads Result and
 * the digit and clear keys are disabled.
 */
package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;

public class KeyboardFragment extends Fragment implements View.OnClickListener {

	View questionView;

	/**
	 * The host activity, cast in onAttach; every key click is handed to it.
	 */
	KeyboardKeyListener keyListener;

	public KeyboardFragment(){		
	}	

	/**
	 * Finds keys through the activity rather than this fragment's view, so it can only run once
	 * the activity's views exist. Every key, including next and clear, shares this fragment as its
	 * single click listener.
	 */
	private void bindKeys() {
		Button btnNextQuestion = (Button)getActivity().findViewById(R.id.btnNextQuestion);
		Button btnZero = (Button)getActivity().findViewById(R.id.btnZero);
		Button btnFirst = (Button)getActivity().findViewById(R.id.btnFirst);
		Button btnTwo = (Button)getActivity().findViewById(R.id.btnTwo);
		Button btnThree = (Button)getActivity().findViewById(R.id.btnThree);
		Button btnFour = (Button)getActivity().findViewById(R.id.btnFour);
		Button btnFive = (Button)getActivity().findViewById(R.id.btnFive);
		Button btnSix = (Button)getActivity().findViewById(R.id.btnSix);
		Button btnSeven = (Button)getActivity().findViewById(R.id.btnSeven);
		Button btnEight = (Button)getActivity().findViewById(R.id.btnEight);
		Button btnNine = (Button)getActivity().findViewById(R.id.btnNine);
		Button btnClear = (Button)getActivity().findViewById(R.id.btnClear);

		btnNextQuestion.setOnClickListener(this);
		btnZero.setOnClickListener(this);
		btnFirst.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnFive.setOnClickListener(this);
		btnSix.setOnClickListener(this);
		btnSeven.setOnClickListener(this);
		btnEight.setOnClickListener(this);
		btnNine.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	/**
	 * Changes only the label; the button's tag and click routing stay as they were.
	 */
	public void showFinishLabel(){
		Button btnNextQuestion = (Button)getView().findViewById(R.id.btnNextQuestion);
		btnNextQuestion.setText("Finish");
	}

	/**
	 * The Result tag lets the listener tell a result press from a normal next press. The clear key
	 * is disabled here but keeps its background, while the ten digit keys also get the disabled
	 * background.
	 */
	public void showResultState() {
		Button btnNextQuestion = (Button)getView().findViewById(R.id.btnNextQuestion);

		btnNextQuestion.setText("Result");
		btnNextQuestion.setTag("Result");

		Button btnZero = (Button)getView().findViewById(R.id.btnZero);
		Button btnFirst = (Button)getView().findViewById(R.id.btnFirst);
		Button btnTwo = (Button)getView().findViewById(R.id.btnTwo);
		Button btnThree = (Button)getView().findViewById(R.id.btnThree);
		Button btnFour = (Button)getView().findViewById(R.id.btnFour);
		Button btnFive = (Button)getView().findViewById(R.id.btnFive);
		Button btnSix = (Button)getView().findViewById(R.id.btnSix);
		Button btnSeven = (Button)getView().findViewById(R.id.btnSeven);
		Button btnEight = (Button)getView().findViewById(R.id.btnEight);
		Button btnNine = (Button)getView().findViewById(R.id.btnNine);
		Button btnClear = (Button)getView().findViewById(R.id.btnClear);

		btnZero.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnFirst.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnTwo.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnThree.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnFour.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnFive.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnSix.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnSeven.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnEight.setBackgroundResource(R.drawable.btn_keypad_disable);
		btnNine.setBackgroundResource(R.drawable.btn_keypad_disable);

		btnZero.setEnabled(false);
		btnFirst.setEnabled(false);
		btnTwo.setEnabled(false);
		btnThree.setEnabled(false);
		btnFour.setEnabled(false);
		btnFive.setEnabled(false);
		btnSix.setEnabled(false);
		btnSeven.setEnabled(false);
		btnEight.setEnabled(false);
		btnNine.setEnabled(false);
		btnClear.setEnabled(false);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		questionView = inflater.inflate(R.layout.tables_question, container, false);
		// Only this keypad layout becomes the fragment's view.
		View keyboardView = inflater.inflate(R.layout.tables_keyboard, container, false);
                 
        return keyboardView;
    }

    @Override
	public void onAttach(Activity activity){
    	super.onAttach(activity);
    	
    	// A host that does not implement the interface fails at attach time with a message naming
    	// the activity.
    	try {
    		keyListener = (KeyboardKeyListener) activity;
    	}
    	catch (ClassCastException e) {        
    		
    		throw new ClassCastException(activity.toString() + " must implement KeyboardKeyListener");
        }
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding happens here because the activity views that bindKeys searches exist by this
		// point.
		bindKeys();
		// A keypad recreated after its test ended, with no time left, offers only the result.
		if (TableGame.lastTick == 0) {
			showResultState();
		}
	}

	@Override
	public void onClick(View key) {
		// The clicked view itself is passed on, so the listener tells keys apart by their id or
		// tag.
		keyListener.onKeyboardKeyClicked(key);
	}
}
