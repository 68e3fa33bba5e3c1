/*
 * Sets up the app's home screen: onCreate prepares shared configuration, database access,
 * preferences and an analytics session, then builds one image button per configured component and
 * pages them into a horizontal pager. layoutButtons creates the buttons.
 * addMainIconImageButtonsToHorizontalPager groups them into rows and pages using margins from
 * getMainIconLayoutParamsForDevice, and setupHorizontalPagerLayouts sizes the pager to fit one
 * page. Margins and pager height both use calculateMainIconTopMarginInPixels, so they share the
 * same vertical spacing. Subclasses supply the click listener for every icon through
 * buttonResponder.
 */
package com.dralatix.conference.start;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.HorizontalPager;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMGlobalsXMLParser;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public abstract class ParentActivity extends QMActivity{

	protected HorizontalPager hScrollPager;
	protected RelativeLayout mMainHeaderView, mMainContentView;
	protected boolean isTablet = false;
	protected ImageView mBannerAdImageView; 
	/**
	 * Share of the window height treated as room for the icon grid; 0.8 of a 1000-pixel window
	 * leaves 800 pixels.
	 */
	private static final float HORIZONTAL_PAGER_HEIGHT_RATIO = (float).8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.main);
		
		Globals.setContext(ParentActivity.this);
		
		QMGlobalsXMLParser.start(ParentActivity.this);
		
		ConferenceDBAccessLayer.getInstance(ParentActivity.this);
		
		Globals.settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		ActivityUtility.isFirstTimeLaunch(this);

		QuickAnalytics.startSession(this, "");
		
		Globals.getWindowHeight(ParentActivity.this);
		Globals.getWindowWidth(ParentActivity.this);
		
		hScrollPager = (HorizontalPager)findViewById(R.id.horizontalPager);
		mMainHeaderView = (RelativeLayout)findViewById(R.id.mainHeaderView);
		mMainContentView = (RelativeLayout)findViewById(R.id.mainContentLayout);
		// A window at least 1024 pixels tall counts as a tablet; the threshold is in raw pixels,
		// not density-independent units.
		isTablet = ((Globals.getWindowHeight(ParentActivity.this) >= 1024)?true:false);
		// Runs only after hScrollPager and the other views are looked up, because it adds pages to
		// the pager and toggles the swipe button.
		layoutButtons();
		
		View v = findViewById(R.id.mainRelativeLayout);
		// getIdentifier returns 0 when no drawable has the name held in
		// Globals.MAIN_VERTICAL_BACKGROUND.
		int bg_resource = getResources().getIdentifier(Globals.MAIN_VERTICAL_BACKGROUND, "drawable", getPackageName());
		v.setBackgroundResource(bg_resource);
	}
	
    /**
     * Called once per icon in layoutButtons; each button's tag holds its component index, so the
     * returned listener can tell buttons apart.
     */
    protected abstract View.OnClickListener buttonResponder();
    
    /**
     * Method sets the layout parameters of the horizontal pager to the correct size,
     * based on the minimum height of the ImageButton background sent to this method
     * @param ImageButton aButton
     * @return void
     */
    protected void setupHorizontalPagerLayouts(ImageButton aButton){
    	
    	int iconsPerRows = Globals.HOME_NUMBER_OF_COLUMNS;
    	int iconsPerColumn = Globals.HOME_NUMBER_OF_ROWS;

    	int iconHeight = aButton.getBackground().getMinimumHeight();
    	
    	int pixelHeightOfPaddingBetweenIconsHeight = calculateMainIconTopMarginInPixels(iconHeight, iconsPerColumn);
    	
    	int iconHeightPixelsFirstRow = aButton.getBackground().getMinimumHeight();
    	int iconHeightPixelsForOtherRows = iconHeightPixelsFirstRow + pixelHeightOfPaddingBetweenIconsHeight;
    	
    	// The first row has no top margin, so height is one icon plus (rows - 1) times
    	// icon-plus-padding. Example: window 1000, icons 100 tall, 3 rows gives padding (800 -
    	// 300) / 4 = 125 and a pager 100 + 2 * 225 = 550 pixels tall.
    	int totalHeighOfAllIconsPerPage = iconHeightPixelsFirstRow + (iconsPerColumn - 1) * iconHeightPixelsForOtherRows;
    	
    	hScrollPager.getLayoutParams().height = totalHeighOfAllIconsPerPage;
    }
    
    /**
     * Method adds all the ImageButtons of the main screen to the horizontalPager
     * @param ArrayList<ImageButton>
     * @return void
     */
    protected void addMainIconImageButtonsToHorizontalPager(ArrayList<ImageButton> mainScreenImageButtons){
    	
    	int iconsPerRow = Globals.HOME_NUMBER_OF_COLUMNS;
    	int iconsPerColumn = Globals.HOME_NUMBER_OF_ROWS;
    	
    	// If either configured count is zero, the modulo operations below throw
    	// ArithmeticException.
    	int totalNumberOfIconsPerPage = iconsPerRow * iconsPerColumn;

    	// Both counters are 1-based and point at the slot the next icon fills: the position within
    	// the row, and the row within the page.
    	int currentNumberOfIconsInRow = 1;
    	int currentNumberOfIconsInColumn = 1;
    	
    	LinearLayout.LayoutParams verticalPageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    	// The first button's background size sets the margins for every icon, so the list must not
    	// be empty.
    	LinearLayout.LayoutParams iconImageButtonLayoutParams = getMainIconLayoutParamsForDevice(mainScreenImageButtons.get(0), iconsPerColumn, iconsPerRow);
    	LinearLayout.LayoutParams lastIconRowForPageImageButtonLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) iconImageButtonLayoutParams);
    	// The last icon of a row mirrors its left margin on the right, so a row of n icons gets n
    	// + 1 equal gaps, matching the (columns + 1) split in getMainIconLayoutParamsForDevice.
    	lastIconRowForPageImageButtonLayoutParams.rightMargin = lastIconRowForPageImageButtonLayoutParams.leftMargin;
    	
    	LinearLayout[] linearLayoutRows = null;//One horizontal row of icons per entry
    	LinearLayout verticalPageLayout = null;
    	
    	int numberOfMainIconButtons = mainScreenImageButtons.size();
    	for(int i = 0; i < numberOfMainIconButtons; i++){
    	
    		// A new page and a fresh row array start at index 0, perPage, 2 * perPage and so on;
    		// rows are created lazily below.
    		boolean isFirstIconToBeAddedToPage = (i % totalNumberOfIconsPerPage == 0)?true:false;
    		if(isFirstIconToBeAddedToPage ){
    			verticalPageLayout = new LinearLayout(this);
    	    	verticalPageLayout.setOrientation(LinearLayout.VERTICAL);
    	    	verticalPageLayout.setLayoutParams(verticalPageLayoutParams);
    	    	
    	    	linearLayoutRows = new LinearLayout[iconsPerColumn];
    		}
	    	
    		LinearLayout aLinearLayout = linearLayoutRows[currentNumberOfIconsInColumn - 1];
    		if(aLinearLayout == null){
	    		//Creates the linear layout for the current row of icons
	    		aLinearLayout = new LinearLayout(this);
		    	aLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		    	aLinearLayout.setLayoutParams(rowLayoutParams);

		    	linearLayoutRows[currentNumberOfIconsInColumn - 1] = aLinearLayout;
    		}
    		
    		// Each icon gets its own copy of the template, so zeroing topMargin for the first row
    		// leaves the shared template untouched for later icons.
    		LinearLayout.LayoutParams layoutParamsForIcon = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) iconImageButtonLayoutParams);
    		
    		//If this is not the last icon in a row it can utilize iconImageButtonLayoutParams
	    	if(currentNumberOfIconsInRow < iconsPerRow){
	    		
	    		currentNumberOfIconsInRow++;
	    		
	    		//this is the first row, so there is no need for a top margin
	    		if(currentNumberOfIconsInColumn == 1){
	    			layoutParamsForIcon.topMargin = 0;
	    		}
	    		
	    	}else{
	    		
	    		//Layout needs to be different if it's the last icon to be added in a row
	    		layoutParamsForIcon = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lastIconRowForPageImageButtonLayoutParams);
	    		
	    		//this is the first row, so there is no need for a top margin
	    		if(currentNumberOfIconsInColumn == 1){
	    			layoutParamsForIcon.topMargin = 0;
	    		}
	    		
	    		// After a row's last icon the row counter resets; after a page's last row the
	    		// column counter wraps to 1 for the next page.
	    		if(currentNumberOfIconsInColumn < iconsPerColumn){
	    			currentNumberOfIconsInColumn++;
	    		}else{
	    			currentNumberOfIconsInColumn = 1;
	    		}
	    		
	    		currentNumberOfIconsInRow = 1;//Reset the number of icons for the new row
	    	}
   	
	    	ImageButton imageButton = mainScreenImageButtons.get(i);
	    	imageButton.setLayoutParams(layoutParamsForIcon);
	    	aLinearLayout.addView(imageButton);
	    	
	    	// A page is closed when it is full or when the final button has been placed.
	    	boolean isPageFullOfIcons = (((i + 1) % totalNumberOfIconsPerPage == 0))?true:false;
		    if((isPageFullOfIcons || (i + 1) == mainScreenImageButtons.size())){

	    		//Fill the rest of the row with invisible placeholder buttons
	    		if(currentNumberOfIconsInRow <= iconsPerRow && (currentNumberOfIconsInColumn == 1 && currentNumberOfIconsInRow != 1)){
		    		for(int c = currentNumberOfIconsInRow; c <= iconsPerRow; c++){
		    			ImageButton dummyButton = new ImageButton(this);
		    			dummyButton.setVisibility(View.INVISIBLE);
		    			dummyButton.setBackgroundDrawable(mainScreenImageButtons.get(0).getBackground().getConstantState().newDrawable());
		    			
		    			LinearLayout.LayoutParams layoutParamsForDummyIcon = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) iconImageButtonLayoutParams);;
		    			if(c == iconsPerRow){
		    				layoutParamsForDummyIcon = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lastIconRowForPageImageButtonLayoutParams);
		    			}
		    			if(currentNumberOfIconsInColumn == 1){
		    				layoutParamsForDummyIcon.topMargin = 0;
		    			}else{
		    				layoutParamsForDummyIcon.topMargin = iconImageButtonLayoutParams.topMargin;
		    			}
		    				
		    			dummyButton.setLayoutParams(layoutParamsForDummyIcon);

		    			linearLayoutRows[currentNumberOfIconsInColumn - 1].addView(dummyButton);
		    		}
		    	}
	    		
		    	// Rows never created on a partial page stay null and are skipped.
		    	for(int k = 0; k < linearLayoutRows.length; k++){
		    		if(linearLayoutRows[k] != null){
		    			verticalPageLayout.addView(linearLayoutRows[k]);
		    		}
		    	}
	    		
	    		// Each finished page becomes one pager screen, in button order.
	    		hScrollPager.addView(verticalPageLayout);
		    }
    	}
    }
    
    
    
    /**
     * Method calculates the layout specifications needed to correctly place icons
     * on the screen.
     * 
     * @param ImageButton aButton
     * @return LinearLayout.LayoutParams 
     */
    protected LinearLayout.LayoutParams getMainIconLayoutParamsForDevice(ImageButton aButton, int numberOfRows, int numberOfColumns){
    	
    	// New LayoutParams start with every margin at 0, so any margin not set below stays 0.
    	LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    	int iconWidthInPixels = aButton.getBackground().getMinimumWidth();
    	int iconHeightInPixels = aButton.getBackground().getMinimumHeight();
    	int screenHeightInPixels = Globals.getWindowHeight(this);
    	int screenWidthInPixels = Globals.getWindowWidth(this);
    	
    	// Using the smaller of width and height keeps horizontal spacing in landscape the same as
    	// in portrait.
    	if(screenWidthInPixels > screenHeightInPixels){
    		screenWidthInPixels = screenHeightInPixels;
    	}
		
    	//Icon spacing width calculations
		int totalPixelWidthOfIcons = iconWidthInPixels * numberOfColumns;
		int excessWidthPixelsOutsideOfAllIcons = screenWidthInPixels - totalPixelWidthOfIcons;
		// Spare width is split into columns + 1 gaps. Example: 720 pixels, 200-pixel icons and 3
		// columns give (720 - 600) / 4 = 30 pixels.
		int availablePixelsPerIconForPadding = excessWidthPixelsOutsideOfAllIcons / (numberOfColumns + 1);
		
		
		//Icon spacing height calculations
		int availablePixelsPerIconForHeightPadding = calculateMainIconTopMarginInPixels(iconHeightInPixels, numberOfRows);

		// When the icons do not fit, the spare width is zero or negative, and the margins are held
		// at 0 instead.
		if(availablePixelsPerIconForPadding >= 1){
			iconLayoutParams.leftMargin = availablePixelsPerIconForPadding;
		}else{
			iconLayoutParams.leftMargin = 0;
			iconLayoutParams.rightMargin = 0;
		}
  
		// A zero or negative height padding likewise leaves topMargin at 0.
		if(availablePixelsPerIconForHeightPadding >= 1)
			iconLayoutParams.topMargin = availablePixelsPerIconForHeightPadding;
		
		return iconLayoutParams;
    }
    
    /**
     * Method calculates the vertical space between main icons in pixels
     * @param int iconImageHeight
     * @param int Number of rows
     */
    protected int calculateMainIconTopMarginInPixels(int iconImageHeight, int numberOfRows){
		int screenHeightInPixels = Globals.getWindowHeight(this);
		int totalPixelHeightOfIcons = iconImageHeight * numberOfRows;
		int screenHeightAvailableForIcons = (int) ((screenHeightInPixels) * (double) HORIZONTAL_PAGER_HEIGHT_RATIO);
		int excessHeightPixelsOutisdeOfAllIcons = screenHeightAvailableForIcons - totalPixelHeightOfIcons;
		// Integer division truncates, e.g. 500 / 4 = 125; the result is negative when the icons
		// are taller than the available height.
		int availablePixelsPerIconForHeightPadding = (int) (excessHeightPixelsOutisdeOfAllIcons / (numberOfRows + 1));
		
		return availablePixelsPerIconForHeightPadding;
    }

    /**
     * Method to determine if the app is being opened for the first time,
     * clearing the stored flag on the first call
     * @return boolean
     */
    protected boolean isFirstApplicationStart(){
		// The same preferences file that onCreate stores in Globals.settings.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// A missing key defaults to true, so only the first call returns true until the
		// preferences are cleared; commit writes the flag synchronously.
		boolean first = settings.getBoolean("firstOnActivityResult", true);
		if(first){
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstOnActivityResult", false);
            editor.commit();
            return true;
		}
		else{
			return false;
		}
    }
    
    protected final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(int screen) {
			// Looked up on each switch because this field is initialized before setContentView
			// runs.
			ImageView pageButton = (ImageView) findViewById(R.id.swipeButton);
			// Screen 1 shows the second dot image, screens 0, 2 and 3 show the first, and any
			// other index leaves the image unchanged.
			switch (screen) {
				case 0:
					pageButton.setImageResource(R.drawable.flip_dots_screen1);
					break;
				case 1:
					pageButton.setImageResource(R.drawable.flip_dots_screen2);
					break;
				case 2:
					pageButton.setImageResource(R.drawable.flip_dots_screen1);
					break;
				case 3:
					pageButton.setImageResource(R.drawable.flip_dots_screen1);
					break;
			}
		}
	};
	
	private void layoutButtons() {
    	ArrayList<QMComponent> comps = Globals.components;
    	int compsSize = comps.size();
    	
		ImageView pageButton = (ImageView) findViewById(R.id.swipeButton);
		// The fixed threshold of 9 does not follow the configured row and column counts.
		if(compsSize <= 9){
    		pageButton.setVisibility(View.GONE);
    	}else{
    		pageButton.setVisibility(View.VISIBLE);
    	}
    	
    	ArrayList<ImageButton> mainIconImageButtons = new ArrayList<ImageButton>();
    	
    	//Create a main icon button for each component
    	for(int i = 0; i < compsSize; i++){
    		QMComponent comp = comps.get(i);
    		
    		ImageButton aButton = new ImageButton(this);
			aButton.setVisibility(View.VISIBLE);
			// The tag holds the component's index in Globals.components, which is also the order
			// in which buttons are paged.
			aButton.setTag(Integer.valueOf(i));
			
			// A result of 0 means no drawable has that name and selects the fallback icon.
			int imageRsId = getResources().getIdentifier(comp.mainIconSelector, "drawable", getPackageName());
			
			//Try the main icon selector first, then fall back to the component icon
			if(imageRsId != 0){
				aButton.setBackgroundResource(imageRsId);
			}else{
				imageRsId = getResources().getIdentifier(comp.icon, "drawable", getPackageName());
				aButton.setBackgroundResource(imageRsId);
			}
			
			//The click responder is supplied by the subclass
			aButton.setOnClickListener(buttonResponder());
			
			//Add the image to the imagebutton array
			mainIconImageButtons.add(aButton);
    	}
    	
    	// Page building and pager sizing both read the first button, so both are skipped when
    	// there are no components.
    	if(!mainIconImageButtons.isEmpty()){
    		addMainIconImageButtonsToHorizontalPager(mainIconImageButtons);
    	}
    	
		if(!mainIconImageButtons.isEmpty()){
			setupHorizontalPagerLayouts(mainIconImageButtons.get(0));
		}
    	
    	hScrollPager.setOnScreenSwitchListener(onScreenSwitchListener);
    	
	}
   
}
