/*
 * Carries one sponsor record between three forms: a JSON object, a row of the Sponsors SQLite
 * table, and an Android Bundle. The public fields are the only shared state, and the subclass
 * Sponsor also reads them by name through reflection to build section headers. init(JSONObject)
 * fills the fields from feed keys, and updateInsertRecord writes them back keyed by sponsorId.
 * init(Cursor) reloads them by fixed column position, and toBundle with initFromBundle copy them
 * under field-name keys. The overrides tablename, keyColumnName, keyColumnValue and isActive
 * supply the SQLRecordObject hooks, and each init returns this so Sponsor can narrow the return
 * type.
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

public class SponsorObject extends SQLRecordObject {
    private static final String TAG = "SponsorObject";
    
    /**
     * Zero-based positions read by init(Cursor), which must match the column order of the query
     * behind the cursor. Here qmActive sits at 19 before sortOrder at 20, so a query that lists
     * them the other way round would silently swap those two values. sponsorType and
     * sponsorTypeOrder follow at 21 and 22.
     */
    public static final int COLUMN_ID 				    = 0;
    public static final int COLUMN_SPONSORID 		    = 1;
	public static final int COLUMN_COMPANY	 			= 2;
	public static final int COLUMN_URL 				= 3;
	public static final int COLUMN_DESCRIPTION 				= 4;
	public static final int COLUMN_CONTACTNAME                 = 5;
	public static final int COLUMN_CONTACTTITLE              = 6;
	public static final int COLUMN_CONTACTCOMPANYNAME 					= 7;
	public static final int COLUMN_CONTACTSTREET                 = 8;
	public static final int COLUMN_CONTACTCITY 				= 9;
	public static final int COLUMN_CONTACTSTATE 		= 10;
	public static final int COLUMN_CONTACTPOSTALCODE 				= 11;
	public static final int COLUMN_CONTACTCOUNTRY 			= 12;
	public static final int COLUMN_CONTACTPHONE 			= 13;
	public static final int COLUMN_CONTACTEMAIL 			= 14;
	public static final int COLUMN_IMAGE 			= 15;
	public static final int COLUMN_ADDITIONAL1 			= 16;
	public static final int COLUMN_ADDITIONAL2 			= 17;
	public static final int COLUMN_ADDITIONAL3 			= 18;
	public static final int COLUMN_QMACTIVE             = 19;
	public static final int COLUMN_SORTORDER 			= 20;
	public static final int COLUMN_SPONSORTYPE 			= 21;
	public static final int COLUMN_SPONSORTYPEORDER 			= 22;

	/**
	 * The fields are public because Sponsor.getSponsorsAndHeaders looks one up with getField using
	 * the caller's section name, so renaming a field breaks callers that pass the old name. The
	 * Integer fields stay null until some init fills them, and only the cursor and Bundle paths
	 * set _id.
	 */
	public Integer 		_id;
    public String 		sponsorId;
	public String 		company;
    public String 		url;
	public String 		description;
	public String 		contactName;
	public String 		contactTitle;
	public String 		contactCompanyName;
	public String 		contactStreet;
	public String 		contactCity;
	public String 		contactState;
	public String 		contactPostalCode;
	public String 		contactCountry;
	public String 		contactPhone;
	public String 		contactEmail;
	public String 		image;
	public String 		additional1;
	public String 		additional2;
	public String 		additional3;
	public Integer 		qmActive;
	public Integer 		sortOrder;
	public String 		sponsorType;
	public Integer 		sponsorTypeOrder;
    
	/**
     * Initiate a new SponsorObject and load details from a JSONObject
     * @param data the JSONObject to load up details
     * @return returns the newly loaded SponsorObject
     */
    public SponsorObject init(JSONObject data) throws Exception {
        // Each key is mapped to a column name and then matched against the field names. Unmatched
        // keys are ignored, and fields whose key is absent keep their earlier values.
        Iterator<?> keys = data.keys();
        while (keys.hasNext()) {
            String jsonKeyValue = (String) keys.next();
            // A JSON null arrives as JSONObject.NULL, whose toString is "null", so string fields
            // receive that text rather than a Java null.
            Object dataObj = data.get(jsonKeyValue);
            String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(jsonKeyValue);
            // compareTo returning 0 is exact, case-sensitive equality, so the mapped name must
            // match the field spelling, such as "sponsorTypeOrder".
            if (sqlColumnName.compareTo("sponsorId") == 0) {
			sponsorId = dataObj.toString();
			} else if (sqlColumnName.compareTo("company") == 0) {
			company = dataObj.toString();
			} else if (sqlColumnName.compareTo("url") == 0) {
			url = dataObj.toString();
			} else if (sqlColumnName.compareTo("description") == 0) {
			description = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactName") == 0) {
			contactName = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactTitle") == 0) {
			contactTitle = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactCompanyName") == 0) {
			contactCompanyName = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactStreet") == 0) {
			contactStreet = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactCity") == 0) {
			contactCity = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactState") == 0) {
			contactState = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactPostalCode") == 0) {
			contactPostalCode = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactCountry") == 0) {
			contactCountry = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactPhone") == 0) {
			contactPhone = dataObj.toString();
			} else if (sqlColumnName.compareTo("contactEmail") == 0) {
			contactEmail = dataObj.toString();
			} else if (sqlColumnName.compareTo("image") == 0) {
			image = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional1") == 0) {
			additional1 = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional2") == 0) {
			additional2 = dataObj.toString();
			} else if (sqlColumnName.compareTo("additional3") == 0) {
			additional3 = dataObj.toString();
			} else if (sqlColumnName.compareTo("qmActive") == 0) {
			// The three numeric fields go through parseInt, so "2" gives 2 but "2.5" throws
			// NumberFormatException. That exception propagates with the object partly filled, and
			// Sponsor.init(JSONObject) catches it and returns null instead.
			qmActive = Integer.parseInt(dataObj.toString());
			} else if (sqlColumnName.compareTo("sortOrder") == 0) {
			sortOrder = Integer.parseInt(dataObj.toString());
			} else if (sqlColumnName.compareTo("sponsorType") == 0) {
			sponsorType = dataObj.toString();
			} else if (sqlColumnName.compareTo("sponsorTypeOrder") == 0) {
			sponsorTypeOrder = Integer.parseInt(dataObj.toString());
			} 
        }
        return this;
    }
    
    /**
     * Insert or update the details of this SponsorObject into the database
     */
    @Override
    protected void updateInsertRecord() throws Exception {
        // The keys equal the field names and the column names, and _id is left out, so neither
        // branch writes it. Null fields are stored as SQL NULL, which replaces any stored value on
        // update.
        ContentValues contentValues = new ContentValues();
		contentValues.put("sponsorId", sponsorId);
		contentValues.put("company",company);
		contentValues.put("url",url);
		contentValues.put("description",description);
		contentValues.put("contactName",contactName);
		contentValues.put("contactTitle",contactTitle);
		contentValues.put("contactCompanyName",contactCompanyName);
		contentValues.put("contactStreet",contactStreet);
		contentValues.put("contactCity",contactCity);
		contentValues.put("contactState",contactState);
		contentValues.put("contactPostalCode",contactPostalCode);
		contentValues.put("contactCountry",contactCountry);
		contentValues.put("contactPhone",contactPhone);
		contentValues.put("contactEmail",contactEmail);
		contentValues.put("image",image);
		contentValues.put("additional1",additional1);
		contentValues.put("additional2",additional2);
		contentValues.put("additional3",additional3);
		contentValues.put("qmActive",qmActive);
		contentValues.put("sortOrder",sortOrder);
		contentValues.put("sponsorType",sponsorType);
		contentValues.put("sponsorTypeOrder",sponsorTypeOrder);


		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		// doesRowExist chooses between an update of the row whose sponsorId equals this one and a
		// plain insert. The key value is bound as a selection argument rather than placed in the
		// SQL text.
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
     * Initiate a new SponsorObject and load details from a Cursor row that represents the object
     * @param data the Cursor to load up details
     * @return returns the newly loaded SponsorObject
     */
    public SponsorObject init(Cursor data) {
	 
	    try
	    {
	    	// Reads only the cursor's current row and never moves it. Sponsor's constructors call
	    	// moveToFirst before this, and getSponsors calls moveToNext after each object.
	    	_id = data.getInt(COLUMN_ID);
	    	sponsorId = data.getString(COLUMN_SPONSORID);
			company = data.getString(COLUMN_COMPANY);
			url = data.getString(COLUMN_URL);
			description = data.getString(COLUMN_DESCRIPTION);
			contactName = data.getString(COLUMN_CONTACTNAME);
			contactTitle = data.getString(COLUMN_CONTACTTITLE);
			contactCompanyName = data.getString(COLUMN_CONTACTCOMPANYNAME);
			contactStreet = data.getString(COLUMN_CONTACTSTREET);
			contactCity = data.getString(COLUMN_CONTACTCITY);
			contactState = data.getString(COLUMN_CONTACTSTATE);
			contactPostalCode = data.getString(COLUMN_CONTACTPOSTALCODE);
			contactCountry = data.getString(COLUMN_CONTACTCOUNTRY);
			contactPhone = data.getString(COLUMN_CONTACTPHONE);
			contactEmail = data.getString(COLUMN_CONTACTEMAIL);
			image = data.getString(COLUMN_IMAGE);
			additional1 = data.getString(COLUMN_ADDITIONAL1);
			additional2 = data.getString(COLUMN_ADDITIONAL2);
			additional3 = data.getString(COLUMN_ADDITIONAL3);
			qmActive = data.getInt(COLUMN_QMACTIVE);
			sortOrder = data.getInt(COLUMN_SORTORDER);
			sponsorType = data.getString(COLUMN_SPONSORTYPE);
			sponsorTypeOrder = data.getInt(COLUMN_SPONSORTYPEORDER);

	    }
	    catch  (SQLException e)
	    {        	
	    	System.out.println("Error retrieving object from Row:" + e.getMessage());
	    }
	    return this;
    }
    
    /**
     * Convert this SponsorObject to a Bundle
     * @return Bundle containing all the details of this SponsorObject
     */
    public Bundle toBundle()
    {
    	Bundle b = new Bundle();
    	// putInt unboxes _id, qmActive, sortOrder and sponsorTypeOrder, so all four must be set
    	// first, for example by init(Cursor), since JSON input never sets _id.
    	b.putInt("_id", _id);
        b.putString("sponsorId", sponsorId);
		b.putString("company", company);
		b.putString("url", url);
		b.putString("description", description);
		b.putString("contactName", contactName);
		b.putString("contactTitle", contactTitle);
		b.putString("contactCompanyName", contactCompanyName);
		b.putString("contactStreet", contactStreet);
		b.putString("contactCity", contactCity);
		b.putString("contactState", contactState);
		b.putString("contactPostalCode", contactPostalCode);
		b.putString("contactCountry", contactCountry);
		b.putString("contactPhone", contactPhone);
		b.putString("contactEmail", contactEmail);
		b.putString("image", image);
		b.putString("additional1", additional1);
		b.putString("additional2", additional2);
		b.putString("additional3", additional3);
		b.putInt("qmActive", qmActive);
		b.putInt("sortOrder", sortOrder);
		b.putString("sponsorType", sponsorType);
		b.putInt("sponsorTypeOrder", sponsorTypeOrder);

    	
    	return b;
    }
    
    /**
     * Initiate the SponsorObject from a Bundle
     * @param b Bundle to load details into SponsorObject
     * @return returns SponsorObject containing the details from the Bundle
     */
    public SponsorObject initFromBundle(Bundle b) {
	 
		// The keys mirror those written by toBundle, so a round trip restores every field. A
		// missing key yields 0 for the integers and null for the strings.
		_id = b.getInt("_id");
		sponsorId = b.getString("sponsorId");
		company = b.getString("company");
		url = b.getString("url");
		description = b.getString("description");
		contactName = b.getString("contactName");
		contactTitle = b.getString("contactTitle");
		contactCompanyName = b.getString("contactCompanyName");
		contactStreet = b.getString("contactStreet");
		contactCity = b.getString("contactCity");
		contactState = b.getString("contactState");
		contactPostalCode = b.getString("contactPostalCode");
		contactCountry = b.getString("contactCountry");
		contactPhone = b.getString("contactPhone");
		contactEmail = b.getString("contactEmail");
		image = b.getString("image");
		additional1 = b.getString("additional1");
		additional2 = b.getString("additional2");
		additional3 = b.getString("additional3");
		qmActive = b.getInt("qmActive");
		sortOrder = b.getInt("sortOrder");
		sponsorType = b.getString("sponsorType");
		sponsorTypeOrder = b.getInt("sponsorTypeOrder");

	    return this;
    }
       
    /**
     * Get the SQL table name of the object
     * @return the SQL table name of the object
     */
    @Override
    protected String tablename() {
        // Together with keyColumnName and keyColumnValue, this names the update target in
        // updateInsertRecord: rows of Sponsors where sponsorId equals this object's sponsorId.
        return "Sponsors";
    }
    
    /**
     * Get the SQL column name of the object ID
     * @return the name of the object ID
     */
    @Override
    protected String keyColumnName() {
        return "sponsorId";
    }
    
    /**
     * Get the object ID for this object
     * @return the string object ID
     */
    @Override
    protected String keyColumnValue() {
        return sponsorId;
    }
    
    /**
     * Any non-zero flag counts as active, for example 1 or -1. qmActive is unboxed here, so it
     * must be loaded before this is called.
     */
    @Override
    protected boolean isActive()
    {
    	return qmActive != 0;
    }

}
