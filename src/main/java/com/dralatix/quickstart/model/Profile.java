package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Profile extends ProfileObject { 

    public boolean isHeader;

    /**
     * This static method will return an ArrayList of Profile populated
     * from a SQLite Cursor Object
     *
     * @param cursor
     * @return ArrayList<Profile>
     */
    public static ArrayList<Profile> getProfiles(Cursor cursor) {
        // Reads every row from the first one and then closes the cursor, so the caller must not
        // read from it afterwards. An empty cursor returns an empty list and is still closed.
        ArrayList<Profile> profiles = new ArrayList<Profile>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Profile profile = new Profile();
                profile = profile.init(cursor);
                profiles.add(profile);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return profiles;
    }
    
    /**
     * Method will separate the Profiles into groups based off of values for headerName.
     * The first row of each group is added twice: once flagged as header and once
     * as a regular row, so the header view can properly display.
     * 
     * ex.  Call if Profiles are grouped by category.
     * Profile.getProfilesAndHeaders(cursor, "category");
     * 
     * @param cursor
     * @param headerName
     */
    public static ArrayList<Profile> getProfilesAndHeaders(Cursor cursor, String headerName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ArrayList<Profile> profiles = new ArrayList<Profile>();
        String currentHeaderName = "";//storage to keep track of row groupings
        
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Profile profile = new Profile();
                profile = profile.init(cursor);
                
                Field field = profile.getClass().getField(headerName);
                Object rawHeaderValue = field.get(profile);
                String headerValue = rawHeaderValue == null ? "" : rawHeaderValue.toString();
                
                // The length check keeps empty values from merging, so every row with an empty
                // value becomes its own header. Example: category values "X", "X", "Y" give five
                // entries: header X, X, X, header Y, Y.
                if(headerValue.equals(currentHeaderName) && headerValue.length()>0){
                    profile.isHeader = false;
                    profiles.add(profile);
                }else{
                    currentHeaderName = headerValue;
                    profile.isHeader = true;
                    profiles.add(profile);
                    
                    //the header row is followed by a regular copy of the same row
                    Profile nextObject = new Profile().init(cursor);
                    nextObject.isHeader = false;
                    profiles.add(nextObject);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return profiles;
    }

    @Override
    public Profile init(Cursor cursor) {
        // Returns this typed as Profile so the list builders need no cast.
        super.init(cursor);
        return this;
    }

    public Bundle toBundle() {
    	Bundle b = new Bundle();
    	b.putString("profileId", profileId);
    	b.putString("name", name);
    	b.putString("url", url);
    	b.putString("headquarters", headquarters);
    	b.putString("product", product);
    	b.putString("productDescription", productDescription);
    	b.putString("marketOpportunity", marketOpportunity);
    	b.putString("category", category);
    	b.putString("principals", principals);
    	b.putString("investors", investors);
    	b.putString("earlyCustomers", earlyCustomers);
    	b.putString("businessModel", businessModel);
    	b.putString("competitors", competitors);
    	b.putString("funding", funding);
    	b.putString("speakerId", speakerId);
    	b.putString("contactSpeakerId", contactSpeakerId);
    	// qmActive is unboxed by putInt and must not be null.
    	b.putInt("qmActive", qmActive);
    	return b;
    }
    /**
     * isHeader is not in the bundle and comes back false. A missing qmActive key reads as 0, and
     * missing string keys read as null.
     */
    public static Profile fromBundle(Bundle b) {
    	Profile obj = new Profile();
    	obj.profileId = b.getString("profileId");
    	obj.name = b.getString("name");
    	obj.url = b.getString("url");
    	obj.headquarters = b.getString("headquarters");
    	obj.product = b.getString("product");
    	obj.productDescription = b.getString("productDescription");
    	obj.marketOpportunity = b.getString("marketOpportunity");
    	obj.category = b.getString("category");
    	obj.principals = b.getString("principals");
    	obj.investors = b.getString("investors");
    	obj.earlyCustomers = b.getString("earlyCustomers");
    	obj.businessModel = b.getString("businessModel");
    	obj.competitors = b.getString("competitors");
    	obj.funding = b.getString("funding");
    	obj.speakerId = b.getString("speakerId");
    	obj.contactSpeakerId = b.getString("contactSpeakerId");
    	obj.qmActive = b.getInt("qmActive");
    	return obj;
    }
}
