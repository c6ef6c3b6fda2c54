package com.lanrenix.learntables.model;

/**
 * This class holds one question which includes a challenge, and answer and start time
 *
 */
public class Question {
	/**
	 * All fields start at zero, so a Question from the default constructor has an answer that
	 * equals its correct answer until setAnswer is called.
	 */
	private int multiplicand, multiplier, answer, correctAnswer;
	/**
	 * Both times are read as milliseconds by ResultAdapter, which formats timeTaken as minutes and
	 * seconds.
	 */
	private long startTime, timeTaken;

	/**
	 * Default constructor
	 */
	public Question() {

	}

	/**
	 * Constructor with multiplication table challenge
	 * @param sTime is the start time
	 * @param mCand is the multiplicand
	 * @param mPlier is the multiplier
	 */
	public Question(final long sTime, final int mCand, final int mPlier) {
		startTime = sTime;
		multiplicand = mCand;
		multiplier = mPlier;
		// The product is fixed here, and no setter changes the factors. For example, 7 and 8 give
		// 56. An int product past the int range wraps silently.
		correctAnswer = multiplicand * multiplier;
	}

	/**
	 * Getter function for multiplicand
	 * @return int multiplicand
	 */
	public int getMultiplicand() {
		return multiplicand;
	}

	/**
	 * Setter function for answer
	 * @param ans represents the answer 
	 */
	public void setAnswer(final int ans) {
		answer = ans;
	}

	/**
	 * Setter function for start time
	 * @param sTime is the start time
	 */
	public void setStartTime(final long sTime) {
		startTime = sTime;
	}

	/**
	 * Getter function for multiplier
	 * @return int multiplier
	 */
	public int getMultiplier() {
		return multiplier;
	}

	/**
	 * Setter function for time taken
	 * @param duration is the time taken to answer
	 */
	public void setTimeTaken(final long duration) {
		timeTaken = duration;
	}

	/**
	 * Getter function for correct answer
	 * @return int correctAnswer
	 */
	public int getCorrectAnswer() {
		return correctAnswer;
	}

	/**
	 * Getter function for the answer
	 * @return int answer
	 */
	public int getAnswer() {
		return answer;
	}

	/**
	 * Getter function for time taken
	 * @return long timeTaken
	 */
	public long getTimeTaken() {
		return timeTaken;
	}
}
