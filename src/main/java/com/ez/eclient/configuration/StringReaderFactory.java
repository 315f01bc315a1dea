/*
 * Serves one fixed string as the properties source. Each create call returns a fresh reader
 * positioned at the start, so the same text can be loaded again after a refresh. release has
 * nothing to free.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

import java.io.Reader;
import java.io.StringReader;

public class StringReaderFactory implements ReaderFactory {

	public final static String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme\n" +
	        "5737-B16\n" +
	        "© Copyright Acme Inc. 2003, 2016.\n" +
	        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
	        "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

	
	private String str;

	public StringReaderFactory(String str) {
		Argument.isNotNull(str);

		this.str = str;
	}

	/**
	 * @see ReaderFactory#create()
	 */
	@Override
	public Reader create() {
		// A new reader per call, so closing one leaves later reads unaffected.
		return new StringReader(this.str);
	}

	/**
	 * @see ReaderFactory#release()
	 */
	@Override
	public void release() {
	}
}
