import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The play field draws SpriteList in list order, so insertSorted must keep it in layer order. */
public class SpriteListTest {
    private static Fly fly(int layer) {
        Fly fly = new Fly();
        fly.sortKey = layer;
        return fly;
    }

    @Test
    public void keepsSpritesInLayerOrder() {
        SpriteList list = new SpriteList();
        int[] layers = {4, 3, 1, 5, 2, 3, 0, 4};
        for (int layer : layers) {
            Fly fly = fly(layer);
            int at = list.insertSorted(fly);
            assertSame("returns where it put the sprite", fly, list.elementAt(at));
        }
        int[] expected = {0, 1, 2, 3, 3, 4, 4, 5};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("layer at " + i, expected[i], ((Fly) list.elementAt(i)).sortKey);
        }
    }

    /** A sprite of a layer already in the list goes after one of that layer, never before all. */
    @Test
    public void equalLayerGoesAfterTheExistingOne() {
        SpriteList list = new SpriteList();
        Fly first = fly(3);
        Fly cricket = fly(4);
        list.insertSorted(first);
        list.insertSorted(cricket);
        Fly second = fly(3);
        assertEquals(1, list.insertSorted(second));
        assertSame(first, list.elementAt(0));
        assertSame(second, list.elementAt(1));
        assertSame(cricket, list.elementAt(2));
    }
}
