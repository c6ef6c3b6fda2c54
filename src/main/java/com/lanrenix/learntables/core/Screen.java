/*
 * Names each screen the game can show, from home to tests.
 */
package com.lanrenix.learntables.core;

public enum Screen {
    TablePractice,
    TableQuiz,
    TableDodging,
    TableArrange,
    TableMenu,
    Home,
    TableTest,
    TableTestSettings,
    TableTestResult
	
}
