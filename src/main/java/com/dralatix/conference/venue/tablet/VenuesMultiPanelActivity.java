/*
 * Shows a tablet venue screen that pairs the venue list fragment with a details pane (name,
 * address, city, phone) and a map carrying a venue marker and a push pin for the device's last
 * known GPS position. Each selection reported by the fragment through onVenueSelected replaces
 * mVenue, rebuilds the map overlays in setupActivity and refills the text views in bindContents.
 * GPS updates are registered in onStart and removed in onStop or on the first Back press, so all
 * three paths use the same listener and the same locationManager field.
 */
package com.dralatix.conference.venue.tablet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMMapActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Venue;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the listener is required because VenuesFragment casts its host activity to it on
 * attach and throws ClassCastException otherwise.
 */
public class VenuesMultiPanelActivity extends QMMapActivity implements VenuesFragment.OnVenueSelectedListener{

	protected TextView mName, mAddress, mCityState, mPhone;
	protected Venue mVenue;
	protected MapView mapView;
	private MapController mapController;

	private OverlayItem pushPinOverlay;
	private LocationProvider locationProvider;
	private Drawable userMarker, venueMarker;
	private OverlayItem venueMarkerOverlay;
	private MyItemizedOverlay itemizedOverlay;
	private ArrayList<OverlayItem> allVenues;
	private LocationManager locationManager;
	private GeoPoint lastKnownPoint;
	private List<Overlay> overlays;
	
	@Override
	public void onCreate(Bundle savedBundleInstance) {
		super.onCreate(savedBundleInstance);
		// The venue list's fragment selects its first venue while the layout is inflated, and
		// that reads the last known location.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		setContentView(R.layout.venues_multi_panel);
		setTitle("Venues");
		
		// Get the incoming data
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras, since getExtras returns null when there are none
		// and this call would then fail.
		long id = extras.getLong(QMBundleKeys.RECORD_ID);
		mVenue = new Venue(id);
		
		lastKnownPoint = new GeoPoint(46791580, 9820240);
	}

	@Override
	public void onStart() {
		super.onStart();
	   	
    	// Get the location manager
    	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	// Use the GPS provider
    	locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
    	// Listen for location updates from the provider
    	if (locationProvider != null) {
    		// Updates are asked for at most every 3000 ms and 10 metres of movement, and only on
    		// devices that report a GPS provider.
    		locationManager.requestLocationUpdates(locationProvider.getName(), 3000, 10, locationListenerRecenterMap);
    	}
	}


	@Override
	public void onStop() {
		// Registered again by onStart when the screen returns.
		locationManager.removeUpdates(locationListenerRecenterMap);
		super.onStop();
	}

