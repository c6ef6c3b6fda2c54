/*
 * Shows the test question from TableGame's shared question list. It shows the question at
 * questionIndex once its activity is created, and MainActivity calls showQuestion again after each
 * recorded answer, once it has advanced questionIndex. Clearing the answer field each time keeps
 * the last typed digits from carrying into the next question.
 */
package com.lanrenix.learntables.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.Question;
import com.lanrenix.learntables.core.TableGame;

/**
 * Shows the current test question beside the answer typed on the keypad.
 */
public class TablesQuestionFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tables_question, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showQuestion();
	}

	/**
	 * Shows question questionIndex (1-based), e.g. "7 x 8 = ", with an empty answer.
	 */
	public void showQuestion() {
		Question question = TableGame.questions.get(TableGame.questionIndex - 1);
		((TextView) getView().findViewById(R.id.tvTestQuestion)).setText(
				question.getMultiplicand() + " x " + question.getMultiplier() + " = ");
		((TextView) getView().findViewById(R.id.tvTestAnswer)).setText("");
	}
}
