/*
 * The UI part of the start-up config: the prompt texts and the extra items.
 */
package com.tapsdk.antiaddiction.entities;

import java.util.List;

public class UIConfig {
    public List<UIExtraItem> extraItems;
    public List<UIPrompt> prompts;
}