	/**
	 * Converts degrees to the integer microdegrees GeoPoint expects, so a latitude of 45.5 becomes
	 * 45500000.
	 */
	private final LocationListener locationListenerRecenterMap = new LocationListener() {
    	public void onLocationChanged(Location location) {
    		int lat = (int) (location.getLatitude() * 1E6);
            int lng = (int) (location.getLongitude() * 1E6);
            GeoPoint point = new GeoPoint(lat, lng);
	    }
    	public void onProviderDisabled(String provider) {
	  	}
	  	public void onProviderEnabled(String provider) {
	  	}
	  	public void onStatusChanged(String provider, int status, Bundle extras) {
	  	}
    };
	
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        // Only the first Back event is handled here, so auto-repeats from a held key fall through
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK 
                && event.getRepeatCount() == 0) {
        	
        	try {
        		locationManager.removeUpdates(locationListenerRecenterMap);
        	} catch (NullPointerException npe) {
        		//Normally null pointer exceptions would be avoided. In this case, it's ok.
        	}
        	
            finish();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Runs again on every venue selection, which is why it looks up the views and rebuilds the map
	 * controller and overlays each time.
	 */
	@Override
	protected void setupActivity() {
		super.setupActivity();
		
		mName = (TextView) findViewById(R.id.venueDetailsName);
		mAddress = (TextView) findViewById(R.id.venueDetailsAddress);
		mCityState = (TextView) findViewById(R.id.venueDetailsCityState); 
		mPhone = (TextView) findViewById(R.id.venueDetailsPhone);
		
		mapView = (MapView) findViewById(R.id.venueDetailsMapView);
		GeoPoint venuePoint = null;
		
		try {
			// The coordinate strings are parsed and scaled by 1E6, so "45.5" gives 45500000
			// microdegrees.
			venuePoint = new GeoPoint((int) (Float.parseFloat(mVenue.latitude) * 1E6), (int) (Float.parseFloat(mVenue.longitude) * 1E6));
			venueMarkerOverlay = new OverlayItem(new GeoPoint((int) (Float.parseFloat(mVenue.latitude) * 1E6), (int) (Float.parseFloat(mVenue.longitude) * 1E6)), mVenue.name, mVenue.address);

		} catch (Exception e) {
			// Any exception from parsing, such as a missing or non-numeric coordinate, puts the
			// venue at 0,0 instead of aborting the setup.
			venuePoint = new GeoPoint(0, 0);
			venueMarkerOverlay = new OverlayItem(new GeoPoint(0, 0), mVenue.name, mVenue.address);

		}
		// The pin's position comes from getLastKnownPoint, which needs locationManager to have
		// been set already.
		pushPinOverlay = new OverlayItem(getLastKnownPoint(), "Current location", "");

		mapController = mapView.getController();
		mapController.setCenter(venuePoint);
		// Zoom level 14 is fixed; both centering and the animation target the venue rather than
		// the user.
		mapController.setZoom(14);
		mapController.animateTo(venuePoint);
		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(false);
		
		userMarker = this.getResources().getDrawable(R.drawable.push_pin);
		userMarker.setBounds(0, 0, userMarker.getIntrinsicWidth(),userMarker.getIntrinsicHeight());
			
		venueMarker = this.getResources().getDrawable(R.drawable.venue_marker);
		venueMarker.setBounds(0, 0, venueMarker.getIntrinsicWidth(),venueMarker.getIntrinsicHeight());
		
		overlays = mapView.getOverlays();
		// Clearing first keeps markers from earlier selections from piling up on the shared
		// overlay list.
		overlays.clear();
		
		// The venue and user markers get separate overlays because each MyItemizedOverlay draws
		// all its items with one default marker drawable.
		if (venueMarkerOverlay != null) {
		    	itemizedOverlay = new MyItemizedOverlay(venueMarker, this);
		    	itemizedOverlay.addOverlay(venueMarkerOverlay);
		    	overlays.add(itemizedOverlay);
		}
		itemizedOverlay = new MyItemizedOverlay(userMarker, this);
		itemizedOverlay.addOverlay(pushPinOverlay);
		overlays.add(itemizedOverlay);
		
		// When offline, the map is hidden but the markers and text details are still prepared.
		if (!Globals.isOnline(this)) {
			Toast.makeText(this, "Network connectivity is required to load maps.", Toast.LENGTH_SHORT).show();
			mapView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void styleViews() {
		mName.setTextColor(QMDefaultStyleSheet.getVenueDetailsNameColor());
		mAddress.setTextColor(QMDefaultStyleSheet.getVenueDetailsAddressColor());
		mCityState.setTextColor(QMDefaultStyleSheet.getVenueDetailsCityStateColor()); 
	}

	@Override
	protected void bindContents() {
		// All four fields come from the Venue built from the selected id; styling is applied
		// afterwards, and the phone view gets no colour.
		mName.setText(mVenue.name);
		mAddress.setText(mVenue.address);
		mCityState.setText(mVenue.city);
		mPhone.setText(mVenue.phone);

		styleViews();
	}
	
	private GeoPoint getLastKnownPoint() {
		Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return getGeoPoint(lastKnownLocation);
	}
	
	private GeoPoint getGeoPoint(Location lastKnownLocation) {
		Double lat, lng;
		// Without a GPS fix, a fixed pair of values already in microdegree units is used;
		// otherwise degrees are scaled by 1E6 and truncated by intValue.
		if (lastKnownLocation == null) {
			lat = 4.679158E07;
			lng = 9.82024E06;
		}
		else {
			
			lat = lastKnownLocation.getLatitude() * 1E6;
			lng =  lastKnownLocation.getLongitude() * 1E6;
		}
		return new GeoPoint(lat.intValue(), lng.intValue());
	}
	
    /**
     * Holds its items in mOverlays; ItemizedOverlay reads them back through size and createItem,
     * and a tap opens a dialog with the item's title and snippet.
     */
    private class MyItemizedOverlay extends ItemizedOverlay
    {
    
    private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
    private Context mContext;
    
    public MyItemizedOverlay(Drawable defaultMarker, Context context) {
    	// boundCenterBottom anchors the marker's bottom centre on the point, so the pin tip marks
    	// the location.
    	super(boundCenterBottom(defaultMarker));
    	mContext = context;
    }
    
    @Override
    protected OverlayItem createItem(int i) {
    	return mOverlays.get(i);
    }
    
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
    	// populate must follow every add so the base class re-reads size and createItem; without
    	// it the new item is not drawn.
    	populate();
    }
}

	/**
	 * Called by VenuesFragment both for list clicks and when it selects the first venue at
	 * startup, so the details pane always follows the list.
	 */
	@Override
	public void onVenueSelected(long id) {
		mVenue = new Venue(id);
		setupActivity();
		bindContents();
	}
}
