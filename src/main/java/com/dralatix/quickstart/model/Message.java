/*
 * Extends the message record with database lookups, list building and folder-aware saving. The
 * constructors load a stored message by _id, by messageId, or by messageId and folder, and leave
 * every field null when no row matches. Later code reads a null isRead as "not stored yet".
 * getMessages and getMessagesAndHeaders turn a cursor into a list and close it. The header variant
 * relies on a static prefix length shared by all calls. The save path treats messageId plus folder
 * as the key, so one message can be stored once per folder.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class Message extends MessageObject{
	public boolean isHeader = false;
	/**
	 * Seconds since the epoch, set by init(JSONObject, String); neither this field nor isHeader is
	 * written to the database.
	 */
	public int receivedDate = 0;
	
	/**
	 * Header prefix length shared by all calls; -1 means unset, and setNumberOfCharactersForHeader
	 * fixes it once, to the first positive value it is given.
	 */
	private static int NUMBER_OF_CHARARCTERS_FOR_HEADER = -1;
	
	public Message(){
		
	}
	
	/**
	 * Fills fields only when the cursor has a row; otherwise they all stay null, which
	 * updateMessageBody and init(JSONObject, String) test through isRead.
	 */
	public Message(long _id){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMessageDetailsById(_id);
		
		if(c.getCount()>0){
			c.moveToFirst();
			this.init(c);
		}
		c.close();	
	}
	
	public Message(String messageId){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMessageDetailsByMessageId(messageId);
		
		if(c.getCount()>0){
			c.moveToFirst();
			this.init(c);
		}
		c.close();	
	}
	
	public Message(String messageId, String folder){
		ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance();
		Cursor c = db.getMessageDetailsByMessageIdAndFolder(messageId, folder);
		
		if(c.getCount()>0){
			c.moveToFirst();
			this.init(c);
		}
		c.close();	
	}
	
	/**
	 * Builds one Message per row in cursor order and closes the cursor, so the caller must not use
	 * it afterwards.
	 */
	public static ArrayList<Message> getMessages(Cursor cursor) {
		ArrayList<Message> messages = new ArrayList<Message>();
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {	
				Message message = new Message();
				message.init(cursor);
				messages.add(message);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		return messages;
	}
	
	/**
	 * Groups messages by the upper-cased start of a named field. Example with headerName
	 * "subject", prefix 1 and subjects "apple", "Avocado", "banana": the result is apple as
	 * header, apple again, Avocado, banana as header, and banana again.
	 */
	public static ArrayList<Message> getMessagesAndHeaders(Cursor cursor, String headerName, int numOfCharactersForHeader) throws NoSuchFieldException {
		ArrayList<Message> messages = new ArrayList<Message>();
		String CurrentHeaderName = "";
		setNumberOfCharactersForHeader(numOfCharactersForHeader);
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {	
				Message message = new Message();
				message.init(cursor);
				
				// headerName must name a public field, or NoSuchFieldException is thrown. A null
				// value in that field gives empty header text.
				Field field = message.getClass().getField(headerName);
				
				try {
					Object headerValue = field.get(message);
					String headerText = headerValue == null ? "" : headerValue.toString().toUpperCase();
					if(NUMBER_OF_CHARARCTERS_FOR_HEADER > 0 && headerText.length() >= NUMBER_OF_CHARARCTERS_FOR_HEADER){
						headerText = headerText.substring(0,NUMBER_OF_CHARARCTERS_FOR_HEADER);
					}
					// An empty header text never matches, so each message whose header field is
					// null or empty starts its own group.
					if(headerText.equals(CurrentHeaderName) && headerText.length() > 0){
						message.isHeader = false;
						messages.add(message);
					}else{
						CurrentHeaderName = headerText;
						message.isHeader = true;
						messages.add(message);
						// The group's first row appears twice: once flagged as header, then as a
						// separate Message from the same row flagged as a normal entry.
						Message blankMessage = (Message)new Message().init(cursor);
						blankMessage.isHeader = false;
						messages.add(blankMessage);
					}
					
					cursor.moveToNext();
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		
		cursor.close();
		return messages;
	}

	@Override
	public Message init(JSONObject dataset) {
		// Returns null instead of throwing when the JSON cannot be read; the cast holds because
		// the parent init returns this.
		Message message = null;
		try {
			message = (Message) super.init(dataset);
		} catch (Exception e) {

		}
		return message;
	}

	@Override
	public Message init(Cursor cursor) {
		super.init(cursor);
		return this;
	}

	@Override
	public Message initFromBundle(Bundle b) {
		super.initFromBundle(b);
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle b = super.toBundle();
		return b;
	}

	public static int getNumberOfCharactersForHeader() {
		return NUMBER_OF_CHARARCTERS_FOR_HEADER;
	}

	private static void setNumberOfCharactersForHeader(
			int numberOfCharactersForHeader) {
		if(NUMBER_OF_CHARARCTERS_FOR_HEADER < 0 && numberOfCharactersForHeader > 0){
			NUMBER_OF_CHARARCTERS_FOR_HEADER = numberOfCharactersForHeader;
		}
	}
	
	public void updateMessageBody() throws Exception {
		// Writes only messageId, body and isRead, and matches rows by messageId alone, so the same
		// message in every folder gets the new body.
		ContentValues map = new ContentValues();

		map.put("messageId", this.messageId);
		map.put("body", this.body);
		
		// Keep the stored read state if the message is already saved
		Message message = new Message(messageId, folder);
		// A stored row keeps its read state; a message with no stored row is marked read.
		if(message.isRead != null){
			map.put("isRead", message.isRead);
		}
		else{
			map.put("isRead", true);
		}
		

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer
				.getInstance(null);
		myDbHelper.update(tablename(), map,
				keyColumnName() + "=?", new String[] { keyColumnValue() });
	}
	
public Message init(JSONObject MessageObject, String f)
		throws Exception {
	
		if(this.init(MessageObject) == null){
			throw new Exception("Could not read message from JSON");
		}
		
		this.folder = f;
		// Reloads the stored copy from the same folder to carry over isRead and qmActive; a new
		// message starts unread and keeps the qmActive given in the JSON.
		Message existingVersionOfMessage = new Message(messageId, folder);
		if(existingVersionOfMessage.isRead != null){
			this.isRead = existingVersionOfMessage.isRead;
			this.qmActive = existingVersionOfMessage.qmActive;
		}else{
			this.isRead = 0;
		}
		// Integer division by 1000 drops the milliseconds, so 5,999 ms gives 5.
		this.receivedDate = new Integer((int) (System.currentTimeMillis()/1000L));
		
		return this;
	}

	public boolean setRead() {
		boolean commited = false;
	

		// isRead stays 1 in memory even when the write fails and false is returned.
		isRead = 1;
		try {									  
			this.commitToDB();
			commited = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commited;
	}
	
	@Override
	protected boolean doesRowExist() throws SQLException {
		ConferenceDBAccessLayer db=ConferenceDBAccessLayer.getInstance();

		// Existence is checked by messageId and folder, inactive rows included, so the same
		// messageId can have a separate row in each folder; a null cursor counts as no row.
		Cursor c = db.getActiveAndInactiveMessageDetailsByMessageId(this.messageId, this.folder);
		boolean exists = c!=null && c.getCount() >= 1;
		if (c!=null){
			c.close();
		}
		return exists;
		
		
	}
	
	@Override
	protected void updateInsertRecord()
	throws Exception {
		ContentValues map = new ContentValues();
		map.put("messageId", this.messageId);
		map.put("senderId", this.senderId);
		map.put("recipientId", this.recipientId);
		map.put("subject", this.subject);
		map.put("body", this.body);
		map.put("sentTime", this.sentTime);
		map.put("sortOrder", this.sortOrder);
		map.put("qmActive", this.qmActive);
		map.put("cc", this.cc);
		map.put("bcc", this.bcc);
		map.put("type", this.type);
		map.put("isRead", this.isRead);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

		boolean exists = doesRowExist();
		
		// Updates match messageId and folder and never change folder; folder is written only when
		// a row is inserted.
		if(exists) {
			myDbHelper.update(tablename(), map, this.keyColumnName() + "=? and folder=?", new String[] { this.keyColumnValue(), this.folder });
		} else {
			map.put("folder", this.folder);
			myDbHelper.insert(tablename(), null, map);
		}
	}
	
	@Override
    public void commitToDB() throws Exception{
		// Calls updateInsertRecord directly, so saving uses the folder-aware existence check and
		// key defined above.
		updateInsertRecord();
	}
}
