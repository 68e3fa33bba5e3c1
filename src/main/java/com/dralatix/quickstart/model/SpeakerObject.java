/*
 * Carries one speaker record between three forms: a JSON object, a row of the Speakers SQLite
 * table, and an Android Bundle. The public fields are the only shared state, and every path reads
 * or writes them. init(JSONObject) fills the fields from feed keys, and updateInsertRecord writes
 * them back to the table keyed by speakerId. init(Cursor) reloads them by fixed column position,
 * and toBundle with initFromBundle copies them under field-name keys. The overrides tablename,
 * keyColumnName, keyColumnValue and isActive supply the SQLRecordObject hooks. The init methods
 * return this so they can be chained after construction.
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

public class SpeakerObject extends SQLRecordObject {
    private static final String TAG = "SpeakerObject";
    
    /**
     * Zero-based positions read by init(Cursor). They are right only if the query behind the
     * cursor returns the Speakers columns in exactly this order, with _id at 0 and qmActive at 20,
     * so adding or reordering a column means changing these constants too.
     */
    public static final int COLUMN_ID 				    = 0;
    public static final int COLUMN_SPEAKERID 		    = 1;
	public static final int COLUMN_FIRSTNAME	 			= 2;
	public static final int COLUMN_LASTNAME 				= 3;
	public static final int COLUMN_COMPANY 				= 4;
	public static final int COLUMN_TITLE                 = 5;
	public static final int COLUMN_LOCATION              = 6;
	public static final int COLUMN_BIO 					= 7;
	public static final int COLUMN_EMAIL                 = 8;
	public static final int COLUMN_PHONE 				= 9;
	public static final int COLUMN_PROFESSIONALURL 		= 10;
	public static final int COLUMN_LINKEDINURL 			= 11;
	public static final int COLUMN_TWITTERURL 			= 12;
	public static final int COLUMN_MEDIUMIMAGE 			= 13;
	public static final int COLUMN_LARGEIMAGE 			= 14;
	public static final int COLUMN_SMALLIMAGE 			= 15;
	public static final int COLUMN_ADDITIONAL1 			= 16;
	public static final int COLUMN_ADDITIONAL2 			= 17;
	public static final int COLUMN_ADDITIONAL3 			= 18;
	public static final int COLUMN_SORTORDER             = 19;
	public static final int COLUMN_QMACTIVE              = 20;

    /**
     * The Integer fields stay null until some init fills them, and _id is set only from a cursor
     * or a Bundle, never from JSON.
     */
    public Integer 		_id;
    public String 		speakerId;
	public String 		firstName;
	public String 		lastName;
	public String 		company;
	public String 		title;
	public String 		location;
	public String 		bio;
	public String 		email;
	public String 		phone;
	public String 		professionalUrl;
	public String 		linkedinUrl;
	public String 		twitterUrl;
	public String 		mediumImage;
	public String 		largeImage;
	public String 		smallImage;
	public String 		additional1;
	public String 		additional2;
	public String 		additional3;
	public Integer 		sortOrder;
	public Integer 		qmActive;
    
	/**
     * Initiate a new SpeakerObject and load details from a JSONObject
     * @param data the JSONObject to load up details
     * @return returns the newly loaded SpeakerObject
     */
    public SpeakerObject init(JSONObject data) throws Exception {
        // Each key is mapped to a column name and then matched against the field names. Keys with
        // no match are skipped, and fields whose key is absent keep whatever they held before, so
        // reusing one object for several inputs can mix old and new values.
        Iterator<?> keys = data.keys();
        while (keys.hasNext()) {
            String jsonKeyValue = (String) keys.next();
            // A JSON null arrives as JSONObject.NULL, whose toString is "null", so string fields
            // receive that text rather than a Java null.
            Object dataObj = data.get(jsonKeyValue);
            String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(jsonKeyValue);
            // compareTo returning 0 means exact, case-sensitive equality, so the mapped name must
            // match the field spelling: "speakerId" matches, "speakerid" does not.
            if (sqlColumnName.compareTo("speakerId") == 0) {
			speakerId = dataObj.toString();
			} else if (sqlColumnName.compareTo("firstName") == 0) {
			firstName = dataObj.toString();
			} else if (sqlColumnName.compareTo("lastName") == 0) {
			lastName = dataObj.toString();
			} else if (sqlColumnName.compareTo("company") == 0) {
			company = dataObj.toString();
			} else if (sqlColumnName.compareTo("title") == 0) {
			title = dataObj.toString();
			} else if (sqlColumnName.compareTo("location") == 0) {
			location = dataObj.toString();
			} else if (sqlColumnName.compareTo("bio") == 0) {
			bio = dataObj.toString();
			} else if (sqlColumnName.compareTo("email") == 0) {
			email = dataObj.toString();
			} else if (sqlColumnName.compareTo("phone") == 0) {
			phone = dataObj.toString();
			} else if (sqlColumnName.compareTo("professionalUrl") == 0) {
			professionalUrl = dataObj.toString();
			} else if (sqlColumnName.compareTo("linkedinUrl") == 0) {
			linkedinUrl = dataObj.toString();
			} else if (sqlColumnName.compareTo("twitterUrl") == 0) {
			twitterUrl = dataObj.toString();
			} else if (sqlColumnName.compareTo("mediumImage") == 0) {
			mediumImage = dataObj.toString();
			} else if (sqlColumnName.compareTo("largeImage") == 0) {
			largeImage = dataObj.toString();
			} else if (sqlColumnName.compareTo("smallImage") == 0) {
			smallImage = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional1") == 0) {
			additional1 = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional2") == 0) {
			additional2 = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional3") == 0) {
			additional3 = dataObj.toString();
			} else if (sqlColumnName.compareTo("sortOrder") == 0) {
			// parseInt accepts only whole numbers: "3" gives 3, while "3.0" or "null" throws
			// NumberFormatException. That exception leaves the object partly filled and propagates
			// to the caller.
			sortOrder = Integer.parseInt(dataObj.toString());
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
			qmActive = Integer.parseInt(dataObj.toString());
			} 
        }
        return this;
    }
    
    /**
     * Insert or update the details of this SpeakerObject into the database
     */
    @Override
    protected void updateInsertRecord() throws Exception {
        // The keys equal the field names and the column names. _id is left out, so neither the
        // update nor the insert writes it. A null field is stored as SQL NULL, which overwrites
        // any stored value on update.
        ContentValues contentValues = new ContentValues();
		contentValues.put("speakerId", speakerId);
		contentValues.put("firstName",firstName);
		contentValues.put("lastName",lastName);
		contentValues.put("company",company);
		contentValues.put("title",title);
		contentValues.put("location",location);
		contentValues.put("bio",bio);
		contentValues.put("email",email);
		contentValues.put("phone",phone);
		contentValues.put("professionalUrl",professionalUrl);
		contentValues.put("linkedinUrl",linkedinUrl);
		contentValues.put("twitterUrl",twitterUrl);
		contentValues.put("mediumImage",mediumImage);
		contentValues.put("largeImage",largeImage);
		contentValues.put("smallImage",smallImage);
		contentValues.put("additional1",additional1);
		contentValues.put("additional2",additional2);
		contentValues.put("additional3",additional3);
		contentValues.put("sortOrder",sortOrder);
		contentValues.put("qmActive",qmActive);


		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist chooses between an update matched on speakerId and a plain insert. The key
		// value is bound as a selection argument rather than concatenated into the SQL text.
		if (this.doesRowExist())
		{
		    myDbHelper.update(tablename(), contentValues, keyColumnName() + "=?", new String[] { keyColumnValue() });
		} 
		else 
		{
			myDbHelper.insert(tablename(), null, contentValues);
		}
    }
    
    /**
     * Initiate a new SpeakerObject and load details from a Cursor row that represents the object
     * @param data the Cursor to load up details
     * @return returns the newly loaded SpeakerObject
     */
    public SpeakerObject init(Cursor data) {
	 
	    try
	    {
	    	// Reads the cursor's current row without moving it, so the caller must position the
	    	// cursor first, for example with moveToFirst.
	    	_id = data.getInt(COLUMN_ID);
	    	speakerId = data.getString(COLUMN_SPEAKERID);
			firstName = data.getString(COLUMN_FIRSTNAME);
			lastName = data.getString(COLUMN_LASTNAME);
			company = data.getString(COLUMN_COMPANY);
			title = data.getString(COLUMN_TITLE);
			location = data.getString(COLUMN_LOCATION);
			bio = data.getString(COLUMN_BIO);
			email = data.getString(COLUMN_EMAIL);
			phone = data.getString(COLUMN_PHONE);
			professionalUrl = data.getString(COLUMN_PROFESSIONALURL);
			linkedinUrl = data.getString(COLUMN_LINKEDINURL);
			twitterUrl = data.getString(COLUMN_TWITTERURL);
			mediumImage = data.getString(COLUMN_MEDIUMIMAGE);
			largeImage = data.getString(COLUMN_LARGEIMAGE);
			smallImage = data.getString(COLUMN_SMALLIMAGE);
			additional1 = data.getString(COLUMN_ADDITIONAL1);
			additional2 = data.getString(COLUMN_ADDITIONAL2);
			additional3 = data.getString(COLUMN_ADDITIONAL3);
			sortOrder = data.getInt(COLUMN_SORTORDER);
			qmActive = data.getInt(COLUMN_QMACTIVE);

	    }
	    catch  (SQLException e)
	    {        	
	    	System.out.println("Error retrieving object from Row:" + e.getMessage());
	    }
	    return this;
    }
    
    /**
     * Convert this SpeakerObject to a Bundle
     * @return Bundle containing all the details of this SpeakerObject
     */
    public Bundle toBundle()
    {
    	Bundle b = new Bundle();
    	// putInt unboxes the Integer fields, so _id, sortOrder and qmActive must be set before
    	// this call, for example by init(Cursor), since the JSON path never sets _id.
    	b.putInt("_id", _id);
        b.putString("speakerId", speakerId);
		b.putString("firstName", firstName);
		b.putString("lastName", lastName);
		b.putString("company", company);
		b.putString("title", title);
		b.putString("location", location);
		b.putString("bio", bio);
		b.putString("email", email);
		b.putString("phone", phone);
		b.putString("professionalUrl", professionalUrl);
		b.putString("linkedinUrl", linkedinUrl);
		b.putString("twitterUrl", twitterUrl);
		b.putString("mediumImage", mediumImage);
		b.putString("largeImage", largeImage);
		b.putString("smallImage", smallImage);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putInt("sortOrder", sortOrder);
		b.putInt("qmActive", qmActive);

    	
    	return b;
    }
    
    /**
     * Initiate the SpeakerObject from a Bundle
     * @param b Bundle to load details into SpeakerObject
     * @return returns SpeakerObject containing the details from the Bundle
     */
    public SpeakerObject initFromBundle(Bundle b) {
	 
		// The keys mirror those written by toBundle, so a round trip restores every field. A
		// missing key gives 0 from getInt and null from getString.
		_id = b.getInt("_id");
		speakerId = b.getString("speakerId");
		firstName = b.getString("firstName");
		lastName = b.getString("lastName");
		company = b.getString("company");
		title = b.getString("title");
		location = b.getString("location");
		bio = b.getString("bio");
		email = b.getString("email");
		phone = b.getString("phone");
		professionalUrl = b.getString("professionalUrl");
		linkedinUrl = b.getString("linkedinUrl");
		twitterUrl = b.getString("twitterUrl");
		mediumImage = b.getString("mediumImage");
		largeImage = b.getString("largeImage");
		smallImage = b.getString("smallImage");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		sortOrder = b.getInt("sortOrder");
		qmActive = b.getInt("qmActive");

	    return this;
    }
       
    /**
     * Get the SQL table name of the object
     * @return the SQL table name of the object
     */
    @Override
    protected String tablename() {
        // Together with keyColumnName and keyColumnValue, this forms the update target in
        // updateInsertRecord: rows of Speakers where speakerId equals this object's speakerId.
        return "Speakers";
    }
    
    /**
     * Get the SQL column name of the object ID
     * @return the name of the object ID
     */
    @Override
    protected String keyColumnName() {
        return "speakerId";
    }
    
    /**
     * Get the object ID for this object
     * @return the string object ID
     */
    @Override
    protected String keyColumnValue() {
        return speakerId;
    }
    
    /**
     * Any non-zero flag counts as active, for example 1 or -1. qmActive is unboxed here, so it
     * must be loaded first.
     */
    @Override
    protected boolean isActive()
    {
    	return qmActive != 0;
    }

}
