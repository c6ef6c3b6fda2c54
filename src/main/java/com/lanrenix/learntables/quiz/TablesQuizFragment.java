/*
 * Runs a multiple-choice times-table quiz in rounds of ten questions, each showing the correct
 * product and two other multiples of the same table in three tappable options. onActivityCreated
 * calls initViews, which binds the views, starts text-to-speech, fixes the table range and shows
 * the first question. onClick sends option taps to checkAnswer and button taps back to
 * showQuestion. showQuestion fills the options and advances questionNumber, handing over to
 * nextTable after ten questions. checkAnswer scores the tap, colours the options, marks one of ten
 * stars and grades the round after its tenth answer; all of these share tableNumber, multiplier,
 * questionNumber and correctCount.
 */
package com.lanrenix.learntables.quiz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.model.TableRange;
import com.lanrenix.learntables.core.TableGame;

import java.util.ArrayList;
import java.util.Locale;

public class TablesQuizFragment extends Fragment implements TextToSpeech.OnInitListener,View.OnClickListener {

	 private TextToSpeech tts;
	 TextView questionView;
	 TextView answerView;
	 TextView option1View;
	 TextView option2View;
	 TextView option3View;	
	 ImageView star1View;
	 ImageView star2View;
	 ImageView star3View;
	 ImageView star4View;
	 ImageView star5View;
	 ImageView star6View;
	 ImageView star7View;
	 ImageView star8View;
     ImageView star9View;
	 ImageView star10View;
	 Button nextButton;
	 Button previousButton;
	 Button resetButton;
	 TextView gradeView;	
	 /**
	  * Table being asked. After a round, the previous and reset buttons lower this so that the
	  * increment in nextTable lands on the wanted table.
	  */
	 int tableNumber;	
	 /**
	  * Multiplier of the question on screen; checkAnswer recomputes the correct answer from it and
	  * tableNumber.
	  */
	 int multiplier;
	 int startTableNumber;
	 int endTableNumber;
	 /**
	  * Once a question is shown, this is one more than that question's number: checkAnswer uses
	  * questionNumber-1 to pick the star, and a value above 10 means the round's ten questions are
	  * done.
	  */
	 int questionNumber;
	 /**
	  * Correct answers in the current round; reset only by initViews and nextTable.
	  */
	 int correctCount;
	 /**
	  * Blink timing in ms, read and updated by BlinkTask and QuizBlinkStep; blinkElapsed goes back to
	  * 0 when a blink sequence ends.
	  */
	 int blinkDuration = 1000;
	 int blinkElapsed = 0;
	 int blinkStep = 300;
	 /**
	  * Multipliers already asked in this round. showQuestion redraws until the multiplier is not
	  * in this list, so the generator must yield at least ten distinct values or the tenth
	  * question never ends its loop.
	  */
	 ArrayList<Integer> usedMultipliers = new ArrayList<>();
	 /**
	  * Scratch list for showQuestion's wrong-answer draws, emptied after each question.
	  */
	 ArrayList<Integer> usedAnswers = new ArrayList<>();	
	 
	 
	 
	 public TablesQuizFragment() {
		 
		 
	 }
	
	
	
