/*
 * Holds a tile's grid coordinates and the Tile for them; every request shares one cache file path.
 */
package app.cache;

import java.io.File;

import app.core.AppContext;
import app.tile.Tile;

public class TileRequest {
    public int tileX;
    public int tileY;

    public Tile tile;
    /**
     * This is computed once when the class is first initialized, so AppContext's context must be
     * available by then.
     */
    public final static String TILE_FILE_PATH = AppContext.getContext().getCacheDir().getAbsolutePath() + File.separator + "tileFile";

    public TileRequest(int x, int y) {
        tileX = x;
        tileY = y;
    }
}
