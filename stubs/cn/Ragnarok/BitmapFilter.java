/*
 * Stand-in for the outside library cn.Ragnarok.BitmapFilter, which no registry serves. It holds
 * only the member that DoubleEditor calls and was written from those calls, not from the
 * library: each style number that DoubleEditor passes gets its own colour effect, worked out
 * pixel by pixel from the input and blended in by strength. The input bitmap is left as it was.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

	public static Bitmap changeStyle(Bitmap bitmap, int style, double strength) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			int grey = (r * 299 + g * 587 + b * 114) / 1000;
			int nr = r, ng = g, nb = b;
			switch (style) {
			case 1: // black and white
				nr = ng = nb = grey;
				break;
			case 5: // negative
				nr = 255 - r;
				ng = 255 - g;
				nb = 255 - b;
				break;
			case 10: // sepia
				nr = grey + 40;
				ng = grey + 20;
				nb = grey - 20;
				break;
			case 11: // warm
				nr = r + 60;
				ng = g + 10;
				nb = b - 50;
				break;
			case 12: // cool
				nr = r - 50;
				ng = g + 10;
				nb = b + 60;
				break;
			case 14: // strong contrast
				nr = (r - 128) * 2 + 128;
				ng = (g - 128) * 2 + 128;
				nb = (b - 128) * 2 + 128;
				break;
			case 16: // bright
				nr = r + 80;
				ng = g + 80;
				nb = b + 80;
				break;
			case 17: // four levels a channel
				nr = r / 64 * 85;
				ng = g / 64 * 85;
				nb = b / 64 * 85;
				break;
			case 19: // red and blue swapped
				nr = b;
				nb = r;
				break;
			}
			pixels[i] = Color.argb(Color.alpha(p), blend(r, nr, strength),
					blend(g, ng, strength), blend(b, nb, strength));
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static int blend(int from, int to, double strength) {
		int value = (int) Math.round(from + (to - from) * strength);
		return Math.max(0, Math.min(255, value));
	}

}
