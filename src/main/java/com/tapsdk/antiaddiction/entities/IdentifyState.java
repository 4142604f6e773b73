/*
 * A user's real-name state for a game: authState 0 identified, 1 verifying, else none; whether a
 * real-name record exists; and the age limit (18 for an adult).
 */
package com.tapsdk.antiaddiction.entities;

public class IdentifyState {
    public int authState;
    public boolean hasAuthRecord;
    public int ageLimit;

    @Override
    public String toString() {
        return "authState=" + authState + ", hasAuthRecord=" + hasAuthRecord + ", ageLimit=" + ageLimit;
    }
}
