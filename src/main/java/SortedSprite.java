/**
 * A sprite with a position, a step per tick and a sort key, so that SpriteList keeps sprites in
 * draw order.
 */
public class SortedSprite {
    public int x;
    public int y;
    public int dx;
    public int dy;
    public int width;
    public int height;
    public int sortKey;

    public SortedSprite() {
    }

    public SortedSprite(int kind, int frames, int delay, int layer, int x, int y, int dx, int dy,
            int flags, int width, int height, int state) {
        this.sortKey = layer;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.width = width;
        this.height = height;
    }
}
