/*
 * Answer to a real-name submit: identifyState 0 passed, 1 verifying, anything else failed; and the
 * age limit of the identity.
 */
package com.tapsdk.antiaddiction.entities.response;

public class IdentifyResult {
    public int identifyState;
    public int ageLimit;
}
