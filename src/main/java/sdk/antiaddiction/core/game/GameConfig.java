/*
 * The game's own part of the start-up config.
 */
package sdk.antiaddiction.core.game;

public class GameConfig {
    public String gameName;
}
