/*
 * An extra UI item of the start-up config; UIConfigHelper reads none of its fields.
 */
package com.tapsdk.antiaddiction.entities;

public class UIExtraItem {
}
