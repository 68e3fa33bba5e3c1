/*
 * Shows a venue on a map with its name, address, city and phone, plus a pin at the device's last
 * known GPS position or a fixed default point. Subclasses set the layout and call setupActivity in
 * onCreate, which finds the views and builds the map controller, the marker drawables and the
 * venue overlay. onStart relies on those to center on the venue and add the position pin. GPS
 * updates are requested in onStart and removed in onStop or on Back. Venue coordinates are
 * strings, converted to microdegree integers, with (0, 0) used when they are missing or
 * unparsable.
 */
package com.dralatix.conference.venue.details;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMMapActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map activity view used to display venue data
 * 
 * 
 */
public abstract class ParentDetailsActivity extends QMMapActivity {

	// Views
	protected TextView mName;
	protected TextView mAddress;
	protected TextView mCityState;
	protected TextView mPhone;
	protected MapView mapView;

	/**
	 * Maps
	 */
	private MapController mapController;
	private List<Overlay> overlays;
	private ArrayList<OverlayItem> allVenues;
	private OverlayItem venueMarkerOverlay;
	private OverlayItem pushPinOverlay;
	/**
	 * Holds whichever overlay was added last: the venue overlay after setupActivity, then the
	 * position-pin overlay after each onStart. onStart removes the previous pin through this
	 * reference.
	 */
	private MyItemizedOverlay itemizedOverlay;
	private Drawable userMarker;
	private Drawable venueMarker;



	private LocationManager locationManager;
	private LocationProvider locationProvider;

	/**
	 * Set to a fixed default in onCreate so setupActivity can animate to it before onStart reads a
	 * GPS fix.
	 */
	private GeoPoint lastKnownPoint;
	protected Venue mVenue;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry RECORD_ID in its extras; if there are no extras, bundle
		// is null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
		mVenue = new Venue(_id);

