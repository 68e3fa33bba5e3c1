/*
 * Sends a user's survey responses to a JSON-RPC web service and reports the outcome through
 * SurveyFactoryCallback. One shared instance is reused, and each defaultFactory call replaces its
 * callback and context. The callback is read from that shared field when the result arrives, so
 * the most recently bound callback gets it.
 */
package com.dralatix.conference.survey.details;

import android.content.Context;

import com.dralatix.quickstart.model.SurveyAnswer;
import com.dralatix.quickstart.model.SurveyQuestion;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;

import java.util.ArrayList;

public class SurveyFactory {
	
	private Context mContext;
	private SurveyFactoryCallback mCallback;
	private ArrayList<SurveyAnswer> answers;
	private ArrayList<SurveyQuestion> questions;
	
	private static SurveyFactory factory;

	/**
	 * Creates the single instance on first use, then on every call replaces its callback and
	 * context with the arguments.
	 */
	public static SurveyFactory defaultFactory(Context ctx, SurveyFactoryCallback cb){
		if(factory == null){
			factory = new SurveyFactory();
		}
		factory.mCallback = cb;
		factory.mContext = ctx;
		return factory;
	}
	
	private SurveyFactory(){
		
	}
	
	public void submitSurvey(String aSurveyEventLinkId, String aUserResponses) {
		// An empty response string is reported as a failure at once, without any network call.
		if(aUserResponses.equals("")) {
			mCallback.failedToSendSurveyResponses();
		}else{
			WebServiceCallback callback = new WebServiceCallback(){

				@Override
				public void webServiceCallback(int code, String result, Object tag) {
					// Only result code 200 counts as success, and every other code is reported as
					// a failure.
					if(code == 200){
						mCallback.finishedSendingSurveyResponses();
					}else{
						mCallback.failedToSendSurveyResponses();
					}
				}

				@Override
				public void webServiceCallback(int code, ArrayList<?> list) {

				}

				@Override
				public void webServiceFail(Exception e, Object tag) {
					mCallback.failedToSendSurveyResponses();
				}
				
			};
			
			JSONRPCWebService webServie = new JSONRPCWebService(callback,null);
			webServie.sendSurvey(aSurveyEventLinkId, aUserResponses, "");
		}
	}
	
	public interface SurveyFactoryCallback{
		void finishedSendingSurveyResponses();
		void failedToSendSurveyResponses();
	}
	
}
