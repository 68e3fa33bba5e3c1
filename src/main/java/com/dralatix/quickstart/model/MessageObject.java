/*
 * Holds one message record and moves it between a JSON object, a database cursor row, the Messages
 * table and an Android Bundle. init(JSONObject) and init(Cursor) fill the public fields.
 * updateInsertRecord builds a column map and chooses update or insert from doesRowExist, matching
 * rows by messageId. toBundle and initFromBundle copy the fields under the column names, so Bundle
 * round trips keep the values.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class MessageObject extends SQLRecordObject {
    /**
     * Zero-based column positions read by init(Cursor); the query behind the cursor must return
     * the columns in this order, with _id first and folder last.
     */
    public final static  int COLUMN_ID = 0;
    public final static  int COLUMN_MESSAGEID = 1;
    public final static  int COLUMN_SENDERID = 2;
    public final static  int COLUMN_RECIPIENTID = 3;
    public final static  int COLUMN_SUBJECT = 4;
    public final static  int COLUMN_BODY = 5;
    public final static  int COLUMN_SENTTIME = 6;
    public final static  int COLUMN_SORTORDER = 7;
    public final static  int COLUMN_QMACTIVE = 8;
    public final static  int COLUMN_CC = 9;
    public final static  int COLUMN_BCC = 10;
    public final static  int COLUMN_TYPE = 11;
    public final static  int COLUMN_ISREAD = 12;
    public final static  int COLUMN_FOLDER = 13;
    private final static String TAG = "MessageObject";

	public String messageId;
	public String senderId;
	public String recipientId;
	public String subject;
	public String body;
	public String sentTime;
	public Integer sortOrder;
	public Integer qmActive;
	public Integer _id;
	public String cc;
	public String bcc;
	public String type;
	/**
	 * Read state as a number; Message writes 1 when a message is marked read and reads null as "no
	 * stored row".
	 */
	public Integer isRead;
	public String folder;

	@Override
	public MessageObject init(JSONObject MessageObject)
	throws Exception {

		// Compares each JSON key, after mapJSONKeyToSQLColumnNameUnderscore, against the column
		// names; unmatched keys are skipped, and _id is never set from JSON.
		Iterator<?> dataset = MessageObject.keys();
		while (dataset.hasNext()) {
			String k = (String) dataset.next();
			Object o = MessageObject.get(k);
            String c = mapJSONKeyToSQLColumnNameUnderscore(k);
			

            if (c.compareTo("messageId") ==0 ){
				// Text fields take o.toString(), so a JSON null becomes the text "null" and the
				// number 7 becomes "7".
				this.messageId = o.toString();
				continue;
			}
            if (c.compareTo("senderId") ==0 ){
				this.senderId = o.toString();
				continue;
			}
            if (c.compareTo("recipientId") ==0 ){
				this.recipientId = o.toString();
				continue;
			}
            if (c.compareTo("subject") ==0 ){
				this.subject = o.toString();
				continue;
			}
            if (c.compareTo("body") ==0 ){
				this.body = o.toString();
				continue;
			}
            if (c.compareTo("sentTime") ==0 ){
				this.sentTime = o.toString();
				continue;
			}
            if (c.compareTo("sortOrder") ==0 ){
				// Integer fields parse the text form: "0" gives 0, while "yes" throws
				// NumberFormatException out of the method, leaving the fields read so far already
				// set.
				this.sortOrder =  Integer.parseInt(o.toString()) ;
				continue;
			}
            if (c.compareTo("qmActive") ==0 ){
				this.qmActive =  Integer.parseInt(o.toString()) ;
				continue;
			}
            if (c.compareTo("cc") ==0 ){
				this.cc = o.toString();
				continue;
			}
            if (c.compareTo("bcc") ==0 ){
				this.bcc = o.toString();
				continue;
			}
            if (c.compareTo("type") ==0 ){
				this.type = o.toString();
				continue;
			}
            if (c.compareTo("isRead") ==0 ){
				this.isRead =  Integer.parseInt(o.toString()) ;
				continue;
			}
            if (c.compareTo("folder") ==0 ){
				this.folder = o.toString();
				continue;
			}
		}
		return this;
	}
	
	@Override
	protected boolean isActive() {
		// Unboxes qmActive, so it must not be null; any nonzero value counts as active.
		return (qmActive != 0);
	}

	@Override
    protected void updateInsertRecord() throws Exception {
		// folder is part of the map, but the update below matches by messageId alone, so an update
		// writes this folder into every row with that messageId.
		ContentValues map = new ContentValues();

		map.put("messageId", messageId);
		map.put("senderId", senderId);
		map.put("recipientId", recipientId);
		map.put("subject", subject);
		map.put("body", body);
		map.put("sentTime", sentTime);
		map.put("sortOrder", sortOrder);
		map.put("qmActive", qmActive);
		map.put("cc", cc);
		map.put("bcc", bcc);
		map.put("type", type);
		map.put("isRead", isRead);
		map.put("folder", folder);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

		boolean exists = doesRowExist();
		if (exists) {
			myDbHelper.update(tablename(), map, this.keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, map);
		}
   
	}

	@Override
	protected String keyColumnValue() {
		return messageId;
		}


	@Override
	protected String keyColumnName() {
				return "messageId";
			}


	@Override
	protected String tablename() {
			return "Messages" ;
			}

	
    public MessageObject init(Cursor c){
    	try{
		   	 // Reads the cursor's current row without moving it; on SQLException the message is
		   	 // printed and a partly filled object is returned.
		   	 this._id = c.getInt(COLUMN_ID );
		   	 this.messageId = c.getString(COLUMN_MESSAGEID );
		   	 this.senderId = c.getString(COLUMN_SENDERID );
		   	 this.recipientId = c.getString(COLUMN_RECIPIENTID );
		   	 this.subject = c.getString(COLUMN_SUBJECT );
		   	 this.body = c.getString(COLUMN_BODY );
		   	 this.sentTime = c.getString(COLUMN_SENTTIME );
		   	 this.sortOrder = c.getInt(COLUMN_SORTORDER );
		   	 this.qmActive = c.getInt(COLUMN_QMACTIVE );
		   	 this.cc = c.getString(COLUMN_CC );
		   	 this.bcc = c.getString(COLUMN_BCC );
		   	 this.type = c.getString(COLUMN_TYPE );
		   	 this.isRead = c.getInt(COLUMN_ISREAD );
		   	 this.folder = c.getString(COLUMN_FOLDER );

    	}catch(SQLException e){
    		System.out.println("Error retrieving object from Row:"+e.getMessage());
    	}
		return this;
    }

	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes _id, sortOrder, qmActive and isRead, so all four must be non-null here.
		b.putInt("_id", this._id);
		b.putString("messageId", this.messageId);
		b.putString("senderId", this.senderId);
		b.putString("recipientId", this.recipientId);
		b.putString("subject", this.subject);
		b.putString("body", this.body);
		b.putString("sentTime", this.sentTime);
		b.putInt("sortOrder", this.sortOrder);
		b.putInt("qmActive", this.qmActive);
		b.putString("cc", this.cc);
		b.putString("bcc", this.bcc);
		b.putString("type", this.type);
		b.putInt("isRead", this.isRead);
		b.putString("folder", this.folder);
		return b;
	}
	public MessageObject initFromBundle(Bundle b) {
		// getInt yields 0 for a missing key, so a Bundle without "isRead" makes the message unread
		// rather than null.
		this._id = b.getInt("_id");
		this.messageId = b.getString("messageId");
		this.senderId = b.getString("senderId");
		this.recipientId = b.getString("recipientId");
		this.subject = b.getString("subject");
		this.body = b.getString("body");
		this.sentTime = b.getString("sentTime");
		this.sortOrder = b.getInt("sortOrder");
		this.qmActive = b.getInt("qmActive");
		this.cc = b.getString("cc");
		this.bcc = b.getString("bcc");
		this.type = b.getString("type");
		this.isRead = b.getInt("isRead");
		this.folder = b.getString("folder");
		return this;
	}
}
