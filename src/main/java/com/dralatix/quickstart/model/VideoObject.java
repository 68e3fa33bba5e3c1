/*
 * Holds one row of the Videos table in public fields and moves it between four forms: a JSON
 * object, a database cursor, an Android Bundle, and a ContentValues write back to the table. The
 * JSON and cursor paths fill the fields, and updateInsertRecord then writes them, updating the row
 * whose videoId matches or inserting a new one. The COLUMN_ constants must match the column order
 * of whatever query produced the cursor. The four Integer fields are unboxed by toBundle and
 * isActive, so they must be set before those calls or a NullPointerException follows.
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

public class VideoObject extends SQLRecordObject {
	private static final String TAG = VideoObject.class.getSimpleName();	
	
	/**
	 * Only the cursor and Bundle paths set _id; the JSON path has no branch for it and
	 * updateInsertRecord never writes it.
	 */
	public Integer _id;
	public String videoId;
	public String title;
	public Integer duration;
	public String description;
	public String iosPath;
	public String bbPath;
	public String androidPath;
	public Integer sortOrder;
	public String category;
	public String director;
	public String format;
	public String image;	
	public Integer qmActive;
	
	/**
	 * Positions are chained, so _id is 0, videoId 1 and so on up to qmActive at 13; inserting a
	 * constant in the middle shifts every later index.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_VIDEOID = COLUMN_ID + 1;
	public static final int COLUMN_TITLE = COLUMN_VIDEOID + 1;
	public static final int COLUMN_DURATION = COLUMN_TITLE + 1;
	public static final int COLUMN_DESCRIPTION = COLUMN_DURATION + 1;
	public static final int COLUMN_IOSPATH = COLUMN_DESCRIPTION + 1;
	public static final int COLUMN_BBPATH = COLUMN_IOSPATH + 1;
	public static final int COLUMN_ANDROIDPATH = COLUMN_BBPATH + 1;
	public static final int COLUMN_SORTORDER = COLUMN_ANDROIDPATH + 1;
	public static final int COLUMN_CATEGORY = COLUMN_SORTORDER + 1;
	public static final int COLUMN_DIRECTOR = COLUMN_CATEGORY + 1;
	public static final int COLUMN_FORMAT = COLUMN_DIRECTOR + 1;
	public static final int COLUMN_IMAGE = COLUMN_FORMAT + 1;
	public static final int COLUMN_QMACTIVE = COLUMN_IMAGE + 1;

	public VideoObject() {		
	}	
	
	@Override
	public VideoObject init( JSONObject anObject ) throws Exception {
		Iterator<?> keyIterator = anObject.keys();
		
		while( keyIterator.hasNext() ) {
			String aKey = (String) keyIterator.next();
			Object aValue = anObject.get( aKey );
			
			String sqlKey = mapJSONKeyToSQLColumnNameUnderscore( aKey );
			if(sqlKey.compareTo("videoId") == 0) {
				videoId = aValue.toString();
			} else if( sqlKey.compareTo( "title" ) == 0 )  {
				this.title = aValue.toString();			
			} else if( sqlKey.compareTo( "duration" ) == 0 ) {
				this.duration = Integer.parseInt(aValue.toString());
			} else if( sqlKey.compareTo( "description" ) == 0 ) {
				this.description = aValue.toString();
			} else if( sqlKey.compareTo( "iosPath" ) == 0 ) {
				this.iosPath = aValue.toString();
			} else if( sqlKey.compareTo( "bbPath" ) == 0 ) {
				this.bbPath = aValue.toString();
			} else if( sqlKey.compareTo( "androidPath" ) == 0 ) {
				this.androidPath = aValue.toString();
			} else if( sqlKey.compareTo( "sortOrder" ) == 0 ) {
				sortOrder = Integer.parseInt(aValue.toString());
			} else if( sqlKey.compareTo( "category" ) == 0 ) {
				category = aValue.toString();
			} else if( sqlKey.compareTo( "director" ) == 0 ) {
				director = aValue.toString();		
			} else if( sqlKey.compareTo( "format" ) == 0 ) {
				format = aValue.toString();		
			} else if( sqlKey.compareTo( "image" ) == 0 ) {
				image = aValue.toString();
			} else if( sqlKey.compareTo( "qmActive" ) == 0 ) {
				qmActive = Integer.parseInt(aValue.toString());				
			}			
		}		
		return this;
	}	
	
	@Override
	protected void updateInsertRecord()	throws Exception {
		ContentValues initialValues = new ContentValues();
		initialValues.put( "videoId", this.videoId );		
		initialValues.put( "title", this.title );
		initialValues.put( "duration", this.duration );
		initialValues.put( "description", this.description );
		initialValues.put( "iosPath", this.iosPath );
		initialValues.put( "bbPath", this.bbPath );		
		initialValues.put( "androidPath", this.androidPath );		
		initialValues.put( "sortOrder", this.sortOrder );
		initialValues.put( "category", this.category );		
		initialValues.put( "director", this.director );
		initialValues.put( "format", this.format );
		initialValues.put( "image", this.image );		
		initialValues.put( "qmActive", this.qmActive );

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
		
		if ( doesRowExist() )
			// update an existing row
			myDbHelper.update( tablename(), initialValues, keyColumnName()+"=?", new String[] { keyColumnValue() } );
		else {
			// insert a new row			
		    myDbHelper.insert( tablename(), null, initialValues );			
		}
	}
	
	/**
	 * Values are read by fixed position, not by column name. Only android.database.SQLException is
	 * caught; if it is thrown partway, the fields already read stay set and the partly filled
	 * object is still returned.
	 */
	public VideoObject init( Cursor aRow ) {	
		try {
			_id = aRow.getInt( COLUMN_ID );
			videoId = aRow.getString(COLUMN_VIDEOID);
			title = aRow.getString( COLUMN_TITLE );
			duration = aRow.getInt( COLUMN_DURATION );
			description = aRow.getString( COLUMN_DESCRIPTION );
			iosPath = aRow.getString( COLUMN_IOSPATH );
			bbPath = aRow.getString( COLUMN_BBPATH );
			androidPath = aRow.getString( COLUMN_ANDROIDPATH );
			sortOrder = aRow.getInt( COLUMN_SORTORDER );
			category = aRow.getString( COLUMN_CATEGORY );
			director = aRow.getString( COLUMN_DIRECTOR );
			format = aRow.getString( COLUMN_FORMAT );
			image = aRow.getString( COLUMN_IMAGE );		
			qmActive = aRow.getInt( COLUMN_QMACTIVE );			
		} catch ( SQLException ex ) {
			System.out.println( "Error retrieving object from Row:"	+ ex.getMessage() );
		}
		return this;
	}
	
	/**
	 * putInt unboxes _id, duration, sortOrder and qmActive, so an object built only from JSON,
	 * whose _id is null, throws here.
	 */
	public Bundle toBundle() {
		Bundle extras = new Bundle();
		extras.putInt("_id", _id);
		extras.putString("videoId", videoId);
		extras.putString("title", title);
		extras.putInt("duration", duration);
		extras.putString("description", description);
		extras.putString("iosPath", iosPath);
		extras.putString("bbPath", bbPath);
		extras.putString("androidPath", androidPath);
		extras.putInt("sortOrder", sortOrder);
		extras.putString("category", category);
		extras.putString("director", director);
		extras.putString("format", format);
		extras.putString("image", image);
		extras.putInt("qmActive", qmActive);

		return extras;
	}
	
	/**
	 * For a missing key, getInt yields 0 and getString yields null, so a Bundle without "qmActive"
	 * makes the object inactive.
	 */
	public VideoObject initFromBundle( Bundle bundle ) {
		_id = bundle.getInt("_id");
		videoId = bundle.getString("videoId");
		title = bundle.getString("title");
		duration = bundle.getInt("duration");
		description = bundle.getString("description");
		iosPath = bundle.getString("iosPath");
		bbPath = bundle.getString("bbPath");
		androidPath = bundle.getString("androidPath");
		sortOrder = bundle.getInt("sortOrder");
		category = bundle.getString("category");
		director = bundle.getString("director");
		format = bundle.getString("format");
		image = bundle.getString("image");
		qmActive = bundle.getInt("qmActive");	
		return this;
	}

	@Override
	protected String tablename() {
		return "Videos";
	}

	@Override
	protected String keyColumnName() {
		return "videoId";
	}

	@Override
	protected String keyColumnValue() {
		return videoId;
	}

	@Override
	protected boolean isActive() {
		return qmActive.intValue() != 0;
	}	
}
