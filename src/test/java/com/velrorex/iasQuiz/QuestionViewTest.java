/*
 * Each test starts QuestionView through its launch intent and reads its package-visible fields to
 * check the quiz rules. Only the first tap on a question scores, Next advances and settles the
 * streak, and more questions load as the queue runs low. Every tenth question swaps the
 * interstitial, and back saves the stats before a confirm dialog. The stats live in the default
 * SharedPreferences, which persist between starts within one test; Robolectric resets them between
 * tests.
 */
package com.velrorex.iasQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuestionViewTest {

	/**
	 * The order matches the option list's indices, which startShowsFirstQuestionOfThreeFiles
	 * relies on when it compares button i with option i.
	 */
	private static final int[] OPTIONS = {R.id.optA, R.id.optB, R.id.optC, R.id.optD};

	private QuestionView start() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velrorex.iasQuiz");
		// Checks that the manifest launches QuestionView, so every test starts the same screen a
		// device would.
		assertEquals(QuestionView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QuestionView.class, intent).setup().get();
	}

	private static ButtonRectangle button(QuestionView quiz, int id) {
		return (ButtonRectangle) quiz.findViewById(id);
	}

	/**
	 * Matches labels against quiz.ansText in A to D order. With right false it always returns the
	 * first wrong button, so a later call finds the same button again.
	 */
	private static ButtonRectangle option(QuestionView quiz, boolean right) {
		for (int id : OPTIONS) {
			ButtonRectangle button = button(quiz, id);
			if (button.getText().equals(quiz.ansText) == right) return button;
		}
		throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
	}

	/**
	 * The cast holds because setBackgroundColor leaves a ColorDrawable as the background.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void startShowsFirstQuestionOfThreeFiles() {
		QuestionView quiz = start();
		assertFalse(quiz.getSupportActionBar().isShowing());
		Set<String> statements = new HashSet<String>();
		for (QUESTION q : quiz.questions) statements.add(q.getQuestion());
		// Counting distinct statements means that a repeated question cannot make up the six.
		assertEquals(6, statements.size());
		QUESTION first = quiz.questions.get(0);
		ButtonRectangle question = button(quiz, R.id.question);
		assertEquals(first.getQuestion().trim(), question.getText());
		assertEquals(Color.parseColor("#1E88E5"), color(question));
		assertEquals(25f, question.getTextView().getTextSize(), 0f);
		for (int i = 0; i < 4; i++) {
			ButtonRectangle button = button(quiz, OPTIONS[i]);
			assertEquals(first.getOptions().get(i).trim(), button.getText());
			assertEquals(Color.parseColor("#1E28E5"), color(button));
			assertEquals(23f, button.getTextView().getTextSize(), 0f);
		}
		// On a fresh start with no saved stats, showing the first question brings the count to 1.
		assertEquals(1, quiz.totalQuestions);
		// The stub reports a load through a posted runnable, so this passes only if that runnable
		// has run by the time setup returns.
		assertTrue(quiz.interstitial.isLoaded());
	}

	@Test
	public void onlyTheFirstTapOnAQuestionCounts() {
		QuestionView quiz = start();
		ButtonRectangle next = button(quiz, R.id.nextQ);
		option(quiz, false).performClick();
		assertEquals(Color.RED, color(option(quiz, false)));
		// After a wrong first tap, Next stays hidden until the right option is tapped.
		assertEquals(View.INVISIBLE, next.getVisibility());
		option(quiz, true).performClick();
		assertEquals(Color.GREEN, color(option(quiz, true)));
		assertEquals(View.VISIBLE, next.getVisibility());
		// Both totals stay 0 because the wrong tap came first; the later right tap only colours
		// the button and reveals Next.
		assertEquals(0, quiz.totalCorrect);
		assertEquals(0, quiz.currentStreak);

		next.performClick();
		option(quiz, true).performClick();
		option(quiz, false).performClick();
		assertEquals(1, quiz.totalCorrect);
		// The wrong tap after a right first tap neither scores nor resets the streak.
		assertEquals(1, quiz.currentStreak);
	}

	@Test
	public void nextShowsTheNextQuestionAndUpdatesTheStreak() {
		QuestionView quiz = start();
		option(quiz, true).performClick();
		// The streak reaches longestStreak only when Next is pressed, not on the tap itself.
		assertEquals(0, quiz.longestStreak);
		ButtonRectangle next = button(quiz, R.id.nextQ);
		next.performClick();
		assertEquals(1, quiz.longestStreak);
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(quiz.questions.get(1).getQuestion().trim(),
				button(quiz, R.id.question).getText());
		assertEquals(2, quiz.totalQuestions);
		// One Next leaves the loaded total at six, so no further questions have been loaded yet.
		assertEquals(6, quiz.totalLoadedQuestions);
	}

	@Test
	public void moreFilesLoadWhenThreeOrFewerQuestionsRemain() {
		QuestionView quiz = start();
		// Jumps the position forward. nextQuestion is called directly with a null view, bypassing
		// the button; the test expects the first call to load nothing and the second to add six
		// more, taking 6 to 12.
		quiz.questionCount = 2;
		quiz.nextQuestion(null);
		assertEquals(6, quiz.totalLoadedQuestions);
		quiz.nextQuestion(null);
		assertEquals(12, quiz.totalLoadedQuestions);
	}

	@Test
	public void everyTenthQuestionShowsAFreshInterstitial() {
		QuestionView quiz = start();
		InterstitialAd first = quiz.interstitial;
		// From 8, the test expects the call that reaches 9 to keep the ad and the call that
		// reaches 10 to replace it.
		quiz.questionCount = 8;
		quiz.nextQuestion(null);
		assertSame(first, quiz.interstitial);
		quiz.nextQuestion(null);
		assertNotSame(first, quiz.interstitial);
		// One show is logged at once. The second appears only after idling runs the fresh ad's
		// posted load, which calls its listener.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void backSavesStatsThenAsksBeforeClosing() {
		QuestionView quiz = start();
		option(quiz, true).performClick();
		// The stats are saved before the dialog appears, so they are checked before it is
		// answered.
		quiz.onBackPressed();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(quiz);
		// A default of -1 tells a missing key apart from a saved 0.
		assertEquals(1, prefs.getInt("totalQuestions", -1));
		assertEquals(1, prefs.getInt("totalCorrect", -1));
		assertEquals(1, prefs.getInt("longestStreak", -1));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit quiz?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog handles the button click through a posted message, so the looper must idle
		// before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void savedStatsCarryOverToTheNextStart() {
		QuestionView quiz = start();
		option(quiz, true).performClick();
		button(quiz, R.id.nextQ).performClick();
		quiz.onBackPressed();
		QuestionView again = start();
		// The first run saved 2 shown questions, and the new start shows one more, giving 3.
		assertEquals(3, again.totalQuestions);
		assertEquals(1, again.totalCorrect);
		assertEquals(1, again.longestStreak);
	}

	@Test
	public void settingsItemIsHandledAndOthersGoToTheSuperclass() {
		QuestionView quiz = start();
		// The PopupMenu serves only to supply a real Menu for the options menu to inflate into.
		Menu menu = new PopupMenu(quiz, button(quiz, R.id.question)).getMenu();
		assertTrue(quiz.onCreateOptionsMenu(menu));
		assertTrue(quiz.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		// Id 1 is not handled by QuestionView, so the call falls through to Activity, which
		// returns false.
		assertFalse(quiz.onOptionsItemSelected(menu.add(0, 1, 0, "other")));
	}
}
