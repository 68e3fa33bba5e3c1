package com.dralatix.conference.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.quickstart.model.Message;
import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches messages changed since the stored update time, writes them to the database and reports
 * through the callback.
 */
public class MessageFactory {
	
	@SuppressWarnings("unused")
	private static final String TAG = MessageFactory.class.getSimpleName();
	
	public interface MessageFactoryCallBack {
		void finishedRetrievingMessages(ArrayList<Message> updateMessages);
		void failedToRetrieveMessages(ArrayList<Message> updateMessages);
	}

	private ArrayList<Message> messages;

	private MessageFactoryCallBack mCallback;

	private Context mContext;
	
	private String mAttendeeId;

	private static MessageFactory factory;
	
	private int mLastUpdateTime = 0;

	/**
	 * Returns one shared instance. Each call replaces context, callback and attendee id and
	 * reloads the stored time, so results go to the latest caller.
	 */
	public static MessageFactory defaultFactory(Context context, MessageFactoryCallBack callback, String attendeeId){
		if(factory == null){
			factory = new MessageFactory();
		}
		factory.mContext = context;
		factory.mCallback = callback;
		factory.mAttendeeId = attendeeId;
		factory.mLastUpdateTime = factory._getLastUpdateTime();
		return factory;
	}

	public void setCallback(MessageFactoryCallBack callback){
		factory.mCallback = callback;
	}

	/**
	 * The web service offers no download of one message's body, so this reports the failure.
	 */
	public void retrieveMessage(String token, String messageId, String folder) {
		mCallback.failedToRetrieveMessages(null);
	}

	public void retrieveMessages() {
		
		// Whole seconds, e.g. 1700000000123 ms becomes 1700000000.
		final int requestTime = (int)(System.currentTimeMillis()/1000);
		WebServiceCallback cb = new WebServiceCallback() {

			public void webServiceCallback(int status, String response, Object generic) {
			}

			public void webServiceCallback(int status, ArrayList<?> lists) {
				if(status == 200){
					// Unchecked cast. The list is assumed to contain Message objects.
					messages = (ArrayList<Message>) lists;
					// The time the request was sent is saved after the messages are stored, and
					// only when every message commits.
					parseMessageResponse(messages, requestTime);
					mCallback.finishedRetrievingMessages(messages);
				}else{
					mCallback.failedToRetrieveMessages((ArrayList<Message>)lists);
				}
			}

			public void webServiceFail(Exception e, Object generic) {
				mCallback.failedToRetrieveMessages(null);
			}
		};

		JSONRPCWebService ws = new JSONRPCWebService(cb, null);
		// Seconds since the epoch as text. It is 0 when no time is stored or the time belongs to
		// another attendee.
		ws.getMessages(String.valueOf(mLastUpdateTime),"");
	}

	private void parseMessageResponse(ArrayList<Message> messageList, int requestTime) {		
			int listSize = messageList.size();
			boolean allCommitted = true;
			for (int i = 0; i < listSize; i++) {
				Message message = messageList.get(i);
				// Caught per message so one failure does not stop the rest from being stored.
				try{
					message.commitToDB();
				}catch(Exception e){
					Log.e(TAG, "Could not commit JSON update: "+e.getMessage());
					allCommitted = false;
				}				
			}
			if(allCommitted){
				setLastUpdateTime(requestTime);
			}
	}

	/**
	 * Reports only when the JSON has "Body". If messages is still null, the exception from clear
	 * is reported as a failure.
	 */
	protected void parseMessageResponse(String response){
		if	(response		== null){
			mCallback.failedToRetrieveMessages(null);
		}else{
			try {
				JSONObject obj = new JSONObject(response);
				if(obj.has("Body")){
					String newBody = obj.getString("Body");
					Message msg = new Message();
					msg.body = newBody;
					msg.updateMessageBody();
					messages.clear();
					messages.add(msg);
					mCallback.finishedRetrievingMessages(messages);
				}
			} catch (JSONException e) {
				mCallback.failedToRetrieveMessages(null);
			} catch (Exception e) {
				mCallback.failedToRetrieveMessages(null);
			}
		}
	}

	private void setLastUpdateTime(int requestTime){
		SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		mLastUpdateTime = requestTime;
		editor.putInt("lastUpdateTime", mLastUpdateTime );
		editor.putString("lastUpdateTimeAttendeeId", mAttendeeId);					
		editor.commit();
	}

	/**
	 * Returns 0 unless the stored time belongs to the current attendee, so a different user starts
	 * from 0.
	 */
	private int _getLastUpdateTime(){
		SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		int _lastUpdateTime = settings.getInt("lastUpdateTime", 0);

		String lastServerUpdateTimeAttendeeId = settings.getString("lastUpdateTimeAttendeeId",null);
		if(lastServerUpdateTimeAttendeeId!=null){
			if(!lastServerUpdateTimeAttendeeId.equals(mAttendeeId)){				
				_lastUpdateTime = 0;
			}				
		}else{
			_lastUpdateTime = 0;
		}
		return _lastUpdateTime;
	}

	/**
	 * Formats the last update time in the format "MMM d, yyyy - h:mm a"
	 * @return the formatted last update time
	 */
	public String getLastUpdateTime(){
		String time = DateTimeExtensions.FormattedTime(mLastUpdateTime, "MMM d, yyyy - h:mm a");		
		return time;
	}

}
