/*
 * Plays an animated splash on a full-screen canvas. A background thread in run steps the shared
 * static frame counter about every 83 ms and repaints, and paint works out every position from
 * frame: a frog rises and bounces, ripple pieces appear around the lily on chosen frames, two sets
 * of lines close in and open out, the logo shows from frame 62, and a progress bar appears after
 * frame 85. showNotify, hideNotify and the midlet set paused, which freezes frame while repaints
 * go on. Once frame passes 85 the loop ends and asks the game canvas for screen 10.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
extends FullCanvas implements Runnable {
    public Image frogImage;
    public Image lilyImage;
    public Image companyLogo;
    /**
     * Set by run once the animation passes frame 85; this ends the run loop.
     */
    public static boolean finished = false;
    /**
     * While true, run stops advancing frame but keeps repainting.
     */
    public static boolean paused = false;
    /**
     * Added to frogY on each paint while the frog moves.
     */
    public static short frogSpeed;
    /**
     * Width in px of the yellow progress fill, from 0 to 170 in steps of 17.
     */
    public int progressWidth = 0;
    public Image ripImage;
    /**
     * Distance in px that each ripple piece is pushed out from the centre.
     */
    public int ringOffset = 5;
    /**
     * Animation step shared by run and paint.
     */
    public static short frame;
    public static short frogFrameX;
    public static short frogY;
    /**
     * Shift applied to both the lily and the frog; each value holds until a later frame sets it
     * again.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Lines per side of the two closing squares; these counts change once per paint, not once per
     * frame.
     */
    public int ringCountA = 0;
    public int ringCountB = 0;
    public Thread thread;
    public MainMidlet midlet;

    public SplashScreen(MainMidlet instance) {
        this.midlet = instance;
        try {
            this.frogImage = Image.createImage("/SplashFrog.i");
            this.lilyImage = Image.createImage("/SplashLily.i");
            this.companyLogo = Image.createImage("/CompanyLogo.i");
            this.ripImage = Image.createImage("/BigRip.i");
        }
        catch (Exception e) {
            System.out.println(new StringBuffer().append("Splash image not found\n").append(e).toString());
        }
    }

    public final void showNotify() {
        paused = false;
        this.repaint();
    }

    public final void hideNotify() {
        paused = true;
        this.repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(GameCanvas.FG_COLOR);
        g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        GameCanvas.directGraphics = null;
        // The DirectGraphics wrapper is taken again from each paint's Graphics, because the
        // rotated drawing needs it.
        GameCanvas.directGraphics = DirectUtils.getDirectGraphics(g);
        // The ripple image is drawn four times, each clipped to one quadrant around 88,104 and
        // rotated by 0, 270, 180 and 90 degrees; anchors 24, 40, 36 and 20 pin it by its
        // top-right, bottom-right, bottom-left and top-left corners.
        if (frame == 12 || frame == 24 || frame == 27) {
            g.setClip(62 - this.ringOffset, 104 + this.ringOffset, 26, 28);
            g.drawImage(this.ripImage, 114 - this.ringOffset, 104 + this.ringOffset, 24);
            g.setClip(60 - this.ringOffset, 78 - this.ringOffset, 28, 26);
            GameCanvas.directGraphics.drawImage(this.ripImage, 88 - this.ringOffset, 130 - this.ringOffset, 40, DirectGraphics.ROTATE_270);
            g.setClip(88 + this.ringOffset, 76 - this.ringOffset, 26, 28);
            GameCanvas.directGraphics.drawImage(this.ripImage, 62 + this.ringOffset, 104 - this.ringOffset, 36, DirectGraphics.ROTATE_180);
            g.setClip(88 + this.ringOffset, 104 + this.ringOffset, 28, 26);
            GameCanvas.directGraphics.drawImage(this.ripImage, 88 + this.ringOffset, 78 + this.ringOffset, 20, DirectGraphics.ROTATE_90);
        } else if (frame == 13 || frame == 25 || frame == 29) {
            g.setClip(62 - this.ringOffset, 104 + this.ringOffset, 26, 28);
            // Same quadrants with the image moved, e.g. the top-right piece at 88 - ringOffset
            // instead of 114 - ringOffset, so another part of the image shows.
            g.drawImage(this.ripImage, 88 - this.ringOffset, 104 + this.ringOffset, 24);
            g.setClip(60 - this.ringOffset, 78 - this.ringOffset, 28, 26);
            GameCanvas.directGraphics.drawImage(this.ripImage, 88 - this.ringOffset, 104 - this.ringOffset, 40, DirectGraphics.ROTATE_270);
            g.setClip(88 + this.ringOffset, 76 - this.ringOffset, 26, 28);
            GameCanvas.directGraphics.drawImage(this.ripImage, 88 + this.ringOffset, 104 - this.ringOffset, 36, DirectGraphics.ROTATE_180);
            g.setClip(88 + this.ringOffset, 104 + this.ringOffset, 28, 26);
            GameCanvas.directGraphics.drawImage(this.ripImage, 88 + this.ringOffset, 104 + this.ringOffset, 20, DirectGraphics.ROTATE_90);
        }
        if (frame >= 62) {
            // From frame 62 the logo replaces the lily, both centred on 88,104 by anchor 3.
            g.drawImage(this.companyLogo, 88, 104, 3);
        }
        // The clip is reset so the lily and lines are not cut to the last ripple quadrant.
        g.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        if (frame == 12) {
            this.offsetX = 0;
            this.offsetY = 2;
        } else if (frame == 13) {
            this.offsetX = 1;
            this.offsetY = 1;
        } else if (frame == 15) {
            this.offsetX = 0;
            this.offsetY = 1;
        } else if (frame == 17) {
            this.offsetX = 0;
            this.offsetY = 0;
        } else if (frame == 19) {
            this.offsetX = 0;
            this.offsetY = -1;
        } else if (frame == 21) {
            this.offsetX = -1;
            this.offsetY = -1;
        } else if (frame == 23) {
            this.offsetX = 0;
            this.offsetY = -1;
        } else if (frame >= 25) {
            this.offsetX = 0;
            this.offsetY = 2;
        }
        if (frame < 62) {
            g.drawImage(this.lilyImage, 88 + this.offsetX, 104 + this.offsetY, 3);
        }
        // Four sets of 1 px lines, 2 px apart, grow inward from each side of the area starting at
        // 46,62. ringCountA rises on each paint up to frame 56 and falls afterwards, so the square
        // fills in and then opens again.
        if (frame > 33 && frame < 78) {
            for (int i = 0; i < this.ringCountA; ++i) {
                g.fillRect(46, 62 + i * 2, 82, 1);
                g.fillRect(130 - i * 2, 62, 1, 82);
                g.fillRect(46, 146 - i * 2, 82, 1);
                g.fillRect(46 + i * 2, 62, 1, 82);
            }
            if (frame < 57) {
                ++this.ringCountA;
            } else if (frame >= 57) {
                --this.ringCountA;
            }
        }
        // A second set, one pixel further in and five frames later, fills the gaps between the
        // first set's lines.
        if (frame > 38 && frame < 83) {
            for (int i = 0; i < this.ringCountB; ++i) {
                g.fillRect(47, 63 + i * 2, 82, 1);
                g.fillRect(129 - i * 2, 63, 1, 82);
                g.fillRect(47, 145 - i * 2, 82, 1);
                g.fillRect(47 + i * 2, 63, 1, 82);
            }
            if (frame < 62) {
                ++this.ringCountB;
            } else if (frame >= 62) {
                --this.ringCountB;
            }
        }
        // Before frame 12 the frog rises by frogSpeed on each paint, starting from -76. frogFrameX
        // picks which 59 px column of the frog sheet is shown.
        if (frame > 11) {
            // At frame 12 the frog drops 5 px and shows column 118; frames 13-22 hold it at frogY
            // 135, so its top is at 63 plus offsetY.
            if (frame == 12) {
                frogFrameX = 118;
                frogY = (short)(frogY - 5);
                frogSpeed = 18;
            } else if (frame <= 22) {
                frogFrameX = 118;
                if (frogY != 135) {
                    frogY = 135;
                }
            } else if (frame <= 24) {
                frogFrameX = 0;
            } else if (frame <= 44) {
                frogY = (short)(frogY + frogSpeed);
                frogFrameX = 59;
            }
        } else {
            frogY = (short)(frogY + frogSpeed);
            frogFrameX = 59;
        }
        // The 59x76 clip window shows one cell. frogFrameX 59 draws the sheet at x 0, so sheet
        // columns 59-117 are visible.
        g.setClip(59 + this.offsetX, 198 - frogY + this.offsetY, 59, 76);
        g.drawImage(this.frogImage, 59 - frogFrameX + this.offsetX, 198 - frogY + this.offsetY, 20);
        // After frame 85 a progress bar is drawn from y 193 to 201: a white strip, a blue bar and
        // a yellow fill of progressWidth.
        if (frame > 85) {
            g.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
            g.setColor(250, 250, 250);
            g.fillRect(0, 193, GameCanvas.WIDTH, 9);
            g.setColor(104, 121, 191);
            g.fillRect(2, 194, 172, 7);
            g.setColor(245, 227, 71);
            g.fillRect(3, 195, this.progressWidth, 5);
        }
    }

    public final void run() {
        // Each pass waits 83 ms, and frame 0 adds 1.5 s before the first step. When frame is above
        // 85 this pass sets finished but still advances and repaints once more before the loop
        // ends.
        while (!finished) {
            if (frame > 85) {
                finished = true;
            }
            if (frame == 0) {
                try {
                    Thread.sleep(1500L);
                }
                catch (Exception e) {}
            }
            if (!paused) {
                ++frame;
            }
            this.repaint();
            try {
                Thread.sleep(83L);
            }
            catch (Exception e) {}
        }
        // Asks the game canvas for screen 10 after the animation ends.
        this.midlet.canvas.setPendingScreen(10);
        System.gc();
    }

    public final void advanceProgress() {
        // Ten calls fill the bar, since 10 x 17 = 170; after that, calls only repaint.
        if (this.progressWidth < 170) {
            this.progressWidth += 17;
        }
        this.repaint();
    }

    static {
        // frogY starts at -76, so the frog is first drawn at y 274 and rises from there.
        frogSpeed = 18;
        frame = 0;
        frogFrameX = 0;
        frogY = -76;
    }
}
