package com.lanrenix.learntables.model;

/**
 * This class represents the currently configured set of tables
 *
 */
public class TableRange {
	/**
	 * These fields are stored without checks, so firstTable may exceed lastTable. ResultFragment
	 * prints a single table when the first and last tables are equal.
	 */
	int firstTable, lastTable, maxMultiplier;// Defines currently configured
												// game settings
	String level;// Indicates the difficulty level of the quiz being played

	/**
	 * Constructor to initialise instance variables with the given values
	 * @param firstTable represents the lower table number in the range of tables configured for the quiz
	 * @param lastTable represents the higher table number in the range of tables configured for the quiz
	 * @param level indicates the difficulty level of the quiz being played
	 * @param maxMultiplier is one past the largest multiplier configured for the quiz
	 */
	public TableRange(final int firstTable, final int lastTable, final String level, final int maxMultiplier) {
		// The level is kept as given and may be null. Nothing changes these values after
		// construction.
		this.firstTable = firstTable;
		this.lastTable = lastTable;
		this.level = level;
		this.maxMultiplier = maxMultiplier;
	}

	/**
	 * Getter function.
	 * @return the firstTable
	 */
	public int getFirstTable() {
		return firstTable;
	}

	/**
	 * Getter function.
	 * @return the lastTable
	 */
	public int getLastTable() {
		return lastTable;
	}

	/**
	 * Getter function.
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * Getter function.
	 * @return the maxMultiplier
	 */
	public int getMaxMultiplier() {
		return maxMultiplier;
	}
}
