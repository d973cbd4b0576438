/*
 * Stand-in for com.thefinestartist.wip.DateUtil, which no registry here serves: the app only names
 * the class, for its logger.
 */
package com.thefinestartist.wip;

public class DateUtil {
}
