package c.a.a.b;

import android.graphics.Color;

import java.util.Random;

/**
 * Stand-in for the letter-tile library's colour generator: its shared instance c returns colours
 * from a fixed palette.
 */
public class a_2 {

    public static final a_2 c = new a_2(new int[]{Color.rgb(229, 115, 115),
            Color.rgb(186, 104, 200), Color.rgb(100, 181, 246), Color.rgb(77, 182, 172),
            Color.rgb(255, 183, 77), Color.rgb(161, 136, 127)});

    private final int[] colors;
    private final Random random = new Random();

    private a_2(int[] colors) {
        this.colors = colors;
    }

    /**
     * A colour of the palette, at random.
     */
    public int b() {
        return colors[random.nextInt(colors.length)];
    }
}
