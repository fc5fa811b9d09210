/*
 * Writes a filled QUESTION into a Parcel and reads it back through CREATOR, so every field must be
 * read in the order writeToParcel wrote it.
 */
package com.velrorex.iasQuiz;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QUESTIONTest {

	@Test
	public void travelsInAParcel() {
		QUESTION question = new QUESTION();
		question.setStatement("Capital of India?");
		question.setAnswer(2);
		question.setAnswerText("2");
		question.setOptions(Arrays.asList("Mumbai", "New Delhi", "Kolkata", "Chennai"));
		Parcel parcel = Parcel.obtain();
		question.writeToParcel(parcel, 0);
		// Rewinding is required because reading starts at the current position, which is the end
		// after the write.
		parcel.setDataPosition(0);
		QUESTION copy = QUESTION.CREATOR.createFromParcel(parcel);
		assertEquals("Capital of India?", copy.getQuestion());
		assertEquals(2, copy.getAnswer());
		assertEquals("2", copy.getAnswerText());
		assertEquals(question.getOptions(), copy.getOptions());
		assertEquals(3, QUESTION.CREATOR.newArray(3).length);
	}
}
