/*
 * Fills TextViews and builds display strings. Each setClickable... method hides the view when its
 * value is empty; otherwise it sets the text, underlined over its full length if asked, applies
 * the color, and attaches a click listener that hands the value to ActivityUtility to open a
 * browser, dial or compose mail. The remaining helpers wrap content in an HTML page for a WebView,
 * add regex-based links, join address parts and parse a flag.
 */
package com.dralatix.utility;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextUtility
{

	public static final String URL_BITLY_REGULAR_EXPRESSION = "(bit.ly/[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)";
	/**
	 * Matches an http or https scheme, one or more double slashes, then any run of the characters
	 * in the class; the whole match is group 1.
	 */
	public static final String URL_FORMAT_REGULAR_EXPRESSION = "((https?):(//)+[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)";
	
	public static void setClickableWebURLTextView(TextView tv, String url, int textColor, final Context androidContext, boolean isUnderlined){
		if(tv != null){
			if(TextUtils.isEmpty(url)){
				tv.setVisibility(TextView.GONE);
			}else{
				
				SpannableString urlText = new SpannableString(url);
				if(isUnderlined){
					urlText.setSpan(new UnderlineSpan(), 0, urlText.length(), 0);	
				}
							
				tv.setText(urlText);
				tv.setTextColor(textColor);
				
				if(url != null && url.trim().length() > 0){
					tv.setOnClickListener(new OnClickListener(){
						public void onClick(View v){
							// The URL is read from the view's current text at click time, not from
							// the url argument, so later changes to the text change where the
							// click goes.
							String url = ((TextView)v).getText().toString();
							ActivityUtility.openInDeviceBrowser(androidContext, url);
						}
					});
				}
			}
		}
	}
	
	public static void setClickeablePhoneNumberTextView(TextView tv, final String phoneNumber, int textColor, final Context androidContext, boolean isUnderlined){
		if(tv != null){
			if(TextUtils.isEmpty(phoneNumber)){
				tv.setVisibility(TextView.GONE);
			}else{
				
				SpannableString phoneNumberSpannableText = new SpannableString(phoneNumber);
				
				if(isUnderlined){
					phoneNumberSpannableText.setSpan(new UnderlineSpan(), 0, phoneNumberSpannableText.length(), 0);
				}
					
				tv.setText(phoneNumberSpannableText);
				tv.setTextColor(textColor);
				
				if(phoneNumber != null && phoneNumber.trim().length() > 0){
					tv.setOnClickListener(new OnClickListener(){
						public void onClick(View v){
							// The number is captured when the listener is made and prefixed with
							// "tel:" unchanged, so "555 1234" becomes "tel:555 1234".
							Uri phoneUri = Uri.parse("tel:" + phoneNumber);
							ActivityUtility.dialNumber(androidContext, phoneUri);
						}
					});
				}
			}
		}
	}
	
	public static void setClickeableEmailTextView(TextView tv, final String email, int textColor, final Context androidContext, boolean isUnderlined){
		if(tv != null){
			if(TextUtils.isEmpty(email)){
				tv.setVisibility(TextView.GONE);
			}else{
				
				SpannableString phoneNumberSpannableText = new SpannableString(email);
				
				if(isUnderlined){
					phoneNumberSpannableText.setSpan(new UnderlineSpan(), 0, phoneNumberSpannableText.length(), 0);	
				}
					
				tv.setText(phoneNumberSpannableText);
				tv.setTextColor(textColor);
				
				if(email != null && email.trim().length() > 0){
					tv.setOnClickListener(new OnClickListener(){
						public void onClick(View v){
							// Only the recipient is filled; subject and body are passed as empty
							// strings.
							ActivityUtility.showEmailComposer(androidContext, email, "", "");
						}
					});
				}
			}
		}
	}
	
	public static void setClickableTextViewToURL(TextView tv, String contentText, final String url, int textColor, final Context androidContext, boolean isUnderlined){
		if(tv != null){
			if(TextUtils.isEmpty(url)){
				tv.setVisibility(TextView.GONE);
			}else{
				
				// An empty contentText falls back to showing the URL itself, while a click always
				// opens url.
				String text = TextUtils.isEmpty(contentText)?url:contentText;
				
				SpannableString textSpannableText = new SpannableString(text);
				
				if(isUnderlined){
					textSpannableText.setSpan(new UnderlineSpan(), 0, textSpannableText.length(), 0);	
				}
					
				tv.setText(textSpannableText);
				tv.setTextColor(textColor);
				// Only this setter makes the view visible again, so a view hidden by an earlier
				// empty call reappears; the other three leave visibility as it was.
				tv.setVisibility(TextView.VISIBLE);
				
				tv.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						ActivityUtility.openInDeviceBrowser(androidContext, url);
					}
				});
			}
		}
	}
	
	/**
	 * The color becomes the CSS color for body text and links, and content goes into the body
	 * unescaped, so ("Hi", "#333333") gives a page whose body is Hi in #333333 on a transparent
	 * background.
	 */
	public static String getHTMLStringContentForWebView(String content, String hexColorCode){
		
		 /**
		  * the application only accepts hex color codes.
		  */
		 
		 String returnContent = String.format("<html><head><style>body, a {background-color:transparent;font-family: helvetica,arial,sans-serif; font-size:13px; line-height:1.6em; color:%s;} </style></head><body>%s</body></html>", hexColorCode, content);
		 
		 return returnContent;
	}
	
	public static void linkifyTextView(TextView tv, String regex, String scheme, MatchFilter matchFilter, TransformFilter transformFilter){
		
		Pattern pattern = Pattern.compile(regex); 
		Linkify.addLinks(tv, pattern , scheme, matchFilter, transformFilter); 
		
		tv.setFocusable(false);
	}
	
	public static void setText(TextView tv, String text){
		if(tv != null){
			if(TextUtils.isEmpty(text)){
				tv.setVisibility(View.GONE);
			}else{
				tv.setVisibility(View.VISIBLE);
				tv.setText(text);
			}
		}
	}
	
	public static void setTextColor(TextView tv, int color){
		if(tv != null){
			tv.setTextColor(color);
		}
	}
	
	public static void setTextSize(TextView tv, float size){
		if(tv != null){
			tv.setTextSize(size);
		}
	}
	
	public static String getTextFromResource(Context context, int resource){
		return context.getResources().getString(resource);
	}
	
	/**
	 * Empty or null parts are skipped and a newline goes only between kept parts: ("1 Main St",
	 * "", null, "Springfield") gives "1 Main St\nSpringfield", and all-empty input gives "".
	 */
	public static String formatAddress(String... addressFields){
		String formattedAddress = "";
		
		for(int i=0; i<addressFields.length; i++){
			
			if(!TextUtils.isEmpty(addressFields[i])){
				if(! TextUtils.isEmpty(formattedAddress)){
					formattedAddress+= "\n";
				}
				
				formattedAddress+= addressFields[i];
			}
		}
		
		return formattedAddress;
	}
	
	/**
	 * Only the exact lowercase "true" gives true, so "True" gives false, and a null value throws
	 * NullPointerException.
	 */
	public static boolean parseString(String value){
		return value.equals("true");
	}
}
