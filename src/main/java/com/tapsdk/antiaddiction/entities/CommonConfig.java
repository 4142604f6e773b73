/*
 * The start-up config of a game: its prompts, its play-time rules and its name.
 */
package com.tapsdk.antiaddiction.entities;

import sdk.antiaddiction.core.game.GameConfig;

public class CommonConfig {
    public UIConfig uiConfig;
    public ChildProtectedConfig childProtectedConfig;
    public GameConfig gameConfig;
}
