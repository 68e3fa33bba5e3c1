/*
 * Reads every "generic" element of a parsed Document and copies recognised attributes into static
 * fields of Globals. A component attribute whose value is Twitter or Facebook sets the matching
 * flag. Other names store URLs and Twitter settings. The twitterConKey attribute also triggers
 * parseTwitterArguments, which appends argument texts to Globals.hashTags. Any exception stops
 * parsing, but fields already assigned keep their values, because they are written straight into
 * shared static state.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for the generic components XML. Reads the attributes of each
 * "generic" element into the global settings.
 */
public class QMGenericComponentsXMLParser {
	
	private static final String TAG = "QMGenericComponentsXMLParser";
	
	private static String COMPONENT = "component";
	private static String TWITTER = "Twitter";
	
	/**
	 * Attribute names are compared with equals, so matching is exact and case-sensitive.
	 */
	private static String TWITTER_HASH_CODE = "twitterHashCode";
	private static String TWITTER_CON_SECRET = "twitterConSecret";
	private static String TWITTER_CON_KEY = "twitterConKey";
	private static String TWITTER_TWEET_TAGS = "twitterTweetTags";
	
	private static String FACEBOOK = "Facebook";
	private static String FACEBOOK_FAN_PAGE_URL = "fanPageUrl";
	
	private static String SETTINGS_URL = "settingsUrl";
	private static String LOGIN_URL = "loginUrl";
	private static String FORGET_PASSWORD_URL = "forgetPasswordUrl";
	private static String SURVEY_URL = "surveyUrl";
	private static String MESSAGING_URL = "messagingUrl";
	private static String MESSAGING_UPDATE_CHECK_URL = "messagingUpdateCheckUrl";
	private static String INTRO_VIDEO_URL = "videoUrl";
	private static String CITY_GUIDE_URL = "cityGuideUrl";
	private static String GALLERY_URL = "galleryUrl";
	private static String ARGUMENTS = "arguments";
	private static String ARGUMENT = "argument";
	
	
	/**
	 * Scans every generic element in document order, so when several elements carry the same
	 * attribute, the last one read wins.
	 */
	public static void parse(Context context, Document doc) {
		try {			
			NodeList list = doc.getElementsByTagName("generic");
			for (int i = 0; i < list.getLength(); i++) {
				Element ele = (Element) list.item(i);
				NamedNodeMap attributes = ele.getAttributes();
				for (int x = 0; x < attributes.getLength(); x++) {
					Node node = attributes.item(x);
					
					// The Twitter consumer secret is logged as "***"; every other value is logged
					// as is.
					Log.i(TAG, node.getNodeName() + " "
							+ (node.getNodeName().equals(TWITTER_CON_SECRET) ? "***" : node.getNodeValue()));
					
					// Only the exact values Twitter and Facebook set a flag; any other component
					// value is ignored. Flags are only ever set to true here, never reset.
					if(node.getNodeName().equals(COMPONENT)) {
						//marks which third party components are configured
						
						if(node.getNodeValue().equals(TWITTER)) {
							Globals.HAS_TWITTER = true;
							
						} else if (node.getNodeValue().equals(FACEBOOK)) {
							Globals.HAS_FACEBOOK = true;
							
						} 
					} else if (node.getNodeName().equals(TWITTER_CON_KEY)) {
						Globals.TWITTER_CON_KEY = node.getNodeValue();
						// Runs once for each twitterConKey attribute seen, so a document with two
						// such elements appends the hash tags twice.
						parseTwitterArguments(ele);
						
					} else if (node.getNodeName().equals(TWITTER_HASH_CODE)) {
						Globals.TWITTER_HASH_CODE = node.getNodeValue();
					
					} else if (node.getNodeName().equals(TWITTER_CON_SECRET)) {
						Globals.TWITTER_CON_SECRET = node.getNodeValue();
						
					} else if (node.getNodeName().equals(TWITTER_TWEET_TAGS)) {
						Globals.TWITTER_TWEET_TAGS = node.getNodeValue();
						
					} else if (node.getNodeName().equals(FACEBOOK_FAN_PAGE_URL)) {
						Globals.FACEBOOK_FAN_PAGE_URL = node.getNodeValue();
						
					} else if (node.getNodeName().equals(SETTINGS_URL)) {
						Globals.SETTINGS_URL = node.getNodeValue();
						
					} else if (node.getNodeName().equals(LOGIN_URL)) {
						Globals.LOGIN_URL = node.getNodeValue();
						
					} else if (node.getNodeName().equals(FORGET_PASSWORD_URL)) {
						Globals.FORGET_PASSWORD_URL = node.getNodeValue();
					
					} else if (node.getNodeName().equals(SURVEY_URL)) {
						Globals.SURVEY_URL = node.getNodeValue();
					
					} else if (node.getNodeName().equals(MESSAGING_URL)) {
						Globals.MESSAGING_URL = node.getNodeValue();
					
					} else if (node.getNodeName().equals(MESSAGING_UPDATE_CHECK_URL)) {
						// Assigns Globals.MESSAGING_UDPATE_CHECK_URL, using that field name as it
						// stands.
						Globals.MESSAGING_UDPATE_CHECK_URL = node.getNodeValue();
					
					} else if (node.getNodeName().equals(INTRO_VIDEO_URL)) {
						Globals.INTRO_VIDEO_URL = node.getNodeValue();
						
					} else if (node.getNodeName().equals(CITY_GUIDE_URL)) {
						Globals.CITY_GUIDE_URL = node.getNodeValue();
					
					} else if (node.getNodeName().equals(GALLERY_URL)) {
						Globals.GALLERY_URL = node.getNodeValue();
					}
				}
				
			}
			
		} catch (Exception e) {
			// The exception is printed and the method returns without rethrowing.
			System.out.println("XML Pasing Excpetion = " + e);
		}
	}
	
	/**
	 * Appends the text of every argument element inside the given element, at any depth, to
	 * Globals.hashTags.
	 */
	private static void parseTwitterArguments(Element component) {
		
		NodeList argumentsNodeList = component.getElementsByTagName("arguments");
		NodeList argumentNodeList = component.getElementsByTagName("argument");
		Node argumentNode = argumentNodeList.item(0);
		for(int i = 0;i < argumentNodeList.getLength();i++){
			Element fstElementNode = (Element) argumentNodeList.item(i);
			
			NodeList fstArgEleNodeList = fstElementNode.getChildNodes();
			// Takes the first child node's value. An argument element with no children makes
			// item(0) null, and the NullPointerException reaches the catch in parse.
			String tag = ((Node) fstArgEleNodeList.item(0)).getNodeValue();
			// Tags are appended to the existing list, which is never cleared here.
			Globals.hashTags.add(tag);
			
		}
	}
}