		// The same point getGeoPoint returns for a null location, since 4.679158E07 and 9.82024E06
		// truncate to these integers.
		lastKnownPoint = new GeoPoint(46791580, 9820240);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Allocate location related vars
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is used; on a device without it, the provider is null and no
		// updates are requested.
		locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);

		// Updates are asked for at intervals of at least 3000 ms and 10 m of movement.
		if (locationProvider != null)
			locationManager.requestLocationUpdates(locationProvider.getName(), 3000, 10, locationListenerRecenterMap);

		lastKnownPoint = getLastKnownPoint();

		// mapController is created in setupActivity, so subclasses must call setupActivity from
		// onCreate or this line throws.
		mapController.setZoom(14); // Fixed Zoom Level

		GeoPoint currentPoint;
		try {
			// Coordinate strings are scaled to microdegrees and truncated, so "12.5" becomes
			// 12500000. A null string throws NullPointerException and a non-numeric one throws
			// NumberFormatException; both fall back to (0, 0).
			currentPoint = new GeoPoint((int) (Float.parseFloat(mVenue.latitude) * 1E6), (int) (Float.parseFloat(mVenue.longitude) * 1E6));
		} catch (NumberFormatException nfe) {
			currentPoint = new GeoPoint(0, 0);
		} catch (NullPointerException npe) {
			currentPoint = new GeoPoint(0, 0);
		}

		mapController.setCenter(currentPoint);

		// On the first start pushPinOverlay is null and itemizedOverlay still points at the venue
		// overlay, which stays. On later starts it points at the previous pin overlay, which is
		// removed so pins don't pile up.
		if (pushPinOverlay != null)
			overlays.remove(itemizedOverlay);
		pushPinOverlay = new OverlayItem(lastKnownPoint, "Current location", "");
		itemizedOverlay = new MyItemizedOverlay(userMarker, this);
		itemizedOverlay.addOverlay(pushPinOverlay);
		overlays.add(itemizedOverlay);

		// Animate to the venue location
		mapController.animateTo(currentPoint);

	}

	@Override
	public void onStop() {
		// Pairs with the request made in onStart, so the listener stops receiving fixes while the
		// activity is stopped.
		locationManager.removeUpdates(locationListenerRecenterMap);
		super.onStop();
	}

	/**
	 * LOCATION LISTENER
	 * Listens for new position information
	 */
	private final LocationListener locationListenerRecenterMap = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			int lat = (int) (location.getLatitude() * 1E6);
			int lng = (int) (location.getLongitude() * 1E6);
			GeoPoint point = new GeoPoint(lat, lng);
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
	
	/**
	 * Stops location updates and closes the activity when BACK is pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled here; key repeats and other keys go to the
		// superclass. onStop removes the updates again after finish().
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			locationManager.removeUpdates(locationListenerRecenterMap);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();

		// Hook up various data fields
		mName = (TextView) findViewById(R.id.venueDetailsName);

		mAddress = (TextView) findViewById(R.id.venueDetailsAddress);

		mCityState = (TextView) findViewById(R.id.venueDetailsCityState);

		mPhone = (TextView) findViewById(R.id.venueDetailsPhone);

		try {
			// Uses the same conversion and (0, 0) fallback as onStart. The marker's title and
			// snippet are the venue name and address, which onTap shows.
			venueMarkerOverlay = new OverlayItem(new GeoPoint((int) (Float.parseFloat(mVenue.latitude) * 1E6), (int) (Float.parseFloat(mVenue.longitude) * 1E6)), mVenue.name, mVenue.address);
		} catch (NumberFormatException nfe) {
			venueMarkerOverlay = new OverlayItem(new GeoPoint(0, 0), mVenue.name, mVenue.address);
		} catch (NullPointerException npe) {
			venueMarkerOverlay = new OverlayItem(new GeoPoint(0, 0), mVenue.name, mVenue.address);
		}

		mapView = (MapView) findViewById(R.id.venueDetailsMapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(false); //defaults view to standard overlay in terms of maps
		mapView.setStreetView(false);

		// Assigned here and read in onStart, which is why setupActivity must run first.
		mapController = mapView.getController();
		mapController.animateTo(lastKnownPoint);

		userMarker = this.getResources().getDrawable(R.drawable.push_pin);
		// Bounds set to the intrinsic size make the marker draw at its natural size.
		userMarker.setBounds(0, 0, userMarker.getIntrinsicWidth(), userMarker.getIntrinsicHeight());

		venueMarker = this.getResources().getDrawable(R.drawable.venue_marker);
		venueMarker.setBounds(0, 0, venueMarker.getIntrinsicWidth(), venueMarker.getIntrinsicHeight());

		// Keeps the map's own overlay list, so adding to or removing from it changes what the map
		// draws.
		overlays = mapView.getOverlays();
		
		if(venueMarkerOverlay != null){
			itemizedOverlay = new MyItemizedOverlay(venueMarker, this);			
			itemizedOverlay.addOverlay(venueMarkerOverlay);		
			overlays.add(itemizedOverlay);
		}
	}

	@Override
	protected void styleViews() {

		// Phone color is not set here; bindContents passes it to TextUtility together with the
		// number.
		mName.setTextColor(QMDefaultStyleSheet.getVenueDetailsNameColor());
		mAddress.setTextColor(QMDefaultStyleSheet.getVenueDetailsAddressColor());
		mCityState.setTextColor(QMDefaultStyleSheet.getVenueDetailsCityStateColor());

	}

	@Override
	protected void bindContents() {

		mName.setText(mVenue.name);

		mAddress.setText(mVenue.address);

		mCityState.setText(mVenue.city);

		
		
		TextUtility.setClickeablePhoneNumberTextView(mPhone, mVenue.phone, QMDefaultStyleSheet.getVenueDetailsPhoneColor(), this, false);
	}

	/***************************************************************************
	 * GEO-POINT
	 ********************************************************************************/

	/************************************
	 * LAST KNOWN LOCATION
	 * 
	 ************************************/
	private GeoPoint getLastKnownPoint() {
		// Reads only the GPS provider's cached fix; getGeoPoint handles a null result.
		Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return getGeoPoint(lastKnownLocation);
	}

	/************************************
	 * LOCATION
	 * 
	 ************************************/
	private GeoPoint getGeoPoint(Location location) {

		Double lat;
		Double lng;

		// If no location available, use a fixed default location
		if (location == null) {
			lat = 4.679158E07;
			lng = 9.82024E06;
		} else {
			// The value is truncated by intValue, so 12.3456789 gives 12345678.
			lat = location.getLatitude() * 1E6;
			lng = location.getLongitude() * 1E6;
		}
		return (new GeoPoint(lat.intValue(), lng.intValue()));
	}

	/**
	 * A list-backed ItemizedOverlay; here each instance holds one item, and tapping that item
	 * shows its title and snippet in a dialog.
	 */
	private class MyItemizedOverlay extends ItemizedOverlay {
		private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		private Context mContext;

		public MyItemizedOverlay(Drawable defaultMarker, Context context) {
			// boundCenterBottom anchors the marker's bottom center on the point.
			super(boundCenterBottom(defaultMarker));
			this.mContext = context;
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mOverlays.get(i);
		}

		@Override
		public int size() {
			return mOverlays.size();
		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = mOverlays.get(index);
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(item.getTitle());
			dialog.setMessage(item.getSnippet());
			dialog.show();
			return true;
		}

		public void addOverlay(OverlayItem overlay) {
			mOverlays.add(overlay);
			// populate() must follow each add so the overlay rereads its items through size and
			// createItem.
			populate();
		}
	}

}
