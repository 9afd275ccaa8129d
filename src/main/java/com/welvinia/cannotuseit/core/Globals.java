/*
 * Static shared state: the CannotUseIt logger, a counter and a debug flag.
 */
package com.welvinia.cannotuseit.core;

import java.util.logging.Logger;

public class Globals {
    public static Logger logger = Logger.getLogger("CannotUseIt");

    public static int counter = 0;

    public static boolean debug = false;
}
