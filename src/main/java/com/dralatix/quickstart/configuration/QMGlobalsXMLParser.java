/*
 * Loads the app's configuration from an application.xml file into static fields of Globals. start
 * copies the bundled asset into the app's data directory when no cached copy exists or debug mode
 * is on, records the xml and database paths, parses the cached file, and then asks a web service
 * for a replacement. parse reads the attributes of the application, style, background, settings,
 * database and home elements, and hands the component, detail view, analytics and generic sections
 * to other parsers. When a downloaded document carries a higher version than Globals.VERSION, the
 * callback overwrites the cached file and parses it again.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dralatix.webservice.JSONRPCWebService;
import com.dralatix.webservice.WebServiceCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class QMGlobalsXMLParser {
	/** Debugging tag */
	private static final String 					TAG 							= QMGlobalsXMLParser.class.getSimpleName();
    
    /**
     * Names both the bundled asset and the cached copy under XML_PATH, so the two must share this
     * file name.
     */
    private static final String 					APPLICATION_XML 				= "application.xml";
    
	/**
	 * The constants from here on are attribute names matched exactly and case-sensitively against
	 * the XML in parse.
	 */
	private static final String					BANNER_AD						= "allowBannerAd";
	
	private static final String 					PUSH_URL						= "pushUrl";

    private static String 							TYPE_FILM_FESTIVAL 				= "FilmFestival";
    private static String 							TYPE_CONFERENCE 				= "Conference";

    private static String 							APP_SHORT_NAME 					= "shortname";
    private static String 							APP_LONG_NAME 	 				= "longname";
    private static String 							ANALYTICS_ID 					= "analyticsID";
    private static String 							ANALYTICS_URL 					= "analyticsUrl";
    private static String 							REQUIRE_LOGIN 					= "requireLogin";
    private static String 							TIMEZONE 						= "timezone";
    private static String 							TYPE 							= "type";
    private static String 							APP_XML_URL 					= "applicationXMLUpdateUrl";
    private static String 							VERSION 						= "version";
    private static String 							RELEASE							= "release";

    private static String 							PRIMARY_RGB_COLOR 				= "primaryRGBColor";
    private static String 							SECONDARY_RGB_COLOR 			= "secondaryRGBColor";
    private static String 							TERTIARY_RGB_COLOR 				= "tertiaryRGBColor";
    private static String 							QUATERNARY_RGB_COLOR 			= "quaternaryRGBColor";
    private static String 							QUINARY_RGB_COLOR 				= "quinaryRGBColor";

    private static String 							MAIN_VERTICAL_BACKGROUND 		= "portrait";
    private static String 							MAIN_HORIZONTAL_BACKGROUND 		= "landscape";

    private static String 							SETTINGS_RECEIVE_MESSAGES 		= "receiveMessage";
    private static String 							SETTINGS_SHOW_EMAIL 			= "showEmail";
    private static String 							SETTINGS_SHOW_PHONE 			= "showPhone";

    private static String 							COMPONENT_ICON 					= "icon";
    private static String 							COMPONENT_FOCUS_ICON			= "focusIcon";
    private static String 							COMPONENT_CLASS_NAME 			= "className";
    private static String 							COMPONENT_ORDER 				= "order";
    private static String 							COMPONENT_TITLE 				= "title";
    private static String 							COMPONENT_HAS_TABS 				= "hasTabs";
    private static String 							COMPONENT_ANALYTICS_ID 			= "analyticsId";

    /**
     * Held as Object, which String.equals accepts, so the attribute name still matches the same
     * way as the other keys.
     */
    private static final Object						TRUSTED_HOST					= "trustedHost";
    private static String							DB_NAME 						= "name";
    private static String 							DB_FILENAME 					= "bundled";
    private static String 							DB_UPDATE_TIME 					= "vintage";
    private static String 							DB_IS_ENCRYPTED 				= "encrypt";
    private static String 							DB_DOWNLOAD_URL 				= "dbDownloadUrl";
	private static String							DB_JSON_UPDATE_URL 				= "dbUpdateUrl";
    private static String 							DB_UPDATE_CHECK_URL 			= "dbUpdateCheckUrl";
    private static String 							DB_UPDATE_THRESHOLD 			= "updateThreshold";
    private static String 							DB_JSON_COUNT_URL 				= "dbJSONCountUrl";

    private static String 							HOME_NUM_OF_COLUMNS 			= "numOfColumns";
    private static String 							HOME_NUM_OF_ROWS 				= "numOfRows";
    private static String 							HOME_TABLET_NUM_OF_COLUMNS 		= "tabletNumOfColumns";
    private static String 							HOME_TABLET_NUM_OF_ROWS 		= "tabletNumOfRows";
    private static String 							ENABLE_SPLASH					= "androidEnableSplash";
    private static String 							SPLASH_PAGE 					= "splash";
    private static String 							SPLASH_TIME 					= "androidSplashTime";
    private static String 							ALLOW_UNIVERSAL_SEARCH 			= "allowUniversalSearch";
    private static String 							ALLOW_SETTING_IN_MENU 			= "allowSettingInMenu";
    
    /**
     * Empty until start sets it to the data directory plus xml/; parse and the download callback
     * build the cached file path from it.
     */
    private static String							XML_PATH						= "";
    
    private static String							RPC_URL							= "rpcUrl";
    
    private static String							EVENT_LOCATION					= "location";
    private static String							EVENT_DATE						= "eventDate";

	/**
	 * Must run before anything reads these Globals. It sets XML_PATH, which parse and the download
	 * callback use. parse must finish before getNewApplicationXML, because that method reads the
	 * APP_XML_URL and compares against the VERSION that parse stores.
	 */
	public static void start(Context c) {

		Globals.PACKAGE_NAME = c.getPackageName();
		XML_PATH = c.getApplicationInfo().dataDir + "/xml/";

		boolean isDebug = false;
		
		try {
			File xmlFile = new File(XML_PATH + APPLICATION_XML);
			// In debug mode the bundled asset replaces the cached copy on every start, so a
			// previously downloaded newer file does not survive a restart.
			if(Globals.isRunningDebugMode(c)) {
				isDebug = true;
			}
			if (!xmlFile.exists() || isDebug) {
				InputStream fStream = c.getAssets().open(APPLICATION_XML);

				File xmlFolder = new File(XML_PATH);
				if (!xmlFolder.exists()) {
					xmlFolder.mkdir();
				}

				OutputStream myOutput = new FileOutputStream(XML_PATH + APPLICATION_XML);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream, which ends the loop. Each pass writes
				// only the bytes actually read, so a final partial buffer of, say, 300 bytes is
				// not padded.
				while ((length = fStream.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				fStream.close();
			}

		} catch (IOException e) {
			// A failed copy is only printed; start continues, and parse then reads whatever cached
			// file exists.
			e.printStackTrace();
		}
		
        Globals.DB_LOCATION = c.getApplicationInfo().dataDir + "/databases/";

        parse(c);
        
    	getNewApplicationXML(c);

	}
	
	/**
	 * Handles a newer application xml from the cloud
	 * @param c
	 */
	private static void getNewApplicationXML(final Context c) {
		// Both checks return silently. APP_XML_URL comes from the applicationXMLUpdateUrl
		// attribute that parse reads.
		if(!Globals.isOnline(c)) {
			return; // Do nothing if no network
		}

		if(TextUtils.isEmpty(Globals.APP_XML_URL)) {
			return; // Do nothing if no URL provided
		}

		new JSONRPCWebService(new WebServiceCallback() {

			@Override
			public void webServiceCallback(int statusCode, String response, Object generic) {
				// Only a strictly higher version replaces the cache. With 1.2 cached, a response
				// of 1.3 is written and parsed, while a response of 1.2 is ignored, as is one
				// whose version is not found and so yields 0.
				float newVersion = getVersion(response);
				if(newVersion > Globals.VERSION) {
					try {
						// FileWriter truncates the cached file before the whole response is
						// written. parse then re-reads it from disk and refreshes the Globals,
						// including VERSION, so the next comparison uses the new number.
						FileWriter fw = new FileWriter(XML_PATH + APPLICATION_XML);
						BufferedWriter out = new BufferedWriter(fw);
						out.write(response);
						out.close();
						parse(c);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// List responses carry no application xml and are ignored.
			@Override
			public void webServiceCallback(int statusCode, ArrayList<?> entries) {
			}

			@Override
			public void webServiceFail(Exception e, Object generic) {
				Log.e(TAG, "Failed to download application.xml: " + e.getMessage());
			}
		}, null).getAppXml(Globals.APP_XML_URL);
	}
	
	/**
	 * Reads the version attribute of the given application xml
	 * @param response application xml contents
	 * @return the version, or 0 if none was found
	 */
	private static float getVersion(String response) {
		// Stays 0 when the application element has no version attribute, or when a parser
		// configuration, SAX or IO exception is caught. That keeps it below any positive cached
		// version.
		float newVersion = 0;
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			InputSource source = new InputSource(new StringReader(response));
			Document doc = db.parse(source);
			doc.getDocumentElement().normalize();

			// Only the first application element is read, and its attributes are scanned until one
			// is named version.
			NodeList nodeList = doc.getElementsByTagName("application");
			Element applicationElement = (Element) nodeList.item(0);
			NamedNodeMap list = applicationElement.getAttributes();
			int appS = applicationElement.getAttributes().getLength();
			for (int i = 0; i < appS; i++) {
				Node node = list.item(i);

				if(node.getNodeName().equals(VERSION)) {
					newVersion = Float.parseFloat(node.getNodeValue());
					break;
				}
			}
			
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return newVersion;		
	}

	/**
	 * Sections are read in a fixed order and any exception, such as one from a missing element, is
	 * caught once at the end. Globals assigned by earlier sections keep their new values, and
	 * later sections keep their previous ones.
	 */
	private static void parse(Context c) {
		try {

			Node node;

			NamedNodeMap list;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The finally block closes the reader even if db.parse throws, before the outer catch
			// reports the error.
			FileReader reader = new FileReader(XML_PATH + APPLICATION_XML);
			InputSource source = new InputSource(reader);
			Document doc;
			try {
				doc = db.parse(source);
			} finally {
				reader.close();
			}

			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("application");

			Element applicationElement = (Element) nodeList.item(0);
			list = applicationElement.getAttributes();
			int appS = applicationElement.getAttributes().getLength();
			for (int i = 0; i < appS; i++) {
				node = list.item(i);
				// Every application attribute is logged, including ones with no matching branch,
				// which are otherwise ignored.
				Log.i(TAG, node.getNodeName() + " " + node.getNodeValue());

				if (node.getNodeName().equals(APP_SHORT_NAME)) {
					Globals.APP_SHORT_NAME = node.getNodeValue();
				}
				else if (node.getNodeName().equals(APP_LONG_NAME)) {
					Globals.APP_LONG_NAME = node.getNodeValue();
				}
				else if(node.getNodeName().equals(ANALYTICS_ID)) {
					Globals.ANALYTICS_ID = node.getNodeValue();
				}
				else if(node.getNodeName().equals(ANALYTICS_URL)) {
					Globals.ANALYTICS_URL = node.getNodeValue();
				}
				else if(node.getNodeName().equals(TRUSTED_HOST)) {
					Globals.TRUSTED_HOST = node.getNodeValue();
				}
				else if(node.getNodeName().equals(REQUIRE_LOGIN)) {
					// Case-sensitive: only the exact text true enables login, so TRUE gives false.
					Globals.REQUIRE_LOGIN = node.getNodeValue().equals("true");
				}
				else if(node.getNodeName().equals(TIMEZONE)) {
					Globals.TIMEZONE = node.getNodeValue();
				}
				else if (node.getNodeName().equals(TYPE)) {
					// Any type other than Conference, including FilmFestival or a misspelling,
					// sets IS_CONFERENCE to false.
					if (node.getNodeValue().equals(TYPE_CONFERENCE)) {
						Globals.IS_CONFERENCE = true;
					} else {
						Globals.IS_CONFERENCE = false;
					}
				}
				else if (node.getNodeName().equals(APP_XML_URL)) {
					Globals.APP_XML_URL = node.getNodeValue();
				}
				else if (node.getNodeName().equals(RELEASE)) {
					Globals.RELEASE = node.getNodeValue();
				}
				else if (node.getNodeName().equals(VERSION)) {
					// A value that is not a float, such as 1.2b, throws NumberFormatException. The
					// outer catch then skips the remaining attributes and every later section.
					Globals.VERSION = Float.parseFloat(node.getNodeValue());  
				}
				else if(node.getNodeName().equals(RPC_URL)) {
					Globals.setRpcUrl(node.getNodeValue());
				}
				else if(node.getNodeName().equals(PUSH_URL)) {
					Globals.PUSH_URL = node.getNodeValue();
				}
				else if(node.getNodeName().equals(EVENT_LOCATION)) {
					Globals.EVENT_LOCATION = node.getNodeValue();
				}
				else if(node.getNodeName().equals(EVENT_DATE)) {
					Globals.EVENT_DATE = node.getNodeValue();
				}

			}

			// style tag parsing..

			nodeList = doc.getElementsByTagName("style");

			// As in each section below, only the first element with this tag name is used.
			Element styleElement = (Element) nodeList.item(0);
			list = styleElement.getAttributes();
			int styleS = styleElement.getAttributes().getLength();
			for (int i = 0; i < styleS; i++) {
				node = list.item(i);
				if (node.getNodeName().equals(PRIMARY_RGB_COLOR)) {
					Globals.PRIMARY_RGB_COLOR = node.getNodeValue();
				} else if (node.getNodeName().equals(SECONDARY_RGB_COLOR)) {
					Globals.SECONDARY_RGB_COLOR = node.getNodeValue();
				} else if (node.getNodeName().equals(TERTIARY_RGB_COLOR)) {
					Globals.TERTIARY_RGB_COLOR = node.getNodeValue();
				} else if (node.getNodeName().equals(QUATERNARY_RGB_COLOR)) {
					Globals.QUATERNARY_RGB_COLOR = node.getNodeValue();
				} else if (node.getNodeName().equals(QUINARY_RGB_COLOR)) {
					Globals.QUINARY_RGB_COLOR = node.getNodeValue();
				} 
			}

			// Background tag parsing
			nodeList = doc.getElementsByTagName("background");

			Element backgroundElement = (Element) nodeList.item(0);
			list = backgroundElement.getAttributes();
			int backgroundS = backgroundElement.getAttributes().getLength();
			for (int i = 0; i < backgroundS; i++) {
				node = list.item(i);
				if (node.getNodeName().equals(MAIN_VERTICAL_BACKGROUND)) {
					Globals.MAIN_VERTICAL_BACKGROUND = node.getNodeValue();
				} else if (node.getNodeName().equals(MAIN_HORIZONTAL_BACKGROUND)) {
					Globals.MAIN_HORIZONTAL_BACKGROUND = node.getNodeValue();
				} 
			}

			// settings parsing
			nodeList = doc.getElementsByTagName("settings");

			Element settingsElement = (Element) nodeList.item(0);
			list = settingsElement.getAttributes();
			int settingseS = settingsElement.getAttributes().getLength();
			for (int i = 0; i < settingseS; i++) {
				node = list.item(i);
				if (node.getNodeName().equals(SETTINGS_RECEIVE_MESSAGES)) {
					// new Boolean(String) is true for true in any letter case and false for
					// anything else, so TRUE gives true here, unlike REQUIRE_LOGIN, and yes gives
					// false.
					Globals.SETTINGS_RECEIVE_MESSAGES = new Boolean(node.getNodeValue());
				} else if (node.getNodeName().equals(SETTINGS_SHOW_EMAIL)) {
					Globals.SETTINGS_SHOW_EMAIL = new Boolean(node.getNodeValue()); 
				} else if (node.getNodeName().equals(SETTINGS_SHOW_PHONE)) {
					Globals.SETTINGS_SHOW_PHONE = new Boolean(node.getNodeValue());
				}
			}

			// component tag parsing
			NodeList componentNodeList = doc.getElementsByTagName("home");

			// The home element feeds both the component list here and the grid, splash and feature
			// attributes read further down.
			Element componentsElement = (Element) componentNodeList.item(0);

			// getElementsByTagName returns component descendants at any depth in document order,
			// so nested components are passed along too.
			NodeList componentList = componentsElement.getElementsByTagName("component");

			Globals.components = QMComponentsXMLParser.parse(c, componentList);

			// detail view tag parsing
			NodeList detailsViewComponentNodeList = doc.getElementsByTagName("detailsViews");

			Element detailsViewElement = (Element) detailsViewComponentNodeList.item(0);

			NodeList detailsViewNodeList = detailsViewElement.getElementsByTagName("component");

			Globals.detailComponents = QMComponentsXMLParser.parseDetailComponent(c, detailsViewNodeList);

			// analytics component tag parsing
			NodeList analyticsComponentNodeList = doc.getElementsByTagName("analytics");

			Element analyticsElement = (Element) analyticsComponentNodeList.item(0);

			NodeList analyticsNodeList = analyticsElement.getElementsByTagName("analytic");

			Globals.analytics = QMAnalyticsParser.parse(c, analyticsNodeList);

			// database tag parsing
			nodeList = doc.getElementsByTagName("database");

			Element databaseElement = (Element) nodeList.item(0);
			list = databaseElement.getAttributes();
			int databaseS = databaseElement.getAttributes().getLength();
			for (int i = 0; i < databaseS; i++) {
				node = list.item(i);
				if (node.getNodeName().equals(DB_NAME)) {
					Globals.DB_NAME = node.getNodeValue();
				} else if (node.getNodeName().equals(DB_FILENAME)) {
					Globals.DB_FILENAME = node.getNodeValue();
				} else if (node.getNodeName().equals(DB_DOWNLOAD_URL)) {
					Globals.DB_DOWNLOAD_URL = node.getNodeValue();
				} else if (node.getNodeName().equals(DB_UPDATE_CHECK_URL)) {
					Globals.DB_UPDATE_CHECK_URL = node.getNodeValue();
				} else if (node.getNodeName().equals(DB_JSON_UPDATE_URL)) {
					Globals.DB_JSON_UPDATE_URL = node.getNodeValue();
				} else if (node.getNodeName().equals(DB_UPDATE_TIME)) {
					node.getNodeValue();

					Globals.DB_UPDATE_TIME = new Integer(0);

				} else if (node.getNodeName().equals(DB_IS_ENCRYPTED)) {
					Globals.DB_IS_ENCRYPTED = node.getNodeValue().equals("true");
				} else if (node.getNodeName().equals(DB_UPDATE_THRESHOLD)) {
					// Integer.parseInt throws on a non-numeric threshold such as 10m, which skips
					// the home section and the generic parser.
					Globals.DB_UPDATE_THRESHOLD = Integer.parseInt(node.getNodeValue());
				}else if (node.getNodeName().equals(DB_JSON_COUNT_URL)) {
					Globals.DB_JSON_COUNT_URL = node.getNodeValue();
				}
			}

			// home tag parsing
			nodeList = doc.getElementsByTagName("home");

			Element homeElement = (Element) nodeList.item(0);
			list = homeElement.getAttributes();
			int homeS = homeElement.getAttributes().getLength();
			for (int i = 0; i < homeS; i++) {
				node = list.item(i);
				if (node.getNodeName().equals(HOME_NUM_OF_COLUMNS)) {
					// new Integer(String) parses like parseInt: a value of 3 sets three columns,
					// while a blank value throws and ends the parse.
					Globals.HOME_NUMBER_OF_COLUMNS = new Integer(node.getNodeValue());
				} else if (node.getNodeName().equals(HOME_NUM_OF_ROWS)) {
					Globals.HOME_NUMBER_OF_ROWS = new Integer(node.getNodeValue());
				} else if (node.getNodeName().equals(HOME_TABLET_NUM_OF_COLUMNS)) {
					Globals.HOME_TABLET_NUMBER_OF_COLUMNS = new Integer(node.getNodeValue());
				} else if (node.getNodeName().equals(HOME_TABLET_NUM_OF_ROWS)) {
					Globals.HOME_TABLET_NUMBER_OF_ROWS = new Integer(node.getNodeValue());
				} else if (node.getNodeName().equals(SPLASH_PAGE)) {
					Globals.SPLASH_PAGE = node.getNodeValue();
				} else if (node.getNodeName().equals(SPLASH_TIME)) {
					Globals.SPLASH_TIME = new Integer(node.getNodeValue());
				} else if (node.getNodeName().equals(BANNER_AD)) {
					Globals.ALLOW_BANNER_AD = new Boolean(node.getNodeValue());
				} else if (node.getNodeName().equals(ALLOW_UNIVERSAL_SEARCH)) {
					Globals.ALLOW_UNIVERSAL_SEARCH = new Boolean(node.getNodeValue());
				} else if (node.getNodeName().equals(ALLOW_SETTING_IN_MENU)) {
					Globals.ALLOW_SETTING_IN_MENU = new Boolean(node.getNodeValue());
				}
			}
			
			// Runs last and receives the whole document, so it only executes when every earlier
			// section parsed without an exception.
			QMGenericComponentsXMLParser.parse(c, doc);

		} catch (Exception e) {
			// Errors go to standard output rather than the Log tag, and the method returns
			// normally, so start still goes on to the download step.
			System.out.println("XML Pasing Excpetion = " + e);
		}
	}

}
