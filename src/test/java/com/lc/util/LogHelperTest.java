/*
 * Checks that LogHelper's logger is named "system" and that its output starts with level, name and
 * message once the root logger's first appender writes into a string.
 */
package com.lc.util;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LogHelperTest {

	@Test
	public void logsThroughConfiguredAppender() {
		Logger logger = LogHelper.getInstance();
		StringWriter out = new StringWriter();
		((WriterAppender) Logger.getRootLogger().getAllAppenders().nextElement()).setWriter(out);
		logger.info("hello");
		assertEquals("system", logger.getName());
		assertTrue(out.toString().startsWith("INFO system - hello"));
	}
}
