package com.dralatix.quickstart.jsonrpc;

/**
 * A JSON-RPC call failed: the server answered with an error, the connection failed, or the reply
 * was not JSON.
 */
public class JSONRPCException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSONRPCException(String message) {
		super(message);
	}

	public JSONRPCException(String message, Throwable cause) {
		super(message, cause);
	}
}
