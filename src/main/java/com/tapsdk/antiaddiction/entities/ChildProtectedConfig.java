/*
 * Play-time rules of a game: the daily seconds for an unidentified user, for a minor on a holiday
 * and on a common day, and the daily curfew as "HH:mm" from and to.
 */
package com.tapsdk.antiaddiction.entities;

public class ChildProtectedConfig {
    public int noIdentifyTime;
    public int childHolidayTime;
    public int childCommonTime;
    public String curfewStart;
    public String curfewEnd;
}
