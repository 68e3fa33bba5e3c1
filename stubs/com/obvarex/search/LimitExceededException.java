package com.obvarex.search;

/**
 * Stand-in for the Twitter client library: the service refused a request over its rate limit.
 */
public class LimitExceededException extends Exception {

	private static final long serialVersionUID = 1L;

	public LimitExceededException(String message) {
		super(message);
	}
}
