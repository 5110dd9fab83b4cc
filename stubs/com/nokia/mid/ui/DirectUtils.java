package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: wraps a MIDP 2.0
 * Graphics so that DirectGraphics draws go through Graphics.drawRegion with the Sprite.TRANS_*
 * transforms.
 */
public class DirectUtils {
    // Counter-clockwise turns of 0, 90, 180 and 270 degrees, without and with the mirror first.
    private static final int[] PLAIN = {Sprite.TRANS_NONE, Sprite.TRANS_ROT270, Sprite.TRANS_ROT180, Sprite.TRANS_ROT90};
    private static final int[] MIRRORED = {Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT270, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT90};

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                int turn = (manipulation & 0x1FF) / 90;
                boolean mirror = (manipulation & FLIP_HORIZONTAL) != 0;
                if ((manipulation & FLIP_VERTICAL) != 0) {
                    // A vertical flip is a horizontal one turned by 180 degrees.
                    mirror = !mirror;
                    turn += 2;
                }
                int transform = (mirror ? MIRRORED : PLAIN)[turn % 4];
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
