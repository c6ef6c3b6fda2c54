package com.lanrenix.learntables.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.model.Question;

/**
 * This Adapter class is used to create question review adapter which lists the questions with correctness/mistakes and corresponding time taken
 *
 */
class ResultAdapter extends ArrayAdapter<Question> {

	final ResultFragment fragment;

	/**
	 * Constructor to initialise the instance variables.
	 * @param fragment the fragment that hosts the answer sheet list
	 */
	public ResultAdapter(final ResultFragment fragment) {
		// The adapter is backed by the shared TableGame.questions list, which getView also reads
		// by position.
		super(fragment.getActivity(), R.layout.tables_result,
				TableGame.questions);
		this.fragment = fragment;
	}

	/**
	 * Builds the row for one answered question.
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Assign the view we are converting to a local variable
		View v = convertView;

		// Recycled rows are reused, so every view below must be set on each call.
		if (v == null) {
			final LayoutInflater inflater = fragment.getActivity()
					.getLayoutInflater();
			v = inflater.inflate(R.layout.tables_result, parent,
					false);
		}

		final Question question = TableGame.questions
				.get(position);
		final TextView item_question = (TextView) v
				.findViewById(R.id.item_ques);
		final TextView item_correctAnswer = (TextView) v
				.findViewById(R.id.item_correctAnswer);
		final ImageView resultImg = (ImageView) v.findViewById(R.id.ivResult);
		final TextView item_timeTaken = (TextView) v
				.findViewById(R.id.item_tvTimeTaken);

		// timeTaken is formatted as milliseconds. For example, 83500 gives "01:23". Hours are
		// dropped.
		int mSecond = (int) (question.getTimeTaken() / 1000) % 60;
		item_timeTaken.setText(" "
				+ String.format(
						"%02d:%02d",
						(int) ((question.getTimeTaken() / (1000 * 60)) % 60),
						mSecond));
		// Question numbers start at 1, while list positions start at 0.
		item_question.setText("Q" + (position + 1) + ") "
				+ question.getMultiplicand() + " x "
				+ question.getMultiplier() + " = " + question.getAnswer());

		// Both branches set visibility and image, because a recycled row may still show the
		// previous row's state.
		if (question.getCorrectAnswer() == question.getAnswer()) {
			item_correctAnswer.setVisibility(View.INVISIBLE);
			resultImg.setImageResource(R.drawable.ic_correct);
		} else {
			item_correctAnswer.setVisibility(View.VISIBLE);
			item_correctAnswer.setText("Correct Answer is: "
					+ question.getCorrectAnswer());
			resultImg.setImageResource(R.drawable.ic_wrong);
		}

		return v;

	}
}
