/*
 * Holds one quiz question, its statement, option texts and answer, and flattens it into an Android
 * Parcel and back through CREATOR so it can be passed between components.
 */
package com.velrorex.iasQuiz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QUESTION implements Parcelable{
		
	    private String statement;
	    private int answer;
	    private String answerText;
	    public List<String> options;
	    
	    /**
	     * Empty strings and an empty mutable list let the XML parser call addOption right away.
	     */
	    public QUESTION(){
	    	statement = "";
	    	answer = 0;
	    	answerText = "";
	    	options = new ArrayList<String>();
	    }
	    
	    /**
	     * Reads fields in the order writeToParcel writes them: statement, answer, answerText,
	     * options; changing one side alone misaligns every later read.
	     */
	    public QUESTION(Parcel in){
	    	   statement=in.readString();
	    	   answer=in.readInt();
	    	   answerText=in.readString();
	    	   options=in.readArrayList(String.class.getClassLoader());
	   }
	  
	   
	  public int describeContents(){
	      return 0;
	  }
	 
      public int getAnswer(){
    	  return this.answer; 
      }
      
      public String getAnswerText(){
    	  return this.answerText; 
      }
      
      public String getQuestion(){
    	  return this.statement; 
      }
      /**
       * Returns the live list, so a caller's changes alter this question.
       */
      public List<String> getOptions(){
    	  return this.options;
      }
            
      public void setAnswerText(String ansText){
    	  this.answerText = ansText;
      }
      
      
      public void setOptions(List<String> options){
    	  this.options = options;
      }
      
      public void setAnswer(int ans){
    	  this.answer = ans;
      }
      
      public void setStatement(String statement){
    	  this.statement = statement;
      }
      
      public void addOption(String opt){
    	  this.options.add(opt);
      }
      
      public void writeToParcel(Parcel dest, int flags) {
    	    dest.writeString(statement);
    	    dest.writeInt(answer);
    	    dest.writeString(answerText);
    	    dest.writeList(options);
    	    
    	   }
      /**
       * Parcel reconstruction looks up this static field to rebuild a QUESTION or allocate an
       * array of them.
       */
      public static final Parcelable.Creator<QUESTION> CREATOR = new Parcelable.Creator<QUESTION>() {

    	    public QUESTION createFromParcel(Parcel in) {
    	        return new QUESTION(in);
    	    }

    	    public QUESTION[] newArray(int size) {
    	        return new QUESTION[size];
    	    }
    	};
}
