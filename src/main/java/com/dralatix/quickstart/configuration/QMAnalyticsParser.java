package com.dralatix.quickstart.configuration;

import android.content.Context;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the analytic elements, &lt;analytic type="..." eventId="..."/&gt;, into a table from a
 * component type to the analytics event name reported when that component's screen opens. An
 * element without both attributes is skipped.
 */
public class QMAnalyticsParser {

	private static String TYPE = "type";
	private static String EVENT = "eventId";

	public static Hashtable<String, String> parse(Context context, NodeList nodeList) {
		Hashtable<String, String> analytics = new Hashtable<String, String>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element analytic = (Element) nodeList.item(i);
			String type = analytic.getAttribute(TYPE);
			String event = analytic.getAttribute(EVENT);
			if (type.length() > 0 && event.length() > 0) {
				analytics.put(type, event);
			}
		}
		return analytics;
	}
}
