/*
 * Turns DOM component elements into model objects. parse builds a list of QMComponent, and
 * parseDetailComponent builds a Hashtable of QMDetailComponent keyed by the type attribute. Both
 * walk each element's attributes, copying recognised names into fields, then gather nested
 * key/value arguments through parseArguments; parse also collects listItem descendants. When
 * hasTabs is "true", parseTabs reads the tab, titles, arguments, icons and headers descendants
 * into QMTab objects. Each public method catches any exception, prints it and returns what it had
 * built, so one bad element ends parsing of every element after it.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for the components XML file. Reads the attributes of each component
 * element, along with its arguments, list items and tabs.
 */
public class QMComponentsXMLParser {
	
    private static final String TAG = "QMComponentsXMLParser";
    
	/**
	 * Attribute names are compared with equals, so matching is exact and case-sensitive.
	 */
	private static String ICON = "icon";
	private static String FOCUS_ICON = "focusIcon";
	private static String CLASSNAME = "className";
	private static String DETAILS_CLASSNAME = "detailsClassName";
	private static String TITLE = "title";
	/**
	 * The XML attribute "order" fills the position field.
	 */
	private static String POSITION = "order";
	private static String PAGE_NUMBER = "pageNumber";
	private static String HAS_TABS = "hasTabs";
	private static String EXPORT_NOTES = "exportNotes";
	private static String NUMBER_OF_TABS = "numberOfTabs";
	/**
	 * Only parseDetailComponent reads this attribute, into analyticsKey.
	 */
	private static String ANALYTICS_KEY = "eventId";
	private static String TYPE = "type";
	/**
	 * parse matches this name and then does nothing with it; parseDetailComponent does not test
	 * for it at all.
	 */
	private static String DETAILS_VIEW = "detailsView";
	private static String EXTRA = "extra";
	private static String REQUIRE_LOGIN = "requireLogin";
	private static String BACKGROUND = "background";
	private static String MAIN_ICON_SELECTOR = "androidIconSelector"; 
	
	/**
	 * Attribute names on argument elements; parseArguments keeps a pair only when both are
	 * non-empty.
	 */
	private static String KEY = "key";
	private static String VALUE = "value";
	
	
	/**
	 * Builds one QMComponent per element in nodeList, in list order, and returns the list; an
	 * empty nodeList gives an empty list.
	 */
	public static ArrayList<QMComponent> parse(Context context, NodeList nodeList) {
		ArrayList<QMComponent> components = new ArrayList<QMComponent>();
		try {			
			for (int i = 0; i < nodeList.getLength(); i++) {
				// The cast expects every node to be an Element; any other node type throws
				// ClassCastException, which the outer catch handles, ending the loop.
				Element component = (Element) nodeList.item(i);
				NamedNodeMap attributes = component.getAttributes();
				QMComponent qmComponent = new QMComponent();
				// Set before the attribute loop so a component without a hasTabs attribute reads
				// as having no tabs.
				qmComponent.hasTabs = false;
				for (int x = 0; x < attributes.getLength(); x++) {
					Node node = attributes.item(x);
					// Every attribute name and value is logged.
					Log.i(TAG, node.getNodeName() + " " + node.getNodeValue());
					
					if (node.getNodeName().equals(ICON)){
						qmComponent.icon = node.getNodeValue();
					} else if (node.getNodeName().equals(FOCUS_ICON)) {
						qmComponent.focusIcon = node.getNodeValue();
					} else if (node.getNodeName().equals(CLASSNAME)) {
						qmComponent.className = node.getNodeValue();
					} else if (node.getNodeName().equals(DETAILS_CLASSNAME)){
						qmComponent.detailsClassName = node.getNodeValue();
					} else if (node.getNodeName().equals(TYPE)){
						qmComponent.type = node.getNodeValue();
					} else if (node.getNodeName().equals(TITLE)) {
						qmComponent.title = node.getNodeValue();
					} else if (node.getNodeName().equals(POSITION)) {            			
            			String val = node.getNodeValue();
            			// Integer.parseInt throws NumberFormatException for text such as "2a". The
            			// outer catch then drops this component and all later ones.
            			qmComponent.position = Integer.parseInt(val);
            			
            		} else if (node.getNodeName().equals(PAGE_NUMBER)) {
            			String val = node.getNodeValue();
            			qmComponent.pageNumber = Integer.parseInt(val);
            			
            		} else if (node.getNodeName().equals(EXTRA)) {            			
            			String val = node.getNodeValue();
            			qmComponent.extra = val;
            			
            		} else if (node.getNodeName().equals(BACKGROUND)) {
            			qmComponent.background = node.getNodeValue();	
            			
            		} else if (node.getNodeName().equals(HAS_TABS)) {
            			// Only the exact lowercase text "true" gives true; "True" or "1" give
            			// false.
            			qmComponent.hasTabs = node.getNodeValue().equals("true");
            			if(qmComponent.hasTabs) {
            				// parseTabs reads the component's descendant elements, not the
            				// attribute, so the attribute's place in the map does not matter.
            				qmComponent.tabs = parseTabs(component);
            			}
            		} else if (node.getNodeName().equals(DETAILS_VIEW)) {
            			//detailsView is ignored
            		} else if (node.getNodeName().equals(REQUIRE_LOGIN)){
            			qmComponent.requireLogin = node.getNodeValue().equals("true");
					} else if (node.getNodeName().equals(MAIN_ICON_SELECTOR)){
            			qmComponent.mainIconSelector = node.getNodeValue();
					} 
				}
				// Arguments and list items are gathered for every component, whether or not it has
				// tabs.
				qmComponent.arguments = parseArguments(component);
				qmComponent.listItems = parseListItems(component);
				// A component is added only after all of its parsing succeeds, so one that throws
				// never appears in the result.
				components.add(qmComponent);
			}
					
		} catch (Exception e) {
			// After printing, control falls through to return the components collected before the
			// failure.
			System.out.println("XML Pasing Excpetion = " + e);
		}
		return components;
	}
	
