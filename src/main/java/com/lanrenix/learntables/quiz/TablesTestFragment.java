package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.Question;
import com.lanrenix.learntables.core.TableGame;

/**
 * Timed test screen; hosts keyboard and question fragments and runs the countdown.
 */
public class TablesTestFragment extends Fragment{

  private CountDownTimer countdownTimer;
  private final long tickInterval = 1000;
  
  TestTickListener listener;
  TextView countdownView;
  
  public TablesTestFragment() {	
	 
  }
     

   
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.tables_test, container, false);
        return rootView;
    }

    
    
    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement TestTickListener; the rethrow only gives the failure a
		// clearer message.
		try {
            listener = (TestTickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TestTickListener");
        }
		
	}

    
	@Override     
	public void onActivityCreated(Bundle savedInstanceState) {         
	    super.onActivityCreated(savedInstanceState);  
	    // A recreated screen keeps its questions, so setUpTest generates them and starts a full
	    // countdown only for a new test.
	    if (savedInstanceState == null) {
	    	TableGame.questions.clear();
	    }
	    setUpTest(); 
	}
	
	
    
	private void showSettingInfo() {
		TextView infoTextView = (TextView) getView().findViewById(R.id.tvSettingInfo);
		infoTextView.setText(TableGame.describeTables(getActivity()));
	}
    

    private void setUpTest() {
    	
      countdownView = (TextView) getView().findViewById(R.id.tvCountdown);
      
      
      // Child fragments are added only if their containers exist in the activity layout and the
      // fragment manager has not restored them; the tags allow lookup with findFragmentByTag.
      if (getActivity().findViewById(R.id.llTablesKeyboardFragment) != null
    		  && getActivity().getSupportFragmentManager().findFragmentByTag("TablesKeyboardFragmentTag") == null) {
            
            KeyboardFragment keyboardFragment = new KeyboardFragment();
            
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            
            String fragmentTag = "TablesKeyboardFragmentTag";
            transaction.add(R.id.llTablesKeyboardFragment,keyboardFragment,fragmentTag);
            
            transaction.commit();
            
      }
      
      if (getActivity().findViewById(R.id.llTablesQuestionFragment) != null
    		  && getActivity().getSupportFragmentManager().findFragmentByTag("TablesQuestionFragmentTag") == null) {
          
          TablesQuestionFragment questionFragment = new  TablesQuestionFragment();
                   
          FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
          
          String fragmentTag = "TablesQuestionFragmentTag";
          transaction.add(R.id.llTablesQuestionFragment,questionFragment,fragmentTag);
            
          transaction.commit();
    	
      }
      
      // Commits are asynchronous, so the added fragments have not run yet when questions are
      // generated here.
      if (TableGame.questions.size() == 0) {
      
	      TableGame.generateQuestions(getActivity());
	      TableGame.setTimeLimit(getActivity());
	      TableGame.remainingAtLastAnswer = 0;
	      TableGame.lastTick = TableGame.timeLimitMillis;
	      countdownTimer = new TestCountDownTimer(this,TableGame.timeLimitMillis,tickInterval);
	      
	      countdownTimer.start();
      } else if (TableGame.lastTick > 0) {
	      // A recreated screen counts down on from the time left at the last tick.
	      countdownTimer = new TestCountDownTimer(this,TableGame.lastTick,tickInterval);
	      countdownTimer.start();
      }
      
      showSettingInfo();
      updateQuestionStatus();
      
    }
    
    
    /**
     * Displays questionIndex/baseTime, e.g. "3/20".
     */
    public void updateQuestionStatus() {
 	   TextView statusTextView = (TextView) getActivity().findViewById(R.id.tvQuestionStatus);
 	   statusTextView.setText(TableGame.questionIndex + "/" + TableGame.baseTime);
    }
    
    
    public void cancelTimer() {
    	countdownTimer.cancel();
    	TableGame.lastTick = 0;
    }
    
    
    /**
     * questionIndex is 1-based, so the current question is at index - 1.
     */
    public void saveElapsed() {
    	Question question = TableGame.questions.get(TableGame.questionIndex - 1);
    	question.setTimeTaken(TableGame.remainingAtLastAnswer);
    }
    
    
    /**
     * Reads the remaining time back from the "mm:ss" text, so it has whole-second precision, e.g.
     * "01:25" → 85000 ms.
     */
    public void recordAnswerTime() {
    	TextView countdownView = (TextView) getView().findViewById(R.id.tvCountdown);
    	String countdown = countdownView.getText().toString();
    	String[]  time = countdown.split(":");
    	
    	long remaining = 60000 * Integer.parseInt(time[0]) + 1000 * Integer.parseInt(time[1]);    	
    	
    	long milliseconds;
    	// remainingAtLastAnswer holds the time remaining at the previous answer; time taken is the
    	// drop since then, or since the full limit for question 1.
    	if(TableGame.questionIndex == 1){
    		milliseconds = TableGame.timeLimitMillis - remaining;
    		TableGame.remainingAtLastAnswer = remaining;
    	}else{
    		milliseconds = TableGame.remainingAtLastAnswer - remaining;
    		TableGame.remainingAtLastAnswer = remaining;
    	}
    	
    	Question question = TableGame.questions.get(TableGame.questionIndex - 1);
    	question.setTimeTaken(milliseconds);
    	
    	// After the last question, totalTime holds the total time used, e.g. limit 120000,
    	// remaining 85000 → 35000.
    	if(TableGame.questionIndex == TableGame.baseTime){
    		TableGame.totalTime = TableGame.timeLimitMillis - remaining;
    	}
    	
    }
    
    
    @Override
  	public void onResume() {
  		// Time-up sound plays only while this fragment is resumed.
  		TableGame.musicEnabled = true;
  		super.onResume();  	
  	}

      
    @Override
  	public void onPause() {
  		TableGame.musicEnabled = false;
  		super.onPause();
  	}


    @Override
  	public void onDestroy() {
  		super.onDestroy();
  		// Stops the timer so onFinish cannot touch views or the listener after destruction. A
  		// screen recreated after its test ended has none.
  		if (countdownTimer != null) {
  			countdownTimer.cancel();
  		}
  	}

}
