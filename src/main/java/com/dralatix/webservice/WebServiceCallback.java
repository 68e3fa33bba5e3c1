package com.dralatix.webservice;

import java.util.ArrayList;

/**
 * Receives the results of JSONRPCWebService calls. The methods are called on the web service's
 * worker thread.
 */
public interface WebServiceCallback {

	void webServiceCallback(int statusCode, String response, Object generic);

	void webServiceCallback(int statusCode, ArrayList<?> entries);

	void webServiceFail(Exception e, Object generic);
}
