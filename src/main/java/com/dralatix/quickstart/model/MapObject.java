/*
 * Holds a map's title and image string, both set by the constructor.
 */
package com.dralatix.quickstart.model;

public class MapObject {
	
	public String title;
	public String image;
	
	private final static String TAG = "MapObject";

	
	public MapObject(String title, String image){
		this.title = title;
		this.image = image;
	}

}