	/**
	 * Parses detail components the same way as parse, but also reads eventId, skips list items and
	 * returns them in a Hashtable keyed by type.
	 */
	public static Hashtable<String, QMDetailComponent> parseDetailComponent(Context context, NodeList nodeList) {
		Hashtable<String, QMDetailComponent> hash = new Hashtable<String, QMDetailComponent>();
		try {			
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element component = (Element) nodeList.item(i);
				NamedNodeMap attributes = component.getAttributes();
				QMDetailComponent qmDetailComponent = new QMDetailComponent();
				qmDetailComponent.hasTabs = false;
				for (int x = 0; x < attributes.getLength(); x++) {
					Node node = attributes.item(x);
					
					Log.i(TAG, node.getNodeName() + " " + node.getNodeValue());
					
					if (node.getNodeName().equals(ICON)){
						qmDetailComponent.icon = node.getNodeValue();
					} else if (node.getNodeName().equals(FOCUS_ICON)) {
						qmDetailComponent.focusIcon = node.getNodeValue();
					} else if (node.getNodeName().equals(CLASSNAME)) {
						qmDetailComponent.className = node.getNodeValue();
					} else if (node.getNodeName().equals(DETAILS_CLASSNAME)){
						qmDetailComponent.detailsClassName = node.getNodeValue();
					} else if (node.getNodeName().equals(TITLE)) {
						qmDetailComponent.title = node.getNodeValue();
					} else if (node.getNodeName().equals(POSITION)) {            			
            			String val = node.getNodeValue();
            			qmDetailComponent.position = Integer.parseInt(val);
            			
            		} else if (node.getNodeName().equals(PAGE_NUMBER)) {
            			String val = node.getNodeValue();
            			qmDetailComponent.pageNumber = Integer.parseInt(val);
            			
            		} else if (node.getNodeName().equals(EXTRA)) {            			
            			String val = node.getNodeValue();
            			qmDetailComponent.extra = val;
            			
            		} else if (node.getNodeName().equals(BACKGROUND)) {
            			qmDetailComponent.background = node.getNodeValue();	
            			
            		} else if (node.getNodeName().equals(HAS_TABS)) {
            			qmDetailComponent.hasTabs = node.getNodeValue().equals("true");
            			if(qmDetailComponent.hasTabs) {
            				qmDetailComponent.tabs = parseTabs(component);
            			}
            		} else if (node.getNodeName().equals(REQUIRE_LOGIN)) {            			
            			qmDetailComponent.requireLogin = node.getNodeValue().equals("true");
            		} else if (node.getNodeName().equals(MAIN_ICON_SELECTOR)){
            			qmDetailComponent.mainIconSelector = node.getNodeValue();
            		} else if (node.getNodeName().equals(TYPE)){
            			qmDetailComponent.type = node.getNodeValue();
            		} else if (node.getNodeName().equals(ANALYTICS_KEY)){
            			qmDetailComponent.analyticsKey = node.getNodeValue();
            		} 
				}
				qmDetailComponent.arguments = parseArguments(component);
				
				// A later component with the same type replaces the earlier one. Hashtable rejects
				// a null key with NullPointerException, so a component whose type is null ends
				// parsing through the catch below.
				hash.put(qmDetailComponent.type, qmDetailComponent);
			}
					
		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}
		return hash;
	}
	

	/**
	 * Collects key/value attribute pairs from argument elements into a Hashtable.
	 * getElementsByTagName matches argument elements at any depth inside the element, not only its
	 * direct children.
	 */
	private static Hashtable<String, String> parseArguments(Element component){
		Hashtable<String, String> hash = new Hashtable<String, String>();
		NodeList argumentNodeList = component.getElementsByTagName("argument");
		for(int i = 0;i < argumentNodeList.getLength();i++){
			Node _node = argumentNodeList.item(i);
			NamedNodeMap attributes = _node.getAttributes();
			// Empty defaults make the length check below drop an argument that lacks key or value.
			// For example, key="id" with no value is skipped, and so are tab argument elements
			// that hold only text.
			String nodeName = "";
			String nodeValue = "";
			for(int j = 0;j < attributes.getLength();j++){
				Node argNode = attributes.item(j);
				if(argNode.getNodeName().equals(KEY)){
					nodeName = argNode.getNodeValue();
				} else if (argNode.getNodeName().equals(VALUE)){
					nodeValue = argNode.getNodeValue();
				}
			}
			if(nodeName.length() > 0 && nodeValue.length() > 0){
				// If the same key appears twice, the later value overwrites the earlier one.
				hash.put(nodeName, nodeValue);
			}
		}
		return hash;
	}
	
	

	/**
	 * Builds one QMListItem per listItem descendant of the component, with its own nested
	 * arguments. An exception stops the loop and returns the items built so far.
	 */
	private static ArrayList<QMListItem> parseListItems(Element _component){
		ArrayList<QMListItem> items = new ArrayList<QMListItem>();
		NodeList itemsNodeList = _component.getElementsByTagName("listItem");
		try {			
			for (int i = 0; i < itemsNodeList.getLength(); i++) {
				Element item = (Element) itemsNodeList.item(i);
				NamedNodeMap attributes = item.getAttributes();
				QMListItem qmListItem = new QMListItem();
				for (int x = 0; x < attributes.getLength(); x++) {
					Node node = attributes.item(x);
					if (node.getNodeName().equals(CLASSNAME)){
						qmListItem.className = node.getNodeValue();
					} else if (node.getNodeName().equals(TYPE)){
						qmListItem.type = node.getNodeValue();
					} else if (node.getNodeName().equals(TITLE)) {
						qmListItem.title = node.getNodeValue();
					} else if (node.getNodeName().equals(BACKGROUND)) {
						qmListItem.background = node.getNodeValue();	
            		} else if (node.getNodeName().equals(EXTRA)) {
            			qmListItem.extra = node.getNodeValue();
            		} else if (node.getNodeName().equals(REQUIRE_LOGIN)) {            			
            			qmListItem.requireLogin = node.getNodeValue().equals("true");
					}
				}
				// Arguments are read from the list item element, so only argument elements nested
				// inside this item are used.
				qmListItem.arguments = parseArguments(item);
				items.add(qmListItem);
			}			
		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}
		return items;
	};
	
	/**
	 * Builds numberOfTabs QMTab objects. Entry k takes the k-th title, argument, icon and header
	 * child from the first titles, arguments, icons and headers elements inside the component.
	 */
	private static ArrayList<QMTab> parseTabs(Element component){
		int numberOfTabs = 0;
		//Set tabs
		NodeList tabs = component.getElementsByTagName("tab");
		// If the component has no tab element, item(0) is null and getAttributes throws
		// NullPointerException. This is not caught here, so it reaches the caller's catch.
		Element tabsElements = (Element) tabs.item(0);
		NamedNodeMap tabsEleAttributes = tabsElements.getAttributes();
		
		for(int j = 0, _size = tabsEleAttributes.getLength();j < _size;j++){
			Node _node = tabsEleAttributes.item(j);
			if(_node.getNodeName().equals(NUMBER_OF_TABS)){
				// numberOfTabs stays 0 when the attribute is absent, and the method then returns
				// an empty list.
				numberOfTabs = Integer.parseInt(_node.getNodeValue());
			}
		}
		
		NodeList titleNodeList = component.getElementsByTagName("titles");
		NodeList argNodeList = component.getElementsByTagName("arguments");
		NodeList iconNodeList = component.getElementsByTagName("icons");
		NodeList headerNodeList = component.getElementsByTagName("headers");
		
		ArrayList<QMTab> tabsList = new ArrayList<QMTab>();
		// Only the first container of each kind is used. If one is missing, the matching node is
		// null and the loop below throws NullPointerException.
		Node titleNode = titleNodeList.item(0);
		Node argumentNode = argNodeList.item(0);
		Node iconNode = iconNodeList.item(0);
		Node headerNode = headerNodeList.item(0);
		
		// Each container needs at least numberOfTabs entries. For example, numberOfTabs="3" with
		// only two title elements makes item(2) null, and the code fails at k=2.
		for(int k = 0;k < numberOfTabs; k++){
			QMTab aTab = new QMTab();
			if (titleNode.getNodeType() == Node.ELEMENT_NODE) {
				  Element titleElement = (Element) titleNode;
				  NodeList _titleElementNodeList = titleElement.getElementsByTagName("title");
				  Element fstTitleElementNode = (Element) _titleElementNodeList.item(k);
				  NodeList fstTitleEleNodeList = fstTitleElementNode.getChildNodes();
				  // The tab value is the first child node's value, which is the element's leading
				  // text.
				  aTab.title = ((Node) fstTitleEleNodeList.item(0)).getNodeValue();
			}
			if (argumentNode.getNodeType() == Node.ELEMENT_NODE) {
				  Element argumentElement = (Element) argumentNode;
				  NodeList _argumentElementNodeList = argumentElement.getElementsByTagName("argument");
				  Element fstArgElementNode = (Element) _argumentElementNodeList.item(k);
				  NodeList fstArgEleNodeList = fstArgElementNode.getChildNodes();
				  aTab.argument = ((Node) fstArgEleNodeList.item(0)).getNodeValue();
			}
			if (iconNode.getNodeType() == Node.ELEMENT_NODE) {
				  Element iconElement = (Element) iconNode;
				  NodeList _iconElementNodeList = iconElement.getElementsByTagName("icon");
				  Element fstIconElementNode = (Element) _iconElementNodeList.item(k);
				  NodeList fstIconEleNodeList = fstIconElementNode.getChildNodes();
				  aTab.icon = ((Node) fstIconEleNodeList.item(0)).getNodeValue();
			}
			if (headerNode.getNodeType() == Node.ELEMENT_NODE) {
				  Element headerElement = (Element) headerNode;
				  NodeList _headerElementNodeList = headerElement.getElementsByTagName("header");
				  Element fstHeaderElementNode = (Element) _headerElementNodeList.item(k);
				  NodeList fstIconEleNodeList = fstHeaderElementNode.getChildNodes();
				  // The header flag is true only when the header text is exactly "true".
				  aTab.header = ((Node) fstIconEleNodeList.item(0)).getNodeValue().equals("true");
			}
			tabsList.add(aTab);
		}

		return tabsList;
    }
}
