/*
 * Configures log4j from the classpath log4j.properties when the class loads and shares one logger
 * named "system".
 */
package com.lc.util;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogHelper {
    static{
        PropertyConfigurator.configure(LogHelper.class.getClassLoader().getResourceAsStream("log4j.properties"));  
    } 
    public static final Logger getInstance() {
        return Singleton.logger;
    }
    /**
     * This holder is loaded on the first getInstance call, after the static block has configured
     * log4j.
     */
    private static class Singleton{
        private static final Logger logger = Logger.getLogger("system");
    }
}