	 @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
    	 View rootView = inflater.inflate(R.layout.tables_quiz, container,false);
		 return rootView;
     }

    
     @Override
     public void onAttach(Activity activity) {
		
		
		super.onAttach(activity);
	}
     
     
     @Override     
     public void onActivityCreated(Bundle savedInstanceState) {         
    	 // initViews reads getView(), which returns the layout only after onCreateView has
    	 // returned, so the call belongs here or later.
    	 super.onActivityCreated(savedInstanceState);                   
    	 initViews();
	 }
     
     
	 /**
	  * Binds every view and listener, creates the speech engine, whose status comes back through
	  * onInit, chooses the table range and shows question 1 of the first table.
	  */
	 private void initViews(){
		 
		 option1View = (TextView)getActivity().findViewById(R.id.tvopt1);
		 option2View = (TextView)getActivity().findViewById(R.id.tvopt2);
		 option3View = (TextView)getActivity().findViewById(R.id.tvopt3);
		 questionView = (TextView)getActivity().findViewById(R.id.tvques);
		 answerView = (TextView)getActivity().findViewById(R.id.tvanswer);
		 star1View = (ImageView)getActivity().findViewById(R.id.ivstar1);
		 star2View = (ImageView)getActivity().findViewById(R.id.ivstar2);
		 star3View = (ImageView)getActivity().findViewById(R.id.ivstar3);
		 star4View = (ImageView)getActivity().findViewById(R.id.ivstar4);
		 star5View = (ImageView)getActivity().findViewById(R.id.ivstar5);
		 star6View = (ImageView)getActivity().findViewById(R.id.ivstar6);
		 star7View = (ImageView)getActivity().findViewById(R.id.ivstar7);
		 star8View = (ImageView)getActivity().findViewById(R.id.ivstar8);
		 star9View = (ImageView)getActivity().findViewById(R.id.ivstar9);
		 star10View = (ImageView)getActivity().findViewById(R.id.ivstar10);
		 gradeView = (TextView)getActivity().findViewById(R.id.tvgrade);
		 
		 nextButton = (Button)getActivity().findViewById(R.id.btnnext);
		 nextButton.setOnClickListener(this);
		 previousButton = (Button)getActivity().findViewById(R.id.btnprevious);
		 previousButton.setOnClickListener(this);
		 resetButton = (Button)getActivity().findViewById(R.id.btnreset);
		 resetButton.setOnClickListener(this);
		 
		 
		 option1View.setOnClickListener(this);
		 option2View.setOnClickListener(this);
		 option3View.setOnClickListener(this);
		 
		 
		 tts = new TextToSpeech(getActivity(), this);
		 usedMultipliers.clear();		 		 
		 
		 // A zero TableGame.practiceTable takes the table range from settings and shows their
		 // summary; any other value becomes the first table, the last is fixed at 30, and the
		 // summary is hidden.
		 if (TableGame.practiceTable == 0) {
			 TableRange range = TableGame.loadSettings(getActivity());
			 startTableNumber = range.getFirstTable();
			 endTableNumber = range.getLastTable();
			 TextView infoView = (TextView) getView().findViewById(R.id.tvQuizInfo);
			 infoView.setText(TableGame.describeTables(getActivity()));
		 } else {
			 startTableNumber = TableGame.practiceTable;
			 endTableNumber = 30;
			 TextView infoView = (TextView) getView().findViewById(R.id.tvQuizInfo);
			 infoView.setVisibility(View.INVISIBLE);
		 }
		 
		 // The first table starts at startTableNumber itself, because showQuestion shows it
		 // directly without going through the increment in nextTable.
		 tableNumber = startTableNumber;
		 questionNumber = 1;
		 correctCount = 0;
		 
		 showQuestion();
	 }
	 
	 

	 /**
	  * While questionNumber is at most 10, shows the next question of the round and then
	  * increments questionNumber. Past 10 it moves to the next round through nextTable, wrapping
	  * from endTableNumber back to startTableNumber.
	  */
	 private void showQuestion(){	
		 int threshold;
		 int incorrectAns1;
		 int incorrectAns2;
		
		 // Clears the colours checkAnswer gave the options last time; this also runs before
		 // nextTable, which does not reset them itself.
		 option1View.setBackgroundColor(getResources().getColor(R.color.option_bg_color));
		 option2View.setBackgroundColor(getResources().getColor(R.color.option_bg_color));
		 option3View.setBackgroundColor(getResources().getColor(R.color.option_bg_color));		 
		 // With the next button hidden again, checkAnswer accepts one tap for the new question.
		 nextButton.setVisibility(View.INVISIBLE);
		 answerView.setVisibility(View.INVISIBLE);	 
		 if(questionNumber<= 10){
         
		  multiplier = randomMultiplier();
		  if (questionNumber == 1) {
			  usedMultipliers.clear();
		  }
		  // Redraws until the multiplier has not been asked in this round; the list was cleared
		  // just above when this is question 1.
		  while (usedMultipliers.contains(multiplier)) {
			  multiplier = randomMultiplier();
		  }
		  usedMultipliers.add(multiplier);
		  
		  // In random-table mode each question picks a random table within the range; otherwise the
		  // table stays fixed for all ten questions.
		  if(TableGame.randomTables) tableNumber = randomTableNumber();			     
                 
		  // checkAnswer pads the revealed answer to this text's length, so the format here affects
		  // that layout.
		  questionView.setText(tableNumber+" x "+multiplier+" = ");
		  int position = randomAnswerPosition();
             
		  int correctAnswer= tableNumber*multiplier;
             
		  // pick wrong answers that differ from the correct one and from each other
		  usedAnswers.add(correctAnswer);
		  // Each wrong answer is a multiple of the same table, redrawn while it is already in
		  // usedAnswers, so it differs from the correct one and from the first wrong one. For
		  // example, with table 7 and multiplier 4, the correct answer 28 is in the list, so a
		  // draw of 7 x 4 = 28 is drawn again.
		  for (incorrectAns1 = tableNumber * randomMultiplier(); 
				  usedAnswers.contains(incorrectAns1); 
				  incorrectAns1 = tableNumber * randomMultiplier()) {}		  
	      usedAnswers.add(incorrectAns1);
	      for (incorrectAns2 = tableNumber * randomMultiplier(); 
	    		  usedAnswers.contains(incorrectAns2); 
	    		  incorrectAns2 = tableNumber * randomMultiplier()) {}	    	  
	      usedAnswers.clear();
	      if (correctAnswer == incorrectAns1) {	    	  		    		  
	    	  if ((incorrectAns1 -tableNumber) == 0) {
	    		  incorrectAns1 += tableNumber;
	    	  } else {	    		  
	    		  incorrectAns1 -= tableNumber;
	    	  }	    		  	    		 
	      }	    	 		
	      if (correctAnswer == incorrectAns2) {		    	 		    	
	    	  if ((incorrectAns2 - tableNumber) == 0) {
	    		  incorrectAns2 += tableNumber;
	    	  } else {	    		 
	    		  incorrectAns2 -= tableNumber;
	    	  }	    		  	    		 
	      }	    	   
	      if (incorrectAns2 == incorrectAns1) incorrectAns2 -= tableNumber;	    
          // Values below threshold get a space on each side. With table 3, answer 6 shows as " 6 "
          // and 12 is unpadded; with table 12, 24 shows as " 24 " and 120 is unpadded. onClick and
          // checkAnswer trim before parsing, so the padding must stay plain spaces.
          if(tableNumber<10) {
             threshold = 10;
          } else{
             threshold = 100;
          }
          // Positions 1, 2 and 3 put the correct answer in option 1, 2 or 3 and the wrong ones in
          // the other two. Any other value matches no case and leaves the option texts unchanged.
          switch(position){
            case 1:
            if (correctAnswer<threshold)
              	option1View.setText(" "+correctAnswer+" ");
              else
                option1View.setText(""+correctAnswer);		
               
              if (incorrectAns1 < threshold) {
                  option2View.setText(" " + incorrectAns1 + " ");
              }else{
            	  option2View.setText(""+incorrectAns1);
              }
              if (incorrectAns2 < threshold) {
                  option3View.setText(" " + incorrectAns2 + " ");
              } else{
            	  option3View.setText(""+incorrectAns2);
              }
              break;
                   
              case 2:
              if (correctAnswer < threshold) {
                  option2View.setText(" " + correctAnswer + " ");
              } else {
                  option2View.setText(""+correctAnswer); 
              } 
              if (incorrectAns1 < threshold) {
                  option1View.setText(" " + incorrectAns1 + " ");
              }else{
            	  option1View.setText(""+incorrectAns1);
              }
              if (incorrectAns2 < threshold) {
                  option3View.setText(" " + incorrectAns2 + " ");
              }else{
            	  option3View.setText(""+incorrectAns2);
              }		                      
              break;
                   
              case 3:
              if (correctAnswer < threshold) {
                  option3View.setText(" " + correctAnswer + " ");
              }else{
            	  option3View.setText(""+correctAnswer); 
              }
              if (incorrectAns1 < threshold) {
                  option2View.setText(" " + incorrectAns1 + " ");
              }else{
            	  option2View.setText(""+incorrectAns1);
              }
              if (incorrectAns2 < threshold) {
                  option1View.setText(" " + incorrectAns2 + " ");
              }else{
            	  option1View.setText(""+incorrectAns2);
              }                    
              break;            
        }		  
		  // From here on questionNumber is one past the shown question, which checkAnswer relies
		  // on.
		  questionNumber++;
		}			     
		else {	 		
		  // At the end of the range, tableNumber drops to one below the start so that nextTable's
		  // increment wraps to startTableNumber. For example, with start 2 and end 30, 30 becomes
		  // 1 and then 2.
		  if (tableNumber == endTableNumber) {	            	 		         
			  tableNumber = startTableNumber-1;	                 		   		 
		  }
		  nextTable();			     
		}		 	            
	    
	 }

	 
	 
	 private int randomMultiplier(){
         return TableGame.randomInt(11, 1);
	 }
	 
	    
	 /**
	  * The switches in showQuestion and nextTable place answers only for results 1, 2 and 3.
	  */
	 private int randomAnswerPosition(){
		 return TableGame.randomInt(4, 1);
	 }	 
	 
	    
	 private int randomTableNumber(){
         return TableGame.randomInt(endTableNumber + 1, startTableNumber);
	 }	
	 
	 
	 /**
	  * Sets all ten stars back to the blank image; only nextTable calls this, so the first round
	  * starts with the stars from the layout.
	  */
	 private void resetStars(){		   
		 star1View.setImageResource(R.drawable.blankstar);
		 star2View.setImageResource(R.drawable.blankstar);
		 star3View.setImageResource(R.drawable.blankstar);
		 star4View.setImageResource(R.drawable.blankstar);
		 star5View.setImageResource(R.drawable.blankstar);
		 star6View.setImageResource(R.drawable.blankstar);
		 star7View.setImageResource(R.drawable.blankstar);
		 star8View.setImageResource(R.drawable.blankstar);
		 star9View.setImageResource(R.drawable.blankstar);
		 star10View.setImageResource(R.drawable.blankstar);
	 }		 
	 
	 
	 /**
	  * Starts the next round and shows its question 1, leaving questionNumber at 2 as showQuestion
	  * does. It depends on showQuestion having already reset the option colours and hidden the
	  * next button and the answer before calling it.
	  */
	 private void nextTable(){		   
		 int incorrectAns1;
		 int incorrectAns2;
		 int threshold;
		 int  random;
		 resetStars();
		 // The score counts one round only, so it restarts here together with the stars.
		 correctCount = 0;
		 // Hiding the grade reopens checkAnswer, which needs it hidden, and previous and reset
		 // stay hidden until the next round ends.
		 gradeView.setVisibility(View.INVISIBLE);
		 previousButton.setVisibility(View.INVISIBLE);
		 resetButton.setVisibility(View.INVISIBLE);
		 // This never picks a random table, so in random-table mode question 1 of each later round
		 // uses the table one above the previous question's.
		 tableNumber++;
		 questionNumber = 1;
         
	    // The list restarts with this question's multiplier, so showQuestion avoids it for
	    // questions 2 to 10.
	    multiplier = randomMultiplier();		 	
		 usedMultipliers.clear();
		 usedMultipliers.add(multiplier);
         
		 questionView.setText(tableNumber+" x "+multiplier+" = ");
	    int position = randomAnswerPosition();
	     
        int correctAnswer = tableNumber * multiplier;
	    
        random = randomMultiplier();
        incorrectAns1 = tableNumber * random;	    	    

        random = randomMultiplier();
        incorrectAns2 = tableNumber * random;	        
	    
        // A first wrong answer equal to the correct one drops by one table step. For example, with
        // table 7 and multiplier 4, a draw of 4 turns 28 into 21.
        if (correctAnswer == incorrectAns1) {	   
		    incorrectAns1 -= tableNumber;   		    	 
        }
        if (correctAnswer == incorrectAns2) {		    	 
			 incorrectAns2 -= tableNumber;			 
			 if (incorrectAns2 == incorrectAns1) incorrectAns2 -= tableNumber;
        }	        
        // A second wrong answer equal to another option is drawn again.
        while (incorrectAns2 == incorrectAns1 || incorrectAns2 == correctAnswer) {
            random = randomMultiplier();
            incorrectAns2 = tableNumber * random;
        }

        // Same padding rule as in showQuestion.
        if (tableNumber < 10) { 
			 threshold = 10;
		 } else {
			 threshold = 100;
		 }	
		 
		 switch(position){
           case 1:
           if (correctAnswer<threshold)
             	option1View.setText(" "+correctAnswer+" ");
             else
               option1View.setText(""+correctAnswer);		
              
             if(incorrectAns1<threshold){ 	            
                 option2View.setText(" "+incorrectAns1+" ");
             }else{
           	  option2View.setText(""+incorrectAns1);
             }
             if(incorrectAns2<threshold){                 
                 option3View.setText(" "+incorrectAns2+" ");
             }else{
           	  option3View.setText(""+incorrectAns2);
             }
             break;
                  
             case 2:
             if (correctAnswer < threshold) {
                 option2View.setText(" " + correctAnswer + " ");
             }else{
                 option2View.setText(""+correctAnswer); 
             } 
             if (incorrectAns1 < threshold) {
                 option1View.setText(" " + incorrectAns1 + " ");
             }else{
           	  option1View.setText(""+incorrectAns1);
             }
             if (incorrectAns2 < threshold) {
                 option3View.setText(" " + incorrectAns2 + " ");
             }else{
           	  option3View.setText(""+incorrectAns2);
             }		                      
             break;
                  
             case 3:
             if (correctAnswer < threshold) {
                 option3View.setText(" " + correctAnswer + " ");
             } else {
           	  option3View.setText(""+correctAnswer); 
             }
             if (incorrectAns1 < threshold) {
                 option2View.setText(" " + incorrectAns1 + " ");
             } else {
           	  option2View.setText(""+incorrectAns1);
             }
             if (incorrectAns2 < threshold) {
                 option1View.setText(" " + incorrectAns2 + " ");
             } else {
           	  option1View.setText(""+incorrectAns2);
             }                    
             break;            
       }		
			// Leaves questionNumber at 2, matching what showQuestion does after question 1.
			questionNumber++;		
	 }	
	 

	
	 /**
	  * Each call starts a new thread running a single BlinkTask. The Handler is created here on
	  * the calling thread, which is the click thread, so the QuizBlinkStep that BlinkTask posts
	  * runs back on that thread.
	  */
	 void blinkView(View view) {
		 Handler handler = new Handler();
		 Thread blinkThread = new Thread(new BlinkTask(this, handler, view));
		 blinkThread.start();
	 }
	 
	  
	 /**
	  * Acts only while the next button and the grade are hidden, so each question is scored once
	  * and later taps are ignored.
	  */
	 private void checkAnswer(Integer userAnswer, View view){	   
	     // Recomputed from tableNumber and multiplier, so it does not depend on which option was
	     // tapped.
	     int correctAnswer = tableNumber * multiplier;
	          
	     if(nextButton.getVisibility() == View.INVISIBLE && gradeView.getVisibility() == View.INVISIBLE){	          	 		                        		    
	      // Appends spaces to the answer up to two past the question's length. For example, "7 x 4
	      // = " has 8 characters, so "28" gets spaces for l = 2 to 10 and ends up as "28" followed
	      // by nine spaces.
	      int qlength = questionView.getText().length();
	      String alength = correctAnswer + "";
	      for (int l=alength.length(); l<=qlength+2; l++)
	    	  alength += " ";
	      answerView.setText(alength);
	      answerView.setVisibility(View.VISIBLE);
	      // The Integer is unboxed against the int, so this compares numbers, not references.
	      if(userAnswer == correctAnswer){
	      correctCount++;		        
	      view.setBackgroundColor(getResources().getColor(R.color.correct_answer));
	      // questionNumber has already moved past the answered question, so subtracting 1 picks
	      // its star; after question 3 is shown, questionNumber is 4 and star 3 changes.
	      switch (questionNumber-1) {
          case 1:
			star1View.setImageResource(R.drawable.greenstar);
	        TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 2:
			star2View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
	      case 3:
			star3View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 4:
			star4View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 5:
			star5View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 6:
			star6View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 7:
			star7View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break; 
		  case 8:
			star8View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 9:
			star9View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;
		  case 10:
			star10View.setImageResource(R.drawable.greenstar);
			TableGame.playSound(getActivity(), "correct.wav");
			break;		        
          }
	     } else{		            
          view.setBackgroundColor(getResources().getColor(R.color.wrong_answer));		          
          // Each option's trimmed text is parsed again to find the one holding the correct answer.
          // That option is turned green and blinked, while the tapped wrong option stays red.
          int answer = Integer.parseInt(option1View.getText().toString().trim());		         
          if (answer == correctAnswer) {
             option1View.setBackgroundColor(getResources().getColor(R.color.correct_answer));
             blinkView(option1View);
          }
          answer = Integer.parseInt(option2View.getText().toString().trim());
          if (answer == correctAnswer) {
             option2View.setBackgroundColor(getResources().getColor(R.color.correct_answer));
             blinkView(option2View);
          }
          answer = Integer.parseInt(option3View.getText().toString().trim());
          if (answer == correctAnswer) {
            option3View.setBackgroundColor(getResources().getColor(R.color.correct_answer));
            blinkView(option3View);
          }
		          
          // Same star index as for a correct answer, shown as a red star with the wrong sound.
          switch (questionNumber-1) {
             case 1:
		 	 	star1View.setImageResource(R.drawable.redstar);
			 	TableGame.playSound(getActivity(), "wrong.wav");
			 	break;
			 case 2:
			    star2View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
			 case 3:
			    star3View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
			 case 4:
			    star4View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
			 case 5:
			    star5View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
			 case 6:
			 	star6View.setImageResource(R.drawable.redstar);
			 	TableGame.playSound(getActivity(), "wrong.wav");
			 	break;
			 case 7:
			 	star7View.setImageResource(R.drawable.redstar);
			 	TableGame.playSound(getActivity(), "wrong.wav");
			 	break;
			 case 8:
			 	star8View.setImageResource(R.drawable.redstar);
			 	TableGame.playSound(getActivity(), "wrong.wav");
			 	break;
			 case 9:
			 	star9View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
			 case 10:
			    star10View.setImageResource(R.drawable.redstar);
			    TableGame.playSound(getActivity(), "wrong.wav");
			    break;
	      }
		            
		 }
		 // Showing the next button closes this question to further taps through the check at the
		 // top.
		 nextButton.setVisibility(View.VISIBLE);
		 
		 // Above 10 means the round's tenth answer was just given. Grades by correct count: 8 to
		 // 10 gives Excellent, 5 to 7 gives Good job, and 0 to 4 gives Try again, each shown and
		 // spoken.
		 if (questionNumber > 10) {			 
		     if(correctCount > 7){
		     	gradeView.setText("Excellent!!");	
		     	gradeView.setVisibility(View.VISIBLE);	
		     	speak("Excellent. Keep it up.");
		     }else if(correctCount > 4){
		     	gradeView.setText("Good job!");	
		     	gradeView.setVisibility(View.VISIBLE);	
		     	speak("Good job!, but you can do better. ");
		     }else{
		     	gradeView.setText("Try again. ");	
		     	gradeView.setVisibility(View.VISIBLE);
		     	speak("Never Mind. Try again!");
		     }
		     // Previous appears only past the first table and outside random-table mode; in that
		     // mode the next button is hidden again.
		     if (tableNumber > startTableNumber && !TableGame.randomTables) previousButton.setVisibility(View.VISIBLE);
		     if (TableGame.randomTables) nextButton.setVisibility(View.INVISIBLE);
		     resetButton.setVisibility(View.VISIBLE);
		 }
	  }			    
	}
	
	  
	/**
	 * QUEUE_FLUSH drops whatever is still queued or being spoken; nothing is spoken while
	 * TableGame.muted is set.
	 */
	private void speak(String message){
        if (!TableGame.muted) tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }

	/**
	 * The engine made in initViews goes with the view.
	 */
	@Override
	public void onDestroyView() {
		tts.shutdown();
		super.onDestroyView();
	}

	/**
	 * Sets US English once the engine reports success. A failed start or a missing language is
	 * only logged, and the quiz carries on.
	 */
	@Override
	public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
  
               int result = tts.setLanguage(Locale.US);
  
               if (result == TextToSpeech.LANG_MISSING_DATA
                               || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                       Log.e("TTS", "This Language is not supported");
               }
  
         } else {
               Log.e("TTS", "Initilization Failed!");
         }
  

		
	}

	/**
	 * Option taps parse the option's own trimmed text. The previous and reset buttons appear only
	 * after a round's tenth answer, when showQuestion goes on to nextTable, so they shift
	 * tableNumber to offset that increment.
	 */
	@Override
	public void onClick(View view) {
	 
	 switch (view.getId()) {         
     case R.id.tvopt1:
 		int answer = Integer.parseInt(option1View.getText().toString().trim());
 		checkAnswer(answer, view);
 		break;
     case R.id.tvopt2:
 		answer = Integer.parseInt(option2View.getText().toString().trim());
 		checkAnswer(answer, view);		
 		break;
     case R.id.tvopt3:
 		answer = Integer.parseInt(option3View.getText().toString().trim());
 		checkAnswer(answer, view);	
 		break;
     // Going down two and then up one in nextTable gives the previous table, for example 5, then
     // 3, then 4.
     case R.id.btnprevious:
 	     tableNumber--;
 	     tableNumber--;
 	     showQuestion();
 	     break;
     // Going down one and then up one in nextTable repeats this table with a fresh score and fresh
     // stars, for example 5, then 4, then 5.
     case R.id.btnreset:	    
         tableNumber--;
         showQuestion();
         break;
     // Shows either the round's next question or, past question 10, the first question of the next
     // round.
     case R.id.btnnext:
    	 showQuestion();
		 break;
	 }		
		
  }
}
