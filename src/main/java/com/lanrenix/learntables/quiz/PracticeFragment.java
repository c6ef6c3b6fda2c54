package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;

import java.util.Locale;

/**
 * Shows one table as ten rows that the user reveals one tap at a time. TableGame.practiceTable is
 * used as the table number, and Next and Prev keep it within 2 to 45.
 */
public class PracticeFragment extends Fragment implements TextToSpeech.OnInitListener,
		View.OnClickListener {

	/**
	 * Variable declarations for:
	 * 1. Textview instances to hold the prompts and answers of the shown table
	 * 2. Step counter of the session
	 * 3. Number of rows in a table
	 * 4. Navigation buttons and the speech engine
	 */
	TextView prompt1, prompt2, prompt3, prompt4, prompt5, prompt6, prompt7,
	prompt8, prompt9, prompt10;
	TextView answer1, answer2, answer3, answer4, answer5, answer6, answer7,
	answer8, answer9, answer10;
	int sessionStep = 1;
	int questionTotal;
	Button nextButton, prevButton, resetButton;
	private TextToSpeech tts;

	/**
	 * This function binds the views of the app
	 */
	private void bindViews() {
		// This fragment is the listener of the engine it creates, so onInit below receives its
		// status.
		TableGame.initTts(getActivity());
		tts = new TextToSpeech(getActivity(), this);

		// Matches the ten prompt and answer rows bound below.
		questionTotal = 10;
		prompt1 = (TextView) getActivity().findViewById(
				R.id.tvTwoPreone);
		answer1 = (TextView) getActivity().findViewById(
				R.id.tvtwopostone);
		answer1.setOnClickListener(this);

		answer2 = (TextView) getActivity().findViewById(
				R.id.tvtwoposttwo);
		answer2.setOnClickListener(this);

		answer3 = (TextView) getActivity().findViewById(
				R.id.tvtwopostthree);
		answer3.setOnClickListener(this);

		answer4 = (TextView) getActivity().findViewById(
				R.id.tvtwopostfour);
		answer4.setOnClickListener(this);

		answer5 = (TextView) getActivity().findViewById(
				R.id.tvtwopostfive);
		answer5.setOnClickListener(this);

		answer6 = (TextView) getActivity().findViewById(
				R.id.tvtwopostsix);
		answer6.setOnClickListener(this);

		answer7 = (TextView) getActivity().findViewById(
				R.id.tvtwopostseven);
		answer7.setOnClickListener(this);

		answer8 = (TextView) getActivity().findViewById(
				R.id.tvtwoposteight);
		answer8.setOnClickListener(this);

		answer9 = (TextView) getActivity().findViewById(R.id.tvtwopostnine);
		answer9.setOnClickListener(this);

		answer10 = (TextView) getActivity().findViewById(R.id.tvtwopostten);
		answer10.setOnClickListener(this);

		prompt2 = (TextView) getActivity().findViewById(R.id.tvtwopretwo);
		prompt3 = (TextView) getActivity().findViewById(
				R.id.tvtwoprethree);
		prompt4 = (TextView) getActivity().findViewById(
				R.id.tvtwoprefour);
		prompt5 = (TextView) getActivity().findViewById(
				R.id.tvtwoprefive);
		prompt6 = (TextView) getActivity().findViewById(
				R.id.tvtwopresix);
		prompt7 = (TextView) getActivity().findViewById(
				R.id.tvtwopreseven);
		prompt8 = (TextView) getActivity().findViewById(
				R.id.tvtwopreeight);
		prompt9 = (TextView) getActivity().findViewById(
				R.id.tvtwoprenine);
		prompt10 = (TextView) getActivity().findViewById(R.id.tvtwopreten);

		nextButton = (Button) getActivity().findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);

		prevButton = (Button) getActivity().findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(this);

		resetButton = (Button) getActivity().findViewById(R.id.btnReset);
		resetButton.setOnClickListener(this);
	}

	/**
	 * This function displays the selected table
	 * @param table is the selected table
	 */
	private void showTable(final int table) {
		// Each answer box carries its product as a tag, which is read back to fill and announce
		// the row. For example, table 7 tags answer4 with 28.
		answer1.setTag(table);
		answer2.setTag(table * 2);
		answer3.setTag(table * 3);
		answer4.setTag(table * 4);
		answer5.setTag(table * 5);
		answer6.setTag(table * 6);
		answer7.setTag(table * 7);
		answer8.setTag(table * 8);
		answer9.setTag(table * 9);
		answer10.setTag(table * 10);

		prompt1.setText(table + " x 1 = ");
		prompt2.setText(table + " x 2 = ");
		prompt3.setText(table + " x 3 = ");
		prompt4.setText(table + " x 4 = ");
		prompt5.setText(table + " x 5 = ");
		prompt6.setText(table + " x 6 = ");
		prompt7.setText(table + " x 7 = ");
		prompt8.setText(table + " x 8 = ");
		prompt9.setText(table + " x 9 = ");
		prompt10.setText(table + " x 10 = ");
	}

	/**
	 * This function handles the events on Answer boxes - When the answer is
	 * filled for the current row, the next row is made visible for user to
	 * answer. After the last row the navigation buttons are made visible.
	 * @param v is the view that was clicked
	 */
	private void onAnswerBoxClicked(final View v) {
		TextView answerBox, newAnswerBox;

		//id is used to filter the clicked view specific to the question listing
		// in the user interface
		answerBox = (TextView) v.findViewById(v.getId());

		// An empty box means the first tap, which fills it and moves on. A filled box only repeats
		// the announcement.
		if (answerBox.getText().length() == 0) {
			// The tenth box's nextFocusDownId is ivnext, which marks the last row. Every other box
			// must name the next answer box, and that box's nextFocusRightId must name a view.
			// Otherwise findViewById returns null and the calls below fail.
			if (answerBox.getNextFocusDownId() == R.id.ivnext) {
				answerBox.setText(answerBox.getTag().toString());
				/**
				 * If the clicked box is corresponding to tenth multiplication from the current table, then NEXT and PREV buttons are made visible to user for navigation between tables
				 */
				announceAnswer(Integer.parseInt(answerBox.getTag().toString()));
				// These bounds match those in onClick and resetBoxes, so Next never appears on 45
				// and Prev never appears on 2.
				if (TableGame.practiceTable < 45) {
					nextButton.setVisibility(View.VISIBLE);
				}
				if (TableGame.practiceTable > 2) {
					prevButton.setVisibility(View.VISIBLE);
				}
			} else {
				answerBox.setText(answerBox.getTag().toString());
				announceAnswer(Integer.parseInt(answerBox.getTag().toString()));

				/**
				 * In order to prompt the user for answering the next
				 * multiplication, the next answer box and its prompt
				 * are made visible
				 */
				newAnswerBox = (TextView) getActivity().findViewById(
						answerBox.getNextFocusDownId());
				newAnswerBox.setVisibility(View.VISIBLE);
				((TextView) getActivity().findViewById(
						newAnswerBox.getNextFocusRightId())).setVisibility(View.VISIBLE);
			}
		} else {
			announceAnswer(Integer.parseInt(answerBox.getTag().toString()));
		}

		resetButton.setVisibility(View.VISIBLE);
	}

	/**
	 * This function speaks the text passed in parameters
	 * @param message Text through which speaks the selected table to the user.
	 */
	private void speak(final String message) {
		if (!TableGame.muted) {
			// QUEUE_FLUSH drops pending speech, so quick taps speak only the latest text.
			tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * This function is used to reset the question and its answer
	 * @param table selected
	 */
	private void resetBoxes(final int table) {
		// INVISIBLE keeps each row's space in the layout. Clearing the text makes every box count
		// as unanswered again in onAnswerBoxClicked.
		answer1.setVisibility(View.VISIBLE);
		answer2.setVisibility(View.INVISIBLE);
		answer3.setVisibility(View.INVISIBLE);
		answer4.setVisibility(View.INVISIBLE);
		answer5.setVisibility(View.INVISIBLE);
		answer6.setVisibility(View.INVISIBLE);
		answer7.setVisibility(View.INVISIBLE);
		answer8.setVisibility(View.INVISIBLE);
		answer9.setVisibility(View.INVISIBLE);
		answer10.setVisibility(View.INVISIBLE);

		prompt1.setVisibility(View.VISIBLE);
		prompt2.setVisibility(View.INVISIBLE);
		prompt3.setVisibility(View.INVISIBLE);
		prompt4.setVisibility(View.INVISIBLE);
		prompt5.setVisibility(View.INVISIBLE);
		prompt6.setVisibility(View.INVISIBLE);
		prompt7.setVisibility(View.INVISIBLE);
		prompt8.setVisibility(View.INVISIBLE);
		prompt9.setVisibility(View.INVISIBLE);
		prompt10.setVisibility(View.INVISIBLE);

		answer1.setText("");
		answer2.setText("");
		answer3.setText("");
		answer4.setText("");
		answer5.setText("");
		answer6.setText("");
		answer7.setText("");
		answer8.setText("");
		answer9.setText("");
		answer10.setText("");
		// The end tables 2 and 45 hide the button that would leave the range.
		if (table == 2) {
			nextButton.setVisibility(View.VISIBLE);
			prevButton.setVisibility(View.INVISIBLE);
		} else if (table == 45) {
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		}
		getView().invalidate();
	}

	/**
	 * Function used to announce the correct answers of the questions 
	 * @param answer the product to announce
	 */
	private void announceAnswer(final int answer) {
		// The multiplier is recovered by dividing by the table. For example, table 6 and answer 42
		// speak "6 7 times is equal to 42".
		speak(TableGame.practiceTable
				+ " "
				+ (answer / TableGame.practiceTable)
				+ " times is equal to " + answer);

	}

	/**
	 * This function returns the view from the layout file.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tables_practice,
				container, false);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	/*
	 * For handling menu options in ActionBar
	 */
	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		// Quiz and champ menu items are shown while this screen is active.
		menu.findItem(R.id.action_quiz).setVisible(true);
		menu.findItem(R.id.action_champ).setVisible(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	/**
	 * This function binds the layout views to the Fragment and displays the table
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		bindViews();
		// showTable sets tags and prompt text, while resetBoxes sets visibility and answer text.
		// They touch different properties, so either may run first.
		showTable(TableGame.practiceTable);
		resetBoxes(TableGame.practiceTable);
	}

	/**
	 * This function shuts down the speech engine that bindViews made for this view.
	 */
	@Override
	public void onDestroyView() {
		tts.shutdown();
		super.onDestroyView();
	}

	/**
	 * This function handles click events on the view.
	 * @param v is the view that was clicked
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btnNext) {
			if (TableGame.practiceTable < 45) {

				// The table changes before it is spoken and redrawn, so the new number is
				// announced.
				TableGame.practiceTable++;
				speak(TableGame.practiceTable
						+ "");
				resetBoxes(TableGame.practiceTable);
				showTable(TableGame.practiceTable);
			}
		} else if (v.getId() == R.id.btnPrev) {
			if (TableGame.practiceTable > 2) {

				TableGame.practiceTable--;
				speak(TableGame.practiceTable
						+ "");
				resetBoxes(TableGame.practiceTable);
				showTable(TableGame.practiceTable);
			}
		} else if (v.getId() == R.id.btnReset) {
			speak(TableGame.practiceTable
					+ "");
			resetBoxes(TableGame.practiceTable);
			showTable(TableGame.practiceTable);
			final Fragment frg = getFragmentManager().findFragmentByTag("practice");
			final FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.detach(frg);
			ft.attach(frg);
			ft.commit();
		} else {
			// Only the answer boxes and the three buttons have this listener, so any other id here
			// is an answer box.
			onAnswerBoxClicked(v);
		}
	}

	@Override
	public void onInit(final int status) {
		// A failed start or missing language is only logged. speak() still calls tts.
		if (status == TextToSpeech.SUCCESS) {
			final int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}
}
