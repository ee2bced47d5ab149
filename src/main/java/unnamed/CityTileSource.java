/*
 * Supplies raw tile bytes to a location library's tile callback, delegating each get(tileId)
 * lookup to a TileSource built for the fixed x and y values given at construction.
 */
package unnamed;

import com.huawei.riemann.common.api.location.CityTileCallback;

public class CityTileSource
implements CityTileCallback {
    private int tileX;
    private int tileY;
    private TileSource tileData;

    public CityTileSource(int x, int y) {
        this.tileX = x;
        this.tileY = y;
        this.tileData = new TileSource(x, y);
    }

    @Override
    public byte[] get(long tileId) {
        if (this.tileData == null) {
            this.tileData = new TileSource(this.tileX, this.tileY);
        }
        return this.tileData.getTileData(tileId);
    }
}
