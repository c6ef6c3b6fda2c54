package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.model.TableRange;

/**
 * This class is used to show the answer sheet sumamry with correctness of the answers and then it finally shows the result in terms of total score and time taken for the quiz
 *
 */
public class ResultFragment extends Fragment {

	
	/**
	 * This function sets up the adapter class for managing answersheet list
	 */
	private void setupList() {

		// The score and time are written before the list is bound. The adapter reads
		// TableGame.questions directly.
		showScoreAndTime();
		final ResultAdapter adapter = new ResultAdapter(this);
		final ListView listView = (ListView) getActivity().findViewById(
				R.id.lvAnswerSheet);
		listView.setAdapter(adapter);
	}

	/**
	 * This function is used to show the score and time taken by the user
	 */
	private void showScoreAndTime() {
		final TextView tvScore = (TextView) getActivity().findViewById(R.id.tvScore);
		tvScore.setText("Score: " + TableGame.score + "/"
				+ TableGame.baseTime);
		final TextView tvTotalTime = (TextView) getActivity().findViewById(
				R.id.tvTotalTime);
		// totalTime is formatted as milliseconds. For example, 125000 gives "02:05". Minutes
		// wrap at 60, so any hours are dropped.
		int mSecond = (int) (TableGame.totalTime / 1000) % 60;
		tvTotalTime.setText("Time: "
				+ String.format(
						"%02d:%02d",
						(int) ((TableGame.totalTime / (1000 * 60)) % 60),
						mSecond));
	}

	/**
	 * This function displays the sumamry of tables played by the user
	 */
	private void showResultSummary() {
		// Settings are loaded again each time the summary is shown.
		final TableRange tableRange = TableGame.loadSettings(getActivity());
		final TextView tvTablesInquiz = (TextView) getView().findViewById(
				R.id.tvResultTables);
		final TextView tvDifficulty = (TextView) getView().findViewById(
				R.id.tvResultDifficulty);
		// Equal first and last tables print as one "Table", and any other pair prints as a range.
		if (tableRange.getFirstTable() == tableRange.getLastTable()) {
			tvTablesInquiz.setText("Table: " + tableRange.getFirstTable());
			tvDifficulty.setText("Level: " + tableRange.getLevel());

		} else {
			tvTablesInquiz.setText("Tables: " + tableRange.getFirstTable()
					+ " to " + tableRange.getLastTable());
			tvDifficulty.setText("Level: " + tableRange.getLevel());

		}

	}

	/**
	 * This function gets the view from the layout files of the answer sheet
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tables_answer_sheet,
				container, false);
	}

	/**
	 * This function indicates that Activity has attached and is activity is
	 * starting
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * This function calls the functions intended for setup and shows result
	 * summary
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list and score are set before the summary, and both need the layout from
		// onCreateView.
		setupList();
		showResultSummary();
	}

}
