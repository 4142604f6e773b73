/*
 * Holds the game config of the last start-up.
 */
package sdk.antiaddiction.core.game;

public class GameConfigManager {
    private static final GameConfigManager INSTANCE = new GameConfigManager();
    private GameConfig gameConfig = new GameConfig();

    public static GameConfigManager getInstance() {
        return INSTANCE;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }
}
