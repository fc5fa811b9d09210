/*
 * Runs a multiple-choice quiz screen: it reads questions from XML asset files into an in-memory
 * list, shows them one at a time on five buttons, colours the tapped option and keeps running
 * statistics. onCreate loads stored statistics, sizes button ripples from the screen width, then
 * calls loadQuestions and showQuestion. Each tap goes to checkAnswer, and the next button calls
 * nextQuestion, which calls showQuestion again. questionCount indexes the list, and showQuestion
 * loads more files when it nears the end of what is loaded. Totals are saved to default shared
 * preferences on back press, and interstitial ads are requested at start and every tenth question.
 */
package com.velrorex.iasQuiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.ScrollView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuestionView extends ActionBarActivity {


	/**
	 * Index in questions of the next question to show, which also equals the number shown so far;
	 * parseXML shuffles only from this index on.
	 */
	public int questionCount=0;
	float textSize = 23;
	public InterstitialAd interstitial;
	/**
	 * totalQuestions, totalCorrect and longestStreak are lifetime figures: onCreate reads them
	 * from preferences and onBackPressed writes them back.
	 */
	int totalQuestions = 0;
	int totalCorrect = 0;
	int longestStreak = 0;
    @Override
    public void onBackPressed() {
    	// Stats are saved before the dialog appears, so they are kept whether the user answers Yes
    	// or No. A streak still running counts towards longestStreak.
    	if(currentStreak>longestStreak) longestStreak = currentStreak;
    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(QuestionView.this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("totalQuestions", totalQuestions);
		editor.putInt("totalCorrect", totalCorrect);
		editor.putInt("longestStreak", longestStreak);
		// apply queues the write in the background, so the back handler is not blocked by disk
		// access.
		editor.apply();
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to exit quiz?");
        alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            	// Only Yes closes the activity; No leaves the quiz on the current question.
            	QuestionView.this.finish();
            }
          });
       
        
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // the dialog closes by itself; nothing else to do
            }
        });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
	/**
	 * Grows as files are loaded and nothing is ever removed, so indices below questionCount stay
	 * valid.
	 */
	protected List<QUESTION> questions = new ArrayList<QUESTION>();
	public int ans;
	/**
	 * True until the first tap on the current question; only that tap changes the score and
	 * streak.
	 */
	boolean firstOption = true;
	int lastTrue = 0;
	int currentStreak = 0;
	String ansText;
	/**
	 * Asset files are named test1.xml up to test12.xml, and file numbers are drawn from this
	 * range.
	 */
	public static final int no_of_files = 12;
	/**
	 * Count of questions parsed so far across all calls, compared with questionCount to decide
	 * when to load more.
	 */
	public int totalLoadedQuestions = 0;
	
	
	/**
	 * Picks three different file numbers from 1 to no_of_files and parses each file into
	 * questions; numbers are unique within one call, but a later call can pick a file again. A
	 * file that fails to open or parse is logged and skipped, so that round adds fewer questions.
	 */
	public void loadQuestions(){
		// files already picked in this round, so none is loaded twice
		List<Integer> usedNumbers = new ArrayList<Integer>();
		for(int i =1;i<=3;++i){
			Random rand = new Random();
			int randomNum = rand.nextInt(no_of_files) + 1;
			// Redraws until an unused number comes up; this always ends because three picks cannot
			// exhaust twelve files.
			while(usedNumbers.contains(randomNum)){
				randomNum = rand.nextInt(no_of_files) + 1;
			}
			usedNumbers.add(randomNum);
			String fileName = "test"+randomNum+".xml";

	    try {
	    XmlPullParserFactory pullParserFactory;

	    pullParserFactory = XmlPullParserFactory.newInstance();
	    XmlPullParser parser = pullParserFactory.newPullParser();
	    
	    
	    InputStream in_s = getApplicationContext().getAssets().open(fileName);

	    // The inner finally closes the stream even when parsing throws, before the outer catch
	    // handles the error.
	    try {
	    // With namespace processing off, getName returns tag names exactly as written, prefixes
	    // included.
	    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	    parser.setInput(in_s, null);

	    
	    parseXML(parser);
	    } finally {
	    	in_s.close();
	    }

	   

	    } catch (XmlPullParserException e) {

	        e.printStackTrace();
	    } catch (IOException e) {

	        e.printStackTrace();
	    }
		}
	}
	
	/**
	 * Walks the pull events once: a question start tag creates a fresh QUESTION, each text event
	 * saves its text, and on end tags that text becomes the statement, an option or the answer,
	 * while a question end tag appends the finished object. Tag names match case-insensitively and
	 * other tags are ignored.
	 */
	private void parseXML(XmlPullParser parser) throws XmlPullParserException,IOException{
        int eventType = parser.getEventType();
        QUESTION currentQuestion = new QUESTION();
        String text = null;
        while (eventType != XmlPullParser.END_DOCUMENT){
           String tagname = parser.getName();
           switch (eventType){
           case XmlPullParser.START_TAG:
                   if (tagname.equalsIgnoreCase("question")){
                      // create a new instance of question
                	   currentQuestion = new QUESTION();
                   }
                   break;
           case XmlPullParser.TEXT:
                   // Whitespace between tags also arrives as text, so an end tag uses whatever
                   // text came last, which is the element's own content when it holds plain text.
                   text = parser.getText();
                   break;                    
           case XmlPullParser.END_TAG:
                   if (tagname.equalsIgnoreCase("question")){
                      // add question object to list
                      questions.add(currentQuestion);
                      ++totalLoadedQuestions;
                   }
                   else if (tagname.equalsIgnoreCase("statement")){
                	   currentQuestion.setStatement(text);
                   }
                   else if (tagname.equalsIgnoreCase("option")){
                	   currentQuestion.addOption(text);
                   }
                   else if (tagname.equalsIgnoreCase("answer")){
                	   currentQuestion.setAnswerText(text);
                   }
                   break;
           default:
                   break;
           }
           eventType = parser.next();         
    	}
        
        // Shuffles only the questions not shown yet, this file's among them.
        Collections.shuffle(questions.subList(questionCount, questions.size()));
   }
	
		/**
		 * Shows the ad only if loading has finished; it is called from the load listener, so it
		 * runs once the ad is ready.
		 */
		public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_question_view);
		Intent intent = getIntent();
		
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	        public void onAdLoaded() {
	          displayInterstitial();
	        }
      });
	   
	    
	    
	   
	    intent.getStringExtra("com.velrorex.asus.AndroidGame.MESSAGE");
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(QuestionView.this);
	    // Defaults of 0 apply on first run, before anything has been saved.
	    totalQuestions = sharedPref.getInt("totalQuestions", 0);
		totalCorrect = sharedPref.getInt("totalCorrect", 0);
		longestStreak = sharedPref.getInt("longestStreak", 0);
		
		
		int width  ;
        int height ;
        
        Display display = getWindowManager().getDefaultDisplay();
        
        // Display.getSize is missing on old platform levels; the catch falls back to the older
        // getWidth and getHeight.
        try {
          Point size = new Point();
          display.getSize(size);
          width = size.x;
          height = size.y;
          
        } catch (NoSuchMethodError e) {
          width = display.getWidth();
          height = display.getHeight();
          
        }
        
		ButtonRectangle ques_text = (ButtonRectangle)findViewById(R.id.question);
		ButtonRectangle optA = (ButtonRectangle)findViewById(R.id.optA);
		ButtonRectangle optB = (ButtonRectangle)findViewById(R.id.optB);
		ButtonRectangle optC = (ButtonRectangle)findViewById(R.id.optC);
		ButtonRectangle optD = (ButtonRectangle)findViewById(R.id.optD);
		ButtonRectangle nextButton = (ButtonRectangle)findViewById(R.id.nextQ);
		
		// Ripple values scale with screen width: at 1080 pixels wide, speed is 540 and size is
		// 108.
		ques_text.setRippleSpeed(width/2);
		optA.setRippleSpeed(width/2);
		optB.setRippleSpeed(width/2);
		optC.setRippleSpeed(width/2);
		optD.setRippleSpeed(width/2);
		nextButton.setRippleSpeed(width/2);
		
		optB.setRippleSize(width/10);
		optA.setRippleSize(width/10);
		optC.setRippleSize(width/10);
		optD.setRippleSize(width/10);
		nextButton.setRippleSize(width/10);
		
		// Must follow setContentView, because showQuestion looks up the buttons in the layout.
		loadQuestions();
		showQuestion();
		
		 AdView mAdView = (AdView) findViewById(R.id.adView);
		 mAdView.loadAd(adRequest);
		View vg = findViewById(R.id.questionScreen);
		vg.invalidate();
	}
	

	public void showQuestion(){
		QUESTION currQuestion;
		// Loads three more files once three or fewer unshown questions remain: with 30 loaded,
		// questionCount 26 reads the list directly, but at 27 another round is loaded first.
		if(questionCount<totalLoadedQuestions - 3 ){
			currQuestion = questions.get(questionCount);
		}
		else{
			loadQuestions();
			currQuestion = questions.get(questionCount);
		}
		questionCount++;
		// After the increment this fires on the 10th, 20th, 30th question and so on, requesting a
		// fresh interstitial that shows once loaded.
		if(questionCount>=2 && questionCount%10==0){
			interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		    AdRequest adRequest = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest);
		    interstitial.setAdListener(new AdListener() {
		        public void onAdLoaded() {
		          displayInterstitial();
		        }
	      });
		}
		  
		// Counted when a question is displayed, not when it is answered.
		++totalQuestions;
	    firstOption = true;
		String Ques = currQuestion.getQuestion().trim();
		List<String> curr_options = currQuestion.getOptions();
		// Each question needs at least four options; only the first four are shown.
		String opt1_text = curr_options.get(0).trim();
		String opt2_text = curr_options.get(1).trim();
		String opt3_text = curr_options.get(2).trim();
		String opt4_text = curr_options.get(3).trim();
		String answerNumber = currQuestion.getAnswerText().trim();
		// The answer element holds a 1-based option number: "2" gives index 1, so ansText is the
		// second option's text.
		ansText = curr_options.get(Integer.parseInt(answerNumber)-1).trim();
		
		ButtonRectangle ques_text = (ButtonRectangle)findViewById(R.id.question);
		ButtonRectangle optA = (ButtonRectangle)findViewById(R.id.optA);
		ButtonRectangle optB = (ButtonRectangle)findViewById(R.id.optB);
		ButtonRectangle optC = (ButtonRectangle)findViewById(R.id.optC);
		ButtonRectangle optD = (ButtonRectangle)findViewById(R.id.optD);
		 		
		
		
		ques_text.setClickable(false);
		ques_text.clearAnimation();
		ques_text.setEnabled(false);
		ques_text.setBackgroundColor(Color.parseColor("#1E88E5"));
		// Resets option colours left green or red by checkAnswer on the previous question.
		optB.setBackgroundColor(optionColor);
		optC.setBackgroundColor(optionColor);
		optD.setBackgroundColor(optionColor);
		optA.setBackgroundColor(optionColor);
		
		TextView questionText = ques_text.getTextView();
		questionText.setTextSize(textSize+2);
		
		TextView textA = optA.getTextView();
		textA.setTextSize(textSize);
		
		TextView textB = optB.getTextView();
		textB.setTextSize(textSize);
		
		TextView textC = optC.getTextView();
		textC.setTextSize(textSize);
		
		TextView textD = optD.getTextView();
		textD.setTextSize(textSize);
		
		
		
		ScrollView mainScrollView = (ScrollView)findViewById(R.id.questionScreen);
		// Starts each question scrolled to the top.
		mainScrollView.fullScroll(ScrollView.FOCUS_UP);
		
		
		ques_text.setText(Ques);
		optA.setText(opt1_text);
		optB.setText(opt2_text);
		optC.setText(opt3_text);
		optD.setText(opt4_text);
		
	}
	/**
	 * Field initializers run at construction, so optionColor is set before showQuestion uses it, even
	 * though it is declared later.
	 */
	int optionColor = Color.parseColor("#1E28E5");
	/**
	 * Compares the tapped button's text with ansText, so a match is decided by text, not by
	 * position. Only the first tap per question changes totalCorrect and currentStreak: a right
	 * tap adds one to both, a wrong one resets the streak. firstOption then turns false, so later
	 * taps only recolour.
	 */
	public void checkAnswer(View v){
		ButtonRectangle but = (ButtonRectangle)findViewById(v.getId());
		String optSelected = but.getText().trim();
		if(firstOption && optSelected.equals(ansText.trim())){
			++totalCorrect;
			++currentStreak;
			lastTrue = 1;
			firstOption = false;
		}
		
		// The first block clears firstOption, so at most one of the two blocks runs per tap.
		if(firstOption && (!optSelected.equals(ansText.trim()))){
			
			currentStreak = 0;
			lastTrue = 0;
			firstOption = false;
		}
		
		
		  if(optSelected.equals(ansText.trim())){
			
			// Green for correct, red for wrong.
			but.setBackgroundColor(Color.GREEN);
			ButtonRectangle nextButton = (ButtonRectangle)findViewById(R.id.nextQ);
			
			
			
			// The next button appears only after a correct tap, so the user cannot move on without
			// finding the answer.
			nextButton.setVisibility(View.VISIBLE);
			
			View vg = findViewById(R.id.questionScreen);
			vg.invalidate();
			ScrollView mainScrollView = (ScrollView)findViewById(R.id.questionScreen);
			// Scrolling to the bottom brings the now visible next button into view.
			mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			vg.invalidate();
			mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}  
		  else{
			but.setBackgroundColor(Color.RED);
			}		 
		}
	  public void nextQuestion(View v){
		  // longestStreak changes here and in onBackPressed.
		  if(currentStreak>longestStreak) longestStreak = currentStreak;
		  ButtonRectangle nextButton = (ButtonRectangle)findViewById(R.id.nextQ);
		  // Hidden again until the new question is answered correctly.
		  nextButton.setVisibility(View.INVISIBLE);
		  Log.d("sd","sdsdsd");
		  showQuestion();
		  ScrollView mainScrollView = (ScrollView)findViewById(R.id.questionScreen);
			mainScrollView.fullScroll(ScrollView.FOCUS_UP);
			View vg = findViewById(R.id.questionScreen);
			vg.invalidate();
				mainScrollView.fullScroll(ScrollView.FOCUS_UP);
	  }
	    
	    
	    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_question_view, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Consumes the settings item without taking any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
